/*
 * Builds the ongoing notification that a foreground service can show, and creates its
 * low-importance channel on first use on Android 8.0 and later. Tapping the notification sends the
 * caller's intent as a broadcast, not as an activity start.
 */
package com.belvaro.driver.location.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 前台服务通知
 */
public class NotificationUtils {

	public static final String CHANNEL_ID = "fkh_location";
	public static final String CHANNEL_NAME = "定位上传";

	/**
	 * 创建通知，点击时发送intent广播
	 */
	public static Notification createNotification(Context context, String title, String content, int icon, Intent intent) {
		// FLAG_IMMUTABLE exists only from Android 6.0, so older releases pass 0.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created only while it is absent, so later calls reuse the existing
			// channel.
			if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
						NotificationManager.IMPORTANCE_LOW));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// setOngoing(true) keeps the user from swiping the notification away.
		return builder.setContentTitle(title)
				.setContentText(content)
				.setSmallIcon(icon)
				.setContentIntent(pendingIntent)
				.setOngoing(true)
				.build();
	}
}
