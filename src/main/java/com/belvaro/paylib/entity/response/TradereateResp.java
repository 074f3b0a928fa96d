/*
 * Adds the order number to the transaction id inherited from SimpleTransactionResp.
 */
package com.belvaro.paylib.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 创建交易的结果
 */
public class TradereateResp extends SimpleTransactionResp {

	@SerializedName("orderNo")
	public String orderNo;

	public String getOrderNo() {
		return orderNo;
	}
}
