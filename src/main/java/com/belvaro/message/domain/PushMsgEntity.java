/*
 * Holds a push message waiting for on-screen display. The type, id and both city names are fixed
 * at construction. The raw JSON is attached later through setJson and is null until then.
 */
package com.belvaro.message.domain;

/**
 * 等待在屏幕上显示的推送消息
 */
public class PushMsgEntity {

	private final int msgType;
	private final long msgId;
	private final String arrivalCity;
	private final String departureCity;
	private String json;

	public PushMsgEntity(int msgType, long msgId, String arrivalCity, String departureCity) {
		this.msgType = msgType;
		this.msgId = msgId;
		this.arrivalCity = arrivalCity;
		this.departureCity = departureCity;
	}

	public int getMsgType() {
		return msgType;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
