/*
 * Gson model of the parameters needed to start a WeChat Pay payment, as returned inside
 * WechatSignResp; every field is text and read-only through getters.
 */
package com.belvaro.paylib.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WechatResult implements Serializable {

	@SerializedName("appid")
	public String appid;

	@SerializedName("mchId")
	public String mchId;

	@SerializedName("nonceStr")
	public String nonceStr;

	@SerializedName("packageStr")
	public String packageStr;

	@SerializedName("prepayId")
	public String prepayId;

	@SerializedName("sign")
	public String sign;

	/**
	 * The timestamp is kept as a String, so it is passed on without numeric conversion.
	 */
	@SerializedName("timestamp")
	public String timestamp;

	public String getAppid() {
		return appid;
	}

	public String getMchId() {
		return mchId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
