/*
 * Request body for the device bind and unbind calls in IMessageService. It is filled through
 * setters and serialized by Gson from its public fields, so int fields left unset are sent as 0.
 */
package com.belvaro.message.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 绑定推送设备
 */
public class UpdateDeviceInfoRequest {

	@SerializedName("userId")
	public long userId;

	@SerializedName("deviceId")
	public String deviceId;

	@SerializedName("clientType")
	public int clientType;

	@SerializedName("recipientType")
	public int recipientType;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public void setRecipientType(int recipientType) {
		this.recipientType = recipientType;
	}
}
