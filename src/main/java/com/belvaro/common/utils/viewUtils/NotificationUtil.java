/*
 * Builds and posts one notification, creating the notification channel first on API 26 and later,
 * and optionally opening an intent when tapped.
 */
package com.belvaro.common.utils.viewUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 通知栏消息：点击打开 intent 指向的界面
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "fkh_notify";

    public static void buildNotifyActivity(Context context, int notifyId, String ticker, String title, String content,
                                           Intent intent, boolean isVibrate) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Runs on every notification; registering a channel whose id already exists does not
            // add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        // a notice with no intent (a platform notice) opens nothing
        if (intent != null) {
            // notifyId doubles as the request code, so each id keeps its own pending intent, and
            // FLAG_UPDATE_CURRENT makes a repeated id replace the extras of the earlier one.
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        if (isVibrate) {
            // DEFAULT_ALL turns on default sound and lights as well as vibration.
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        manager.notify(notifyId, builder.build());
    }
}
