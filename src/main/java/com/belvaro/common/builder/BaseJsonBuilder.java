/*
 * Builds request bodies in two ways: by appending fragments to a StringBuilder, or by putting
 * non-null values into a JSONObject.
 */
package com.belvaro.common.builder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * 拼请求 JSON。addParameter 每次追加 "key":value, （带结尾的逗号，由调用方去掉最后一个）；
 * 字符串加引号并转义，数字与布尔原样写出，null 写成 null，日期写成毫秒数。
 */
public class BaseJsonBuilder {

    public static void addParameter(StringBuilder sb, String key, Object value) {
        // The key is quoted too, so addParameter(sb, "a", 5) appends "a":5, and a Date appends its
        // millisecond count.
        sb.append(JSONObject.quote(key)).append(':');
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value instanceof Date) {
            sb.append(((Date) value).getTime());
        } else {
            // Any other type, nested JSONObjects included, is written as its quoted toString()
            // text.
            sb.append(JSONObject.quote(value.toString()));
        }
        sb.append(',');
    }

    /**
     * value 为 null 时不加入。
     */
    public static void addToJSONObject(JSONObject jsonObject, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put rejects values such as NaN doubles; the checked error is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
