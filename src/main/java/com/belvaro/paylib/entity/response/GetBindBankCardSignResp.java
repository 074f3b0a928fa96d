/*
 * Gson response carrying the signed data for binding a card, wrapped in the nested SignData.
 */
package com.belvaro.paylib.entity.response;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 绑卡签名：签名数据提交到银行的绑卡页面
 */
public class GetBindBankCardSignResp extends BaseResp {

	@SerializedName("signData")
	public SignData signData;

	/**
	 * A static nested class, so it can be created on its own; all six of its fields are plain
	 * text.
	 */
	public static class SignData {
		@SerializedName("apiUrl")
		public String apiUrl;
		@SerializedName("action")
		public String action;
		@SerializedName("orig")
		public String orig;
		@SerializedName("sign")
		public String sign;
		@SerializedName("returnUrl")
		public String returnUrl;
		@SerializedName("notifyUrl")
		public String notifyUrl;
	}
}
