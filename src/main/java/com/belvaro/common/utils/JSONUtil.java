/*
 * Parses JSON into a given class, first unwrapping a nested object whose key matches the class's
 * simple name, ignoring case.
 */
package com.belvaro.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * 按模板类解析 JSON
 */
public class JSONUtil {

    private static final Gson GSON = new Gson();

    /**
     * 解析成 type。若 JSON 对象中有与类名同名(不分大小写，如 PageInfo 对应 pageinfo)的子对象，解析该子对象；
     * 否则解析整个对象。json 为空时返回 null
     */
    public static <T> T getTemplateResult(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        // Malformed JSON throws from the parser.
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // For type PageInfo and input {"code":0,"pageInfo":{"total":3}}, only the inner
                // object is parsed. The first matching key in iteration order wins, and a match
                // whose value is not an object is skipped.
                if (entry.getKey().equalsIgnoreCase(type.getSimpleName()) && entry.getValue().isJsonObject()) {
                    return GSON.fromJson(entry.getValue(), type);
                }
            }
        }
        // Arrays, primitives and objects without such a key are parsed whole.
        return GSON.fromJson(element, type);
    }
}
