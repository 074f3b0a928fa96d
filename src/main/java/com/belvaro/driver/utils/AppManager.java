/*
 * Singleton stack of activities added with addActivity. They can be finished singly or all at once
 * by class, and the finishActivity methods are the only way entries leave the stack. It also reads
 * back a stored password.
 */
package com.belvaro.driver.utils;

import android.app.Activity;
import android.content.Context;

import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理，以及本地保存的登录密码读取
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束并移出指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// The entry is removed from the stack either way. finish is skipped for an activity
			// that is already finishing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束栈中所有该类的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Entries are removed through the iterator, because removing from the stack while looping
		// would throw ConcurrentModificationException.
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// The class must match exactly, so subclasses of cls are left alone.
			if (activity.getClass().equals(cls)) {
				it.remove();
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 登录成功时保存的密码（解密后）
	 */
	public static String getDecPWd(Context context) {
		String pwd = SharePrefsFileUtils.getSharePrefsFileValue(context,
				"com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "b3e21fb97433f48616d1172655a2638a");
		// A missing or empty stored value returns null without calling decrypt. Any other value is
		// decrypted with TDESDigestUtils using the fixed key string.
		if (pwd == null || pwd.length() == 0) {
			return null;
		}
		return TDESDigestUtils.decrypt("bab58ccfa2f2ba179b7475ebfb278b88", pwd);
	}
}
