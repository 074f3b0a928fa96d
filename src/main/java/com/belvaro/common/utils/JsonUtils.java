/*
 * Thin wrapper around one shared Gson instance; a null or empty string parses to null, while
 * whitespace-only text goes to Gson.
 */
package com.belvaro.common.utils;

import com.google.gson.Gson;

/**
 * 对象与 JSON 互转
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
