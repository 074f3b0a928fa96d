/*
 * Gson request to withdraw balance to a bound card, carrying the amount, the balance password, the
 * SMS code and the payer's identity.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 提现申请
 */
public class ApplyDoWithDrawRequ {

	/**
	 * The amount is text, sent as the caller formats it.
	 */
	@SerializedName("amount")
	public String amount;

	@SerializedName("balancePwd")
	public String balancePwd;

	@SerializedName("smsCode")
	public String smsCode;

	/**
	 * An int that stays 0 unless setDelayHours is called.
	 */
	@SerializedName("delayHours")
	public int delayHours;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBalancePwd(String balancePwd) {
		this.balancePwd = balancePwd;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setDelayHours(int delayHours) {
		this.delayHours = delayHours;
	}

	@SerializedName("userId")
	public long userId;
	@SerializedName("userType")
	public int userType;
	/**
	 * An int, the same type as PayBankListEntity.id.
	 */
	@SerializedName("bankCardId")
	public int bankCardId;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setBankCardId(int bankCardId) {
		this.bankCardId = bankCardId;
	}
}
