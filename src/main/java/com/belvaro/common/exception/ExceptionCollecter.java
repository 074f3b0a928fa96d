/*
 * Formats a caught throwable, or a business message tagged with a user name, into one text and
 * sends it to both the Android error log and LoggerCapture.e.
 */
package com.belvaro.common.exception;

import android.content.Context;
import android.util.Log;

import com.belvaro.common.utils.logUtils.LoggerCapture;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 收集捕获到的异常：打印并写入本地日志
 */
public class ExceptionCollecter {

    public static final String TAG = "ExceptionCollecter";

    public static void collect(Throwable throwable) {
        // A null throwable is ignored and nothing is logged.
        if (throwable == null) {
            return;
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        Log.e(TAG, writer.toString());
        LoggerCapture.e(writer.toString());
    }

    /**
     * 业务上的异常信息，带上当前用户
     */
    public static void collect(Context context, String message, String userName) {
        // The context is not used; a null userName shows up as the text "null" inside the
        // brackets.
        String text = "[" + userName + "] " + message;
        Log.e(TAG, text);
        LoggerCapture.e(text);
    }
}
