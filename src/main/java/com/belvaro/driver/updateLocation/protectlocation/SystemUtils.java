/*
 * Looks through the running process list for processes of a given package.
 */
package com.belvaro.driver.updateLocation.protectlocation;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程保活相关的系统查询
 */
public class SystemUtils {

	/**
	 * 包名为packageName的应用是否有进程在运行
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns false when the activity service or its process list is unavailable.
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// The match is by prefix, so extra processes such as name:remote count, and so does
			// any process whose name merely starts with the same text.
			if (info.processName != null && info.processName.startsWith(packageName)) {
				return true;
			}
		}
		return false;
	}
}
