/*
 * Gson-mapped login log entry with a latlon string, a numeric user id, an os value and a nested
 * PlatformEntity describing the device.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogLoginRuquest {

	@SerializedName("latlon")
	public String latlon;

	/**
	 * A primitive long, unlike the String user ids in several other log requests, so it is sent as
	 * a number and defaults to 0.
	 */
	@SerializedName("userId")
	public long userId;

	@SerializedName("os")
	public String os;

	@SerializedName("platform")
	public PlatformEntity platform;

	public String getLatlon() {
		return latlon;
	}

	public String getOs() {
		return os;
	}
	

	public PlatformEntity getPlatform() {
		return platform;
	}

	public long getUserId() {
		return userId;
	}

	public void setLatlon(String latlon) {
		this.latlon = latlon;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setPlatform(PlatformEntity platform) {
		this.platform = platform;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}



}
