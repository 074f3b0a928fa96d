/*
 * Gson request asking the server to sign an Alipay order, carrying the trade number, subject and
 * amount.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 支付宝签名请求
 */
public class AlipaySignRequ {

	@SerializedName("out_trade_no")
	public String out_trade_no;

	@SerializedName("subject")
	public String subject;

	/**
	 * The amount is sent as text, exactly as the caller formats it.
	 */
	@SerializedName("total_amount")
	public String total_amount;

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
}
