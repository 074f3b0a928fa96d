/*
 * Gson response that adds a transaction id to BaseResp, and TradereateResp extends it; a missing
 * id reads as 0.
 */
package com.belvaro.paylib.entity.response;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 带交易号的结果
 */
public class SimpleTransactionResp extends BaseResp {

	@SerializedName("transactionId")
	public long transactionId;

	public long getTransactionId() {
		return transactionId;
	}
}
