/*
 * Gson-mapped log entry with empty-car info, a user id and an os value, all held as Strings.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogEmptyCarRequest {
	
	/**
	 * Held as a single String, so any structure inside it is up to the caller.
	 */
	@SerializedName("emptyCarInfo")
	public String emptyCarInfo;
	
	@SerializedName("userId")
	public String userId;

	@SerializedName("os")
	public String os;

	public String getEmptyCarInfo() {
		return emptyCarInfo;
	}

	public String getOs() {
		return os;
	}

	public String getUserId() {
		return userId;
	}

	public void setEmptyCarInfo(String emptyCarInfo) {
		this.emptyCarInfo = emptyCarInfo;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	


}
