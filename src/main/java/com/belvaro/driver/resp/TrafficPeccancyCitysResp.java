/*
 * Maps an envelope of error_code, reason and a list of TrafficPeccancyProvinceEntity items. It
 * does not extend BaseResp, so these are its only JSON fields.
 */
package com.belvaro.driver.resp;

import com.belvaro.driver.entity.TrafficPeccancyProvinceEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取城市列表
 */
public class TrafficPeccancyCitysResp {

	
	// 错误码
	@SerializedName("error_code")
	public Integer errorCode;

	// 返回说明
	@SerializedName("reason")
	public String reason;

	@SerializedName("result")
	public List<TrafficPeccancyProvinceEntity> result;

	/**
	 * Accessor names keep the JSON spelling error_code while the field is errorCode. Gson maps the
	 * key through the annotation, not through these names.
	 */
	public Integer getError_code() {
		return errorCode;
	}

	public String getReason() {
		return reason;
	}

	public List<TrafficPeccancyProvinceEntity> getResult() {
		return result;
	}

	public void setError_code(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setResult(List<TrafficPeccancyProvinceEntity> result) {
		this.result = result;
	}

}
