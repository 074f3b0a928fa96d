/*
 * Gson request to create an order of a given type and amount between a payer and a receiver.
 */
package com.belvaro.paylib.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 下单请求
 */
public class OrderCreateReq {

	@SerializedName("orderType")
	public int orderType;
	@SerializedName("orderAmount")
	public String orderAmount;
	@SerializedName("payUserId")
	public long payUserId;
	@SerializedName("acceptUserId")
	public long acceptUserId;

	/**
	 * 兑换/转账类订单：付款人付给收款人
	 */
	public static OrderCreateReq createConvert(int orderType, String orderAmount, long payUserId, long acceptUserId) {
		// Fills all four fields in one step; orderType can take OrderType.getTypeCode() values,
		// since both are ints.
		OrderCreateReq req = new OrderCreateReq();
		req.orderType = orderType;
		req.orderAmount = orderAmount;
		req.payUserId = payUserId;
		req.acceptUserId = acceptUserId;
		return req;
	}
}
