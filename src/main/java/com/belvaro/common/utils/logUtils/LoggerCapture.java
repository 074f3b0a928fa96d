/*
 * Records runtime messages under one of three groups: app, chat or location. Each message goes to
 * LogEngine under its group. Once LogManager reports it is initialised, the message is also
 * written for that group with a timestamp prefix. w and e additionally echo the message to logcat
 * under TAG.
 */
package com.belvaro.common.utils.logUtils;

import android.util.Log;

import com.belvaro.runtime.logger.LogEngine;
import com.belvaro.runtime.logger.LogManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按类别记录运行日志：聊天(chat)、定位(location)和一般日志(app)。
 * 每条日志交给 LogEngine 的同名日志组；LogManager 初始化后还按类别追加到日志文件，行首为时间。
 */
public class LoggerCapture {

    public static final String TAG = "LoggerCapture";
    public static final String GROUP_APP = "app";
    public static final String GROUP_CHAT = "chat";
    public static final String GROUP_LOCATION = "location";

    public static void log(String msg) {
        capture(GROUP_APP, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
        capture(GROUP_APP, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        capture(GROUP_APP, msg);
    }

    public static void saveChat(String msg) {
        capture(GROUP_CHAT, msg);
    }

    public static void saveLocation(String msg) {
        capture(GROUP_LOCATION, msg);
    }

    private static void capture(String group, String msg) {
        LogEngine.log(group, msg);
        // Messages captured before LogManager is initialised reach only LogEngine and are not
        // written to the file.
        if (LogManager.instance.isInited()) {
            // A new formatter is made on each call, giving a line such as "<time> | msg" with
            // milliseconds.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
            LogManager.instance.writeLog(group, time + " | " + msg);
        }
    }
}
