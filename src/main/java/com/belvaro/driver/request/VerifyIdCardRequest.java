/*
 * Carries the user id, user type, card number and real name for an identity-verification request,
 * mapped to JSON keys by Gson.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

/**
   * @Description:实名认证请求类
*/

public class VerifyIdCardRequest{

	/**
	 * userId and userType are primitives, so an unset request sends 0 for both rather than
	 * omitting them.
	 */
	@SerializedName("userId")
    public long userId;

	@SerializedName("userType")
    public int userType;

	@SerializedName("cardNo")
    public String cardNo;

	@SerializedName("realName")
    public String realName;

	public String getCardNo() {
		return cardNo;
	}

	public String getRealName() {
		return realName;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
