/*
 * Holds the login request fields on top of the inherited LoginInfo and converts between raw JSON
 * and this object. buildFromJson reads only the mobile number and password from a JSON string.
 * updateJson reads the same two fields, adds the device, client and location values passed in plus
 * the SIM operator code, and serializes the result through JSONBuilder.getBaseLoginJson, the same
 * serializer toJson uses. Both static methods return null for null input.
 */
package com.belvaro.driver.entity;

import android.text.TextUtils;

import com.belvaro.common.entity.LoginInfo;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.driver.builder.JSONBuilder;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginRequest extends LoginInfo {

	@SerializedName("userMobileNo")
	public String userMobileNo;
	@SerializedName("validateCode")
	public String validateCode;
	@SerializedName("membership")
	public Integer membership;
	@SerializedName(value = "buildNumber")
	public String buildNumber;

	/**
	 * Returns null when the key is missing (the JSONException is caught) and also when the stored
	 * text is exactly "null"; for example {"userMobileNo":"null"} yields null, not the four-letter
	 * string.
	 */
	public static String getStringOrNull(JSONObject json, String str) {
		String string = null;

		try {
			string = json.getString(str);
		} catch (JSONException e) {
		}

		return "null".equals(string) ? null : string;
	}

	/**
	 * Copies only userMobileNo and userPassword; every other field stays unset. Malformed JSON
	 * sends control to the catch, which returns null instead of a half-filled object.
	 */
	public static BaseLoginRequest buildFromJson(String json) {
		if (json == null) {
			return null;
		}

		JSONObject jsonObject = null;
		BaseLoginRequest loginRequest = null;

		try {
			jsonObject = new JSONObject(json);
			loginRequest = new BaseLoginRequest();
			loginRequest.setUserMobileNo(getStringOrNull(jsonObject,
					"userMobileNo"));
			loginRequest.setUserPassword(getStringOrNull(jsonObject,
					"userPassword"));
		} catch (Exception e) {
			loginRequest = null;
		}

		return loginRequest;
	}

	/**
	 * On any exception the caller gets the input json back unchanged, because json is reassigned
	 * only after serialization succeeds.
	 */
	public static String updateJson(String json, String deviceId,
			String clientVersion, String apiVersion, String clientName,
			String locality, String networkType, String platformType,
			Double longitude, Double latitude, Integer membership2,
			String mobile, String buildNumber) {
		if (json == null) {
			return null;
		}

		JSONObject jsonObject = null;
		BaseLoginRequest loginRequest = null;

		try {
			jsonObject = new JSONObject(json);
			loginRequest = new BaseLoginRequest();

			loginRequest.setBuildNumber(buildNumber);
			loginRequest.setUserMobileNo(getStringOrNull(jsonObject,
					"userMobileNo"));
			loginRequest.setUserPassword(getStringOrNull(jsonObject,
					"userPassword"));
			loginRequest.setDeviceId(deviceId);
			loginRequest.setClientVersion(clientVersion);
			loginRequest.setApiVersion(apiVersion);
			loginRequest.setClientName(clientName);
			loginRequest.setLatitude(latitude);
			loginRequest.setLocality(locality);
			loginRequest.setLongitude(longitude);
			loginRequest.setNetworkType(networkType);
			loginRequest.setPlatformType(platformType);
			// Unlike the other values, the SIM operator code is read from the device here rather
			// than taken from a parameter.
			loginRequest.setSimOperatorCode(SystemUtils.getNetworkCode());
			loginRequest.setMembership(membership2);

			// This runs after the parsed number is set, so a non-empty mobile argument overrides
			// the JSON value; a null or empty argument keeps what the JSON held.
			if (!TextUtils.isEmpty(mobile)) {
				loginRequest.setUserMobileNo(mobile);
			}

			json = JSONBuilder.getBaseLoginJson(loginRequest);
		} catch (Exception e) {
		}

		return json;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public Integer getMembership() {
		return membership;
	}

	public String getUserMobileNo() {
		return userMobileNo;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	public void setMembership(Integer membership) {
		this.membership = membership;
	}

	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	/**
	 * Uses the same serializer as updateJson, so both produce JSON of the same shape.
	 */
	@Override
	public String toJson() {
		return JSONBuilder.getBaseLoginJson(this);
	}

}
