/*
 * Plain Gson model of the result of opening a credit account, with no BaseResp fields.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 开通信用账户的结果：status 1 已开通，signUrl 签约授权地址
 */
public class CreditRespEntity {

	@SerializedName("status")
	public int status;

	@SerializedName("signUrl")
	public String signUrl;

	public int getStatus() {
		return status;
	}

	public String getSignUrl() {
		return signUrl;
	}
}
