/*
 * Gson request for a recharge SMS; its four text fields are public and set directly, with no
 * setters.
 */
package com.belvaro.paylib.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 充值短信请求
 */
public class RechargeSmsReq {

	@SerializedName("orderNo")
	public String orderNo;

	@SerializedName("openId")
	public String openId;

	@SerializedName("bankCard")
	public String bankCard;

	@SerializedName("balancePwd")
	public String balancePwd;
}
