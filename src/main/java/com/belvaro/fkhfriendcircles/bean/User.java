package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * id is a string and userId is a long; they are distinct fields and neither is derived from
	 * the other.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("userId")
	public long userId;
	@SerializedName("userType")
	public int userType;
	@SerializedName("nickName")
	public String nickName;
	@SerializedName("userIcon")
	public String userIcon;
	@SerializedName("loginAccount")
	public String loginAccount;
	/**
	 * Defaults to 0 when the JSON omits it, as does lastUpdateTime.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	/**
	 * An int code with no range check here.
	 */
	@SerializedName("openChatStatus")
	public int openChatStatus;

	public long getCreateTime() {
		return this.createTime;
	}

	public String getId() {
		return this.id;
	}

	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public String getLoginAccount() {
		return this.loginAccount;
	}

	public String getNickName() {
		return this.nickName;
	}

	public int getOpenChatStatus() {
		return this.openChatStatus;
	}

	public String getUserIcon() {
		return this.userIcon;
	}

	public long getUserId() {
		return this.userId;
	}

	public int getUserType() {
		return this.userType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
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
