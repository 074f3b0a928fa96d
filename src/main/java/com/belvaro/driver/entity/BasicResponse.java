/*
 * Serializable Gson body with a timestamp, a result code and a message. timestamp and rescode are
 * primitives, so a missing key reads as 0, while message reads as null.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础返回body
 */
public class BasicResponse implements Serializable {
	@SerializedName("timestamp")
	public long timestamp;
	@SerializedName("rescode")
	public int rescode;
	@SerializedName("message")
	public String message;
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public int getRescode() {
		return rescode;
	}
	public void setRescode(int rescode) {
		this.rescode = rescode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
}
