/*
 * Handles the broadcast fired when the location-upload notification is tapped; the daemon service
 * builds that notification with an intent carrying CLICK_NOTIFICATION, and onReceive checks for
 * that action.
 */
package com.belvaro.driver.location.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收定位上传通知的点击广播
 */
public final class NotificationClickReceiver extends BroadcastReceiver
{
    /**
     * 通知点击广播的Intent action
     */
    public static final String CLICK_NOTIFICATION = "CLICK_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent)
    {

        String action = intent.getAction();
        if (action.equals(CLICK_NOTIFICATION))
        {
        }
    }
}
