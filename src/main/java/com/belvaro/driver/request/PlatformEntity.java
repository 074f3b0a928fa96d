/*
 * Gson-mapped device description, nested as the platform object in LogLoginRuquest. It holds
 * screen resolution, network type, screen density and device type, each as a String. Null fields
 * are omitted from default Gson output, so only the values a caller set appear in the nested
 * object.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class PlatformEntity {
	
	@SerializedName("screenResolution")
	public String screenResolution; 
	
	@SerializedName("networkType")
	public String networkType; 
	
	@SerializedName("screenDensity")
	public String screenDensity; 
	
	@SerializedName("deviceType")
	public String deviceType; 

	public String getDeviceType() {
		return deviceType;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getScreenDensity() {
		return screenDensity;
	}

	public String getScreenResolution() {
		return screenResolution;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setScreenDensity(String screenDensity) {
		this.screenDensity = screenDensity;
	}

	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}

}
