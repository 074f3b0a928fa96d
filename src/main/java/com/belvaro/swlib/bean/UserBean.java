/*
 * One user from a room's member list or a search result.
 */
package com.belvaro.swlib.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 房间中的用户/搜索到的用户
 */
public class UserBean implements Serializable {

	@SerializedName("userId")
	public long userId;

	@SerializedName("nickName")
	public String nickName;

	@SerializedName("userIcon")
	public String userIcon;

	@SerializedName("checked")
	public boolean checked;

	@SerializedName("old")
	public boolean old;

	public long getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUserIcon() {
		return userIcon;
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
	 * Copies into a new FriendsEntity: userId becomes friendId, nickName becomes userName,
	 * userIcon becomes picter, and both flags are copied. FriendsEntity.userId stays 0.
	 */
	public FriendsEntity toFriendsEntity() {
		FriendsEntity entity = new FriendsEntity();
		entity.setFriendId(userId);
		entity.setUserName(nickName);
		entity.setPicter(userIcon);
		entity.setChecked(checked);
		entity.setOld(old);
		return entity;
	}
}
