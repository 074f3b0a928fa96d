/*
 * Holds the fields of an SMS-sending request. Gson maps each field to and from JSON under the key
 * in its SerializedName annotation. Callers can fill it through the public fields or the setters
 * and read it back through the getters.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class SendSMSRequest {
	
	@SerializedName("mobileNo")
	public String mobileNo;

	@SerializedName("password")
	public String password;

	@SerializedName("recommendName")
	public String recommendName;

	@SerializedName("driverName")
	public String driverName;

	/**
	 * userType is a primitive int, so a request that never sets it sends 0, and the receiver
	 * cannot tell an unset type from type 0.
	 */
	@SerializedName("userType")
	public int userType;

	public String getDriverName() {
		return driverName;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public String getPassword() {
		return password;
	}
	public String getRecommendName() {
		return recommendName;
	}
	public int getUserType() {
		return userType;
	}
	
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}

}
