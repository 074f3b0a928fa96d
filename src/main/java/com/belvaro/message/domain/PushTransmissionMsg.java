/*
 * Gson-mapped payload of a pass-through push message, handed to
 * IPushMessageHandler.handleMessageContent. Its numeric fields are primitives and read 0 when
 * absent. pushId is a long and pushStrId a String, and the two are kept side by side.
 */
package com.belvaro.message.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 个推透传消息
 */
public class PushTransmissionMsg implements Serializable {

	@SerializedName("msgType")
	public int msgType;

	@SerializedName("pushId")
	public long pushId;

	@SerializedName("pushStrId")
	public String pushStrId;

	@SerializedName("title")
	public String title;

	@SerializedName("message")
	public String message;

	@SerializedName("arrivalCity")
	public String arrivalCity;

	@SerializedName("departureCity")
	public String departureCity;

	@SerializedName("feedbackId")
	public long feedbackId;

	public int getMsgType() {
		return msgType;
	}

	public long getPushId() {
		return pushId;
	}

	public String getPushStrId() {
		return pushStrId;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public long getFeedbackId() {
		return feedbackId;
	}
}
