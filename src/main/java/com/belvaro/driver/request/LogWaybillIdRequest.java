/*
 * Gson-mapped log entry tying a waybill id to a user id and an os value. All three are Strings, so
 * any id must be turned into text before it is set.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogWaybillIdRequest {
	
	@SerializedName("waybillId")
	public String waybillId;
	
	@SerializedName("userId")
	public String userId;
	
	@SerializedName("os")
	public String os;

	public String getOs() {
		return os;
	}

	public String getUserId() {
		return userId;
	}

	public String getWaybillId() {
		return waybillId;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}
	

}
