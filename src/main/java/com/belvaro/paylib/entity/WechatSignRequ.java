/*
 * Gson request asking the server to sign a WeChat Pay order, carrying the description, trade
 * number and fee.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信签名请求
 */
public class WechatSignRequ {

	@SerializedName("body")
	public String body;

	@SerializedName("outTradeNo")
	public String outTradeNo;

	/**
	 * The fee is text, sent exactly as the caller formats it.
	 */
	@SerializedName("totalFee")
	public String totalFee;

	public void setBody(String body) {
		this.body = body;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
}
