/*
 * Converts objects to and from JSON through one shared Gson instance, which Gson allows several
 * threads to use.
 */
package com.obnotia.engine.utils.util;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
