/*
 * Holds the five registration fields, with plain getters and setters, and Gson serializes each
 * field under its own name. The caller stores the MD5 of the password rather than the typed text,
 * and RegisterDriverPre.register copies the fields into a request map one by one.
 */
package com.belvaro.driver.ui.regist;

import com.google.gson.annotations.SerializedName;

public class RegisterBean {

	public String getDynamicCode() {
		return dynamicCode;
	}

	public String getMachineCode() {
		return machineCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setDynamicCode(String dynamicCode) {
		this.dynamicCode = dynamicCode;
	}

	public void setMachineCode(String machineCode) {
		this.machineCode = machineCode;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	@SerializedName("mobile")
	public String mobile;
	
	@SerializedName("dynamicCode")
	public String dynamicCode;
	
	@SerializedName("smsCode")
	public String smsCode;
	
	@SerializedName("password")
	public String password;
	
	@SerializedName("machineCode")
	public String machineCode;
	
	

}
