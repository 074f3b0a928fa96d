/*
 * Writes error-level log lines under the shared tag; a null message logs as "null".
 */
package com.elmeno.view.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

	public static final String TAG = "elmeno";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
