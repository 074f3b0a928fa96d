/*
 * Gson model of one transaction record, read-only through its getters.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 交易记录
 */
public class Transaction implements Serializable {

	@SerializedName("transactionId")
	public long transactionId;

	@SerializedName("createTime")
	public long createTime;

	@SerializedName("transactionShow")
	public String transactionShow;

	/**
	 * Can be passed to PayConstant.updateExchangeTextView, which shows 1 as success, 2 as failure
	 * and anything else as processing.
	 */
	@SerializedName("transactionStatus")
	public int transactionStatus;

	public long getTransactionId() {
		return transactionId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getTransactionShow() {
		return transactionShow;
	}

	public int getTransactionStatus() {
		return transactionStatus;
	}
}
