/*
 * Holds a custom message parsed by Gson: a numeric type plus a loosely typed map. Its getters
 * tolerate missing keys and mixed value types.
 */
package com.tools.fkhimlib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 自定义消息：消息类型和数据（如位置消息的经纬度、地址、缩放级别）
 */
public class MessageDefine {

	@SerializedName("msgType")
	public int msgType;
	@SerializedName("data")
	public Map<String, Object> data;

	public int getMsgType() {
		return msgType;
	}

	private Object get(String key) {
		return data == null ? null : data.get(key);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : String.valueOf(value);
	}

	public double getDouble(String key) {
		Object value = get(key);
		// Numbers are read directly and strings are parsed. Null, missing or unparsable values
		// give 0.
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? 0 : Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public float getFloat(String key) {
		return (float) getDouble(key);
	}
}
