/*
 * Turns server JSON into entities, either whole through RetrofitHelper or field by field with
 * org.json helpers. getTemplateResult is the common entry: blank text short-circuits to null, and
 * any parse failure is passed to ExceptionCollecter instead of being thrown. fetchBaseResp fills
 * the shared response header and parses the nested pageinfo object back through getTemplateResult.
 */
package com.belvaro.common.builder;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.network.RetrofitHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 把接口返回的 JSON 解析成实体。JSON 为空或格式不对时返回 null。
 * 手工解析用的 getXxxFromJsonObject：没有该字段或为 null 时，对象类型返回 null，基本类型返回 0。
 */
public class BaseEntityBuilder {

    public static <T> T getTemplateResult(String json, Class<T> clazz) {
        // Text made only of whitespace is treated like null, so callers never see a parse error
        // for an empty body.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return RetrofitHelper.fromJson(json, clazz);
        } catch (Exception e) {
            // Errors are recorded rather than rethrown, so callers must check for null.
            ExceptionCollecter.collect(e);
            return null;
        }
    }

    public static BaseResp getBaseResp(String json) {
        return getTemplateResult(json, BaseResp.class);
    }

    /**
     * 填入公共字段 rescode、message、timestamp 与 pageinfo。
     */
    public static void fetchBaseResp(JSONObject jsonObject, BaseResp resp) throws JSONException {
        resp.setRescode(getintFromJsonObject(jsonObject, "rescode"));
        resp.setMessage(getStringFromJsonObject(jsonObject, "message"));
        resp.setTimestamp(getlongFromJsonObject(jsonObject, "timestamp"));
        // An object value comes back as its JSON text and is parsed again as a PageInfo; if that
        // parse fails, the page info is set to null.
        String pageinfo = getStringFromJsonObject(jsonObject, "pageinfo");
        if (pageinfo != null) {
            resp.setPageinfo(getTemplateResult(pageinfo, PageInfo.class));
        }
    }

    /**
     * 对象与数组返回其 JSON 文本。
     */
    public static String getStringFromJsonObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        // opt returns the stored value, so a number 5 becomes "5" and a nested object becomes its
        // JSON text.
        return jsonObject.opt(key).toString();
    }

    public static Integer getIntegerFromJsonObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        // optInt coerces numeric strings, so "12" gives 12, while a present value that cannot be
        // read as a number gives 0 rather than null.
        return jsonObject.optInt(key);
    }

    public static int getintFromJsonObject(JSONObject jsonObject, String key) {
        // Missing keys, JSON nulls and unreadable values all collapse to 0, so a real 0 cannot be
        // told apart from an absent one.
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static long getlongFromJsonObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optLong(key, 0);
    }

    /**
     * 把 JSON 字符串数组的各项加入 list；json 为 null 时不加。
     */
    public static void fentchStringList(String json, List<String> list) throws JSONException {
        if (json == null || list == null) {
            return;
        }
        // Malformed text throws JSONException to the caller; only the null check is silent.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // Null entries stay null instead of becoming the text "null"; other values are added
            // as strings, so 3 becomes "3".
            list.add(array.isNull(i) ? null : array.optString(i));
        }
    }
}
