/*
 * Gson request that creates a payment trade for an order; the setters return this, so a request
 * can be built in one chain.
 */
package com.belvaro.paylib.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 创建交易（支付）请求
 */
public class TradeCreateReq {

	/** 交易ID */
	@SerializedName("id")
	public String id;
	/**
	 * A long, matching setOrderId; it stays 0 if never set.
	 */
	@SerializedName("orderId")
	public long orderId;
	/**
	 * Kept as text although its setter takes a long: setPayUserId(42) stores "42".
	 */
	@SerializedName("payUserId")
	public String payUserId;
	@SerializedName("orderAmount")
	public String orderAmount;
	@SerializedName("orderType")
	public int orderType;
	/**
	 * An int, the type of PaymentMethod.getTypeCode(); only four fields have setters, and the rest
	 * are set directly.
	 */
	@SerializedName("paymentMethod")
	public int paymentMethod;
	@SerializedName("balancePwd")
	public String balancePwd;
	@SerializedName("outerTxid")
	public String outerTxid;
	@SerializedName("openId")
	public String openId;
	@SerializedName("verifyCode")
	public String verifyCode;
	@SerializedName("issInsCode")
	public String issInsCode;
	@SerializedName("payCardType")
	public String payCardType;

	public TradeCreateReq setBalancePwd(String balancePwd) {
		this.balancePwd = balancePwd;
		return this;
	}

	public TradeCreateReq setPayUserId(long payUserId) {
		this.payUserId = String.valueOf(payUserId);
		return this;
	}

	public TradeCreateReq setOrderId(long orderId) {
		this.orderId = orderId;
		return this;
	}

	public TradeCreateReq setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
		return this;
	}
}
