/*
 * Process-wide singleton that starts SinglePixelActivity in a new task from the application
 * context. It later finishes whichever activity was registered through setSingleActivity.
 */
package com.belvaro.driver.updateLocation.protectlocation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 锁屏时启动1像素的SinglePixelActivity保持进程在前台，解锁时结束它
 */
public class ScreenManager {

	private static ScreenManager mScreenManager;
	private final Context mContext;
	private WeakReference<Activity> mActivityRef;

	private ScreenManager(Context context) {
		// Keeping only the application context stops the singleton from holding on to the caller's
		// activity.
		this.mContext = context.getApplicationContext();
	}

	public static synchronized ScreenManager getScreenManagerInstance(Context context) {
		if (mScreenManager == null) {
			mScreenManager = new ScreenManager(context);
		}
		return mScreenManager;
	}

	public void setSingleActivity(Activity activity) {
		// A weak reference lets the activity be collected. finishActivity clears it, so a second
		// call does nothing.
		mActivityRef = new WeakReference<Activity>(activity);
	}

	public void startActivity() {
		Intent intent = new Intent(mContext, SinglePixelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	public void finishActivity() {
		if (mActivityRef != null) {
			Activity activity = mActivityRef.get();
			if (activity != null) {
				activity.finish();
			}
			mActivityRef = null;
		}
	}
}
