/*
 * Gson response returning an outerTxid, the same key as the field in TradeCreateReq.
 */
package com.belvaro.paylib.entity.response;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 充值短信
 */
public class RechargeSmsResp extends BaseResp {

	@SerializedName("outerTxid")
	public String outerTxid;
}
