/*
 * Gson-mapped log entry for online time. It holds the user id and os as text, a boxed creation
 * time, a total online time carried as a String, and a boxed user type.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogOnLineTimeRequest {
	
	@SerializedName("userId")
	public String userId;

	@SerializedName("os")
	public String os;
	
	@SerializedName("createTime")
	public Long createTime;
	
	/**
	 * The total time travels as text rather than a number, so no arithmetic is done on it here.
	 */
	@SerializedName("onlineTotalTime")
	public String onlineTotalTime;
	/**
	 * Boxed Integer, so if left null it is omitted from default Gson output.
	 */
	@SerializedName("userType")
	public Integer userType;
	
	

	
	public Long getCreateTime() {
		return createTime;
	}

	public String getOnlineTotalTime() {
		return onlineTotalTime;
	}

	public String getOs() {
		return os;
	}

	public String getUserId() {
		return userId;
	}


	public Integer getUserType() {
		return userType;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setOnlineTotalTime(String onlineTotalTime) {
		this.onlineTotalTime = onlineTotalTime;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	

}
