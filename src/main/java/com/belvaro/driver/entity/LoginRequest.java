package com.belvaro.driver.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 司机登录请求（POST /logins/driver），也以JSON形式加密保存在本地用于自动登录。
 */
public class LoginRequest {

	@SerializedName("userMobileNo")
	public String userMobileNo;
	@SerializedName("userPassword")
	public String userPassword;
	@SerializedName("validateCode")
	public String validateCode;
	@SerializedName("deviceId")
	public String deviceId;
	@SerializedName("clientVersion")
	public String clientVersion;
	@SerializedName("apiVersion")
	public String apiVersion;
	@SerializedName("clientName")
	public String clientName;
	@SerializedName("locality")
	public String locality;
	@SerializedName("networkType")
	public String networkType;
	@SerializedName("platformType")
	public String platformType;
	@SerializedName("longitude")
	public String longitude;
	@SerializedName("latitude")
	public String latitude;
	@SerializedName("tryLoginCount")
	public int tryLoginCount;
	@SerializedName("buildNumber")
	public String buildNumber;
	@SerializedName("simOperatorCode")
	public String simOperatorCode;
	@SerializedName("membership")
	public int membership;

	/**
	 * 用保存的登录信息（JSON）生成请求，密码等取自该JSON，设备和环境信息为当前值
	 */
	public static String updateJson(String json, String deviceId, String clientVersion, String apiVersion,
									String clientName, String locality, String networkType, String platformType,
									String longitude, String latitude, int tryLoginCount, String loginAccount,
									String buildNumber) {
		LoginRequest request = buildFromJson(json);
		if (request == null) {
			request = new LoginRequest();
		}
		if (request.userMobileNo == null || request.userMobileNo.length() == 0) {
			request.userMobileNo = loginAccount;
		}
		request.deviceId = deviceId;
		request.clientVersion = clientVersion;
		request.apiVersion = apiVersion;
		request.clientName = clientName;
		request.locality = locality;
		request.networkType = networkType;
		request.platformType = platformType;
		request.longitude = longitude;
		request.latitude = latitude;
		request.tryLoginCount = tryLoginCount;
		request.buildNumber = buildNumber;
		return request.toJson();
	}

	public static LoginRequest buildFromJson(String json) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(json, LoginRequest.class);
		} catch (Exception e) {
			return null;
		}
	}

	public String toJson() {
		return new Gson().toJson(this);
	}

	public String getUserMobileNo() {
		return userMobileNo;
	}

	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public void setLongitude(double longitude) {
		this.longitude = String.valueOf(longitude);
	}

	public void setLatitude(double latitude) {
		this.latitude = String.valueOf(latitude);
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public void setSimOperatorCode(String simOperatorCode) {
		this.simOperatorCode = simOperatorCode;
	}

	public void setMembership(int membership) {
		this.membership = membership;
	}
}
