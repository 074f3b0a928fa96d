/*
 * One friend row used when choosing room members, filled either from JSON or by
 * UserBean.toFriendsEntity. Every field is public and also has accessors, and checked and old
 * travel as JSON keys like the rest.
 */
package com.belvaro.swlib.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 好友（选择房间成员时使用）
 */
public class FriendsEntity implements Serializable {

	/**
	 * Stored as long, while userId is an int.
	 */
	@SerializedName("friendId")
	public long friendId;

	@SerializedName("userId")
	public int userId;

	@SerializedName("userName")
	public String userName;

	@SerializedName("picter")
	public String picter;

	/**
	 * Selection flag; since it is a JSON key, a server value can arrive already set.
	 */
	@SerializedName("checked")
	public boolean checked;

	@SerializedName("old")
	public boolean old;

	public long getFriendId() {
		return friendId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPicter() {
		return picter;
	}

	public void setPicter(String picter) {
		this.picter = picter;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isOld() {
		return old;
	}

	public void setOld(boolean old) {
		this.old = old;
	}

	/**
	 * Takes a boxed Long, so null maps to 0. A plain long argument, as in
	 * UserBean.toFriendsEntity, is auto-boxed.
	 */
	public void setFriendId(Long friendId) {
		this.friendId = friendId == null ? 0 : friendId;
	}
}
