/* Stand-in for the IM UI kit's ToastUtil (UI kit not served): toasts on the main thread. */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKitImpl;

public class ToastUtil {
    private static void toast(final String message, final int duration) {
        if (TUIKitImpl.getAppContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TUIKitImpl.getAppContext(), message, duration).show();
            }
        });
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }
}
