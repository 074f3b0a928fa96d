/*
 * Builds small JSON strings by concatenation and parses JSON into a given class with Gson, logging
 * and swallowing any parse error.
 */
package com.belvaro.agoralibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import com.belvaro.agoralibrary.constant.AgoraConstant;
import com.google.gson.Gson;

/**
 * 消息格式化辅助类
 */

public class AgoraMessageUtil {


    public static String formatMessage(int code, String message) {
        // code is written quoted, as text: formatMessage(404, "x") gives
        // {"code":"404","message":"x"}.
        return "{" +
                "\"code\":" + "\"" + code + "\"" + "," +
                "\"message\":" + quote(message) +
                "}";
    }

    public static String formatMessage(String name, String phoneNo) {
        return "{" +
                "\"name\":" + quote(name) + "," +
                "\"phoneNo\":" + quote(phoneNo) +
                "}";
    }

    /**
     * 转义为 JSON 字符串字面量，null 按 "null" 文本处理
     */
    private static String quote(String value) {
        return new Gson().toJson(String.valueOf(value));
    }


    public static <TData> TData getTData(String jsonMessage, Class<TData> classTData) {
        TData tData = null;
        try {
            Log.i(AgoraConstant.TAG, "begin parse json : " + jsonMessage);
            if (!TextUtils.isEmpty(jsonMessage)) {
                Gson gson = new Gson();
                tData = gson.fromJson(jsonMessage, classTData);
            } else {
                Log.e(AgoraConstant.TAG, "json is empty!");
            }
        } catch (Exception e) {
            Log.e(AgoraConstant.TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
        // Null when the input is empty or parsing throws, so callers need a null check.
        return tData;
    }
}
