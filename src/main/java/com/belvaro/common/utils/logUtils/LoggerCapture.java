package com.belvaro.common.utils.logUtils;

import android.util.Log;

import com.belvaro.runtime.logger.LogEngine;

/**
 * 按类别记录运行日志：聊天(chat)、定位(location)和一般日志(app)。
 * 每条日志交给 LogEngine 对应的日志组，由注册的监听决定写到哪里。
 */
public class LoggerCapture {

    public static final String TAG = "LoggerCapture";
    public static final String GROUP_APP = "app";
    public static final String GROUP_CHAT = "chat";
    public static final String GROUP_LOCATION = "location";

    public static void log(String msg) {
        LogEngine.log(GROUP_APP, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
        LogEngine.log(GROUP_APP, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        LogEngine.log(GROUP_APP, msg);
    }

    public static void saveChat(String msg) {
        LogEngine.log(GROUP_CHAT, msg);
    }

    public static void saveLocation(String msg) {
        LogEngine.log(GROUP_LOCATION, msg);
    }
}
