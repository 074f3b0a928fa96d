/*
 * Carries the outcome of a registration: the new userId, the carInfoId and a password string. Gson
 * reads each one, and plain accessors return them.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class RegisterResp extends BaseResp{

	/**
	 * Both ids are boxed, so a missing key yields null rather than 0.
	 */
	@SerializedName("userId")
	public Long userId;
	@SerializedName("carInfoId")
	public Long carInfoId;
	@SerializedName("password")
	public String password;
	public Long getCarInfoId() {
		return carInfoId;
	}
	public String getPassword() {
		return password;
	}
	public Long getUserId() {
		return userId;
	}
	public void setCarInfoId(Long carInfoId) {
		this.carInfoId = carInfoId;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	
	
}
