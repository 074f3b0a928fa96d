/*
 * Gson maps an SMS-code response onto this class: an int waitTime, 0 when absent, and a mobile
 * number string, null when absent, each with a plain getter and setter.
 */
package com.belvaro.paylib.entity.response;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class SysSMSCodeResp extends BaseResp {
	@SerializedName("waitTime")
	public int waitTime;
	@SerializedName("userMobileNo")
	public String userMobileNo;
	public String getUserMobileNo() {
		return userMobileNo;
	}
	public int getWaitTime() {
		return waitTime;
	}
	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
	
}
