package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FriendInfo implements Serializable {
	@SerializedName("id")
	public String id;
	@SerializedName("userId")
	public long userId;
	@SerializedName("userType")
	public int userType;
	/**
	 * A long, so unlike FriendHistory.friendId it keeps ids beyond the int range.
	 */
	@SerializedName("friendId")
	public long friendId;
	@SerializedName("friendType")
	public int friendType;
	/**
	 * Null when the JSON omits it; nothing here substitutes a default text.
	 */
	@SerializedName("friendRemarks")
	public String friendRemarks;
	/**
	 * Missing keys leave both timestamps at 0, since Gson keeps the primitive defaults.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	public long getCreateTime() {
		return createTime;
	}

	public long getFriendId() {
		return friendId;
	}

	public String getFriendRemarks() {
		return friendRemarks;
	}

	public int getFriendType() {
		return friendType;
	}

	public String getId() {
		return id;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFriendId(long friendId) {
		this.friendId = friendId;
	}

	public void setFriendRemarks(String friendRemarks) {
		this.friendRemarks = friendRemarks;
	}

	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
