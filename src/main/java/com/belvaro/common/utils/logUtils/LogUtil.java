/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed TAG, and null messages
 * are logged as the text "null". printBigLog splits long text into MAX_LENGTH pieces.
 */
package com.belvaro.common.utils.logUtils;

import android.util.Log;

/**
 * 调试日志，默认 TAG 为 FKH
 */
public class LogUtil {

    public static final String TAG = "FKH";
    // logcat 单条日志的长度上限
    public static final int MAX_LENGTH = 4000;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void println(String msg) {
        d(TAG, msg);
    }

    /**
     * 超长日志分段打印
     */
    public static void printBigLog(String msg) {
        String text = String.valueOf(msg);
        // Cuts the text into pieces of at most MAX_LENGTH chars; 9000 chars print as 4000, 4000
        // and 1000, and an empty string prints nothing.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            d(TAG, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
