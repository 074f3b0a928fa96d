/*
 * Registers and unregisters broadcast receivers, ignores a null context or receiver, and handles
 * the version difference in the register call.
 */
package com.belvaro.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 注册应用内广播的接收者(不接收其他应用的广播)
 */
public class ReceiverUtil {

    public static void registerReceiver(Context context, IntentFilter filter, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; earlier
        // versions only have the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 未注册过的接收者忽略
     */
    public static void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
