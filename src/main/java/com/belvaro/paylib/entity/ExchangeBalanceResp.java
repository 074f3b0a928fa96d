/*
 * Gson response after exchanging balance: the new balance, order number, transaction id and a
 * success flag, added to BaseResp's fields.
 */
package com.belvaro.paylib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 余额兑换结果
 */
public class ExchangeBalanceResp extends BaseResp {

	@SerializedName("balance")
	public double balance;

	@SerializedName("orderNo")
	public String orderNo;

	@SerializedName("transactionId")
	public long transactionId;

	/**
	 * Reads false when the key is missing, the same as an explicit failure.
	 */
	@SerializedName("success")
	public boolean success;

	public double getBalance() {
		return balance;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public boolean isSuccess() {
		return success;
	}
}
