/*
 * Registers at most one receiver for screen-on, screen-off and user-present broadcasts and
 * forwards each to the current SreenStateListener. stopScreenReceiverListener unregisters it.
 * After that, setScreenReceiverListener registers it again.
 */
package com.belvaro.driver.updateLocation.protectlocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮屏、锁屏、解锁广播
 */
public class ScreenReceiverUtil {

	private final Context mContext;
	private SreenBroadcastReceiver mScreenReceiver;
	private SreenStateListener mStateReceiverListener;

	public ScreenReceiverUtil(Context context) {
		this.mContext = context;
	}

	public void setScreenReceiverListener(SreenStateListener listener) {
		this.mStateReceiverListener = listener;
		// Registration happens only once. Later calls only swap the listener, which the receiver
		// reads on each broadcast.
		if (mScreenReceiver == null) {
			mScreenReceiver = new SreenBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			mContext.registerReceiver(mScreenReceiver, filter);
		}
	}

	public void stopScreenReceiverListener() {
		if (mScreenReceiver != null) {
			mContext.unregisterReceiver(mScreenReceiver);
			// Clearing the field lets a later set call register again and turns a repeated stop
			// into a no-op.
			mScreenReceiver = null;
		}
	}

	public class SreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive with no listener set, or with no action, are dropped.
			if (mStateReceiverListener == null || action == null) {
				return;
			}
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mStateReceiverListener.onSreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mStateReceiverListener.onSreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mStateReceiverListener.onUserPresent();
			}
		}
	}

	public interface SreenStateListener {
		void onSreenOn();

		void onSreenOff();

		void onUserPresent();
	}
}
