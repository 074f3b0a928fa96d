/*
 * Gson response with the signed order string and the transaction id the server created.
 */
package com.belvaro.paylib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 支付宝签名结果
 */
public class AlipaySignResp extends BaseResp {

	@SerializedName("orderString")
	public String orderString;

	/**
	 * A primitive long, so a missing id reads as 0.
	 */
	@SerializedName("transactionId")
	public long transactionId;

	public String getOrderString() {
		return orderString;
	}

	public long getTransactionId() {
		return transactionId;
	}
}
