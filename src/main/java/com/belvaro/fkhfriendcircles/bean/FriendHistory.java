package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class FriendHistory implements Serializable {
	/**
	 * id is a string while userId is a long, so the two are separate keys and are not converted
	 * into each other here.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("userId")
	public long userId;
	@SerializedName("nickName")
	public String nickName;
	@SerializedName("userIcon")
	public String userIcon;
	@SerializedName("userType")
	public int userType;
	@SerializedName("loginAccount")
	public String loginAccount;
	@SerializedName("openChatStatus")
	public int openChatStatus;
	/**
	 * Declared int here but long in FriendInfo, so a JSON number outside the int range makes Gson
	 * fail to parse this record.
	 */
	@SerializedName("friendId")
	public int friendId;
	@SerializedName("friendType")
	public int friendType;
	@SerializedName("isAllow")
	public int isAllow;
	/**
	 * Unlike the long timestamps in the other beans, both time fields are java.util.Date, so with
	 * Gson's default Date handling the JSON must carry a date string in a form that Gson instance
	 * accepts; a plain epoch number is not read into these fields unless a Date adapter is
	 * registered.
	 */
	@SerializedName("createTime")
	public Date createTime;
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;

	public Date getCreateTime() {
		return createTime;
	}

	public int getFriendId() {
		return friendId;
	}

	public int getFriendType() {
		return friendType;
	}

	public String getId() {
		return id;
	}

	public int getIsAllow() {
		return isAllow;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOpenChatStatus() {
		return openChatStatus;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public void setFriendType(int friendType) {
		this.friendType = friendType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsAllow(int isAllow) {
		this.isAllow = isAllow;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpenChatStatus(int openChatStatus) {
		this.openChatStatus = openChatStatus;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
