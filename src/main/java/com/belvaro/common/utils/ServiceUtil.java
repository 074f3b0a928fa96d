/*
 * Starts a service and reports success as a boolean, instead of throwing when the system refuses a
 * background start.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 启动后台服务；应用在后台不允许启动时只记录日志
 */
public class ServiceUtil {

    public static final String TAG = "ServiceUtil";

    public static boolean startService(Context context, Intent intent) {
        try {
            // startService returns null when no matching service exists, which also gives false.
            return context.startService(intent) != null;
        } catch (IllegalStateException e) {
            // From Android 8 this is thrown when the app may not start a service from the
            // background.
            Log.w(TAG, "start service refused: " + intent, e);
            return false;
        }
    }

    public static boolean startService(Context context, Class<?> serviceClass) {
        return startService(context, new Intent(context, serviceClass));
    }
}
