/*
 * Returns a user's type, name and avatar as Gson-mapped fields beside BaseResp's.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class VerifyMobileNoResp extends BaseResp{

	/**
	 * Primitive int, so a missing userType reads as 0 and cannot be told apart from a real type 0.
	 * The name and avatar strings are null when absent.
	 */
	@SerializedName("userType")
	public int userType;
	@SerializedName("userName")
	public String userName;
	@SerializedName("userAvatar")
	public String userAvatar;

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
