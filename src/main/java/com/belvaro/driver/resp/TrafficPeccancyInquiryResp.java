/*
 * Maps an envelope of error_code, reason and one TrafficPeccancyInquiryResult. It does not extend
 * BaseResp, so only these three fields are read.
 */
package com.belvaro.driver.resp;

import com.belvaro.driver.entity.TrafficPeccancyInquiryResult;
import com.google.gson.annotations.SerializedName;

/**
 * 获取查询列表
 */
public class TrafficPeccancyInquiryResp {

	// 错误码
	@SerializedName("error_code")
	public Integer errorCode;

	// 返回说明
	@SerializedName("reason")
	public String reason;

	/**
	 * Null when the response carries no result key.
	 */
	@SerializedName("result")
	public TrafficPeccancyInquiryResult result;

	/**
	 * Boxed, so a missing error_code gives null.
	 */
	public Integer getError_code() {
		return errorCode;
	}

	public String getReason() {
		return reason;
	}

	public TrafficPeccancyInquiryResult getResult() {
		return result;
	}

	public void setError_code(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResult(TrafficPeccancyInquiryResult result) {
		this.result = result;
	}

}
