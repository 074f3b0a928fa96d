/*
 * Adapts saved login JSON into the driver login request. updateJson parses the coordinate strings,
 * fixes membership to MEMBERSHIP and delegates to BaseLoginRequest.updateJson. buildFromJson
 * copies the account and password from the base parse into a new LoginRequest.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 司机登录请求（POST /logins/driver）。与BaseLoginRequest是同一个登录请求，JSON的读写用BaseLoginRequest的实现；
 * 也以JSON形式加密保存在本地用于自动登录。
 */
public class LoginRequest extends BaseLoginRequest {

	/** 登录时的会员标记 */
	public static final int MEMBERSHIP = 1;

	@SerializedName("tryLoginCount")
	public int tryLoginCount;

	/**
	 * 用保存的登录信息（JSON，含账号和密码）加上当前设备和环境信息，生成登录请求的JSON
	 */
	public static String updateJson(String json, String deviceId, String clientVersion, String apiVersion,
									String clientName, String locality, String networkType, String platformType,
									String longitude, String latitude, int tryLoginCount, String loginAccount,
									String buildNumber) {
		return BaseLoginRequest.updateJson(json, deviceId, clientVersion, apiVersion, clientName, locality, networkType,
				platformType, parseDouble(longitude), parseDouble(latitude), MEMBERSHIP, loginAccount, buildNumber);
	}

	/**
	 * 由保存的JSON得到登录请求（账号和密码）；JSON不可解析时返回null
	 */
	public static LoginRequest buildFromJson(String json) {
		BaseLoginRequest saved = BaseLoginRequest.buildFromJson(json);
		if (saved == null) {
			return null;
		}
		// A new LoginRequest is built because the base parse creates a BaseLoginRequest, which
		// cannot be cast down to this type.
		LoginRequest request = new LoginRequest();
		request.setUserMobileNo(saved.getUserMobileNo());
		request.setUserPassword(saved.getUserPassword());
		return request;
	}

	private static Double parseDouble(String value) {
		try {
			// Null or non-numeric text becomes null instead of throwing. For example, a longitude
			// of "abc" leaves that coordinate unset in the request.
			return value == null ? null : Double.valueOf(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
