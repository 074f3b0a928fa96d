/*
 * Shows short toasts with the context held in FKHEngine.mContext, posting to the main looper when
 * called from another thread. Every overload ends in showMessage(String), which drops the message
 * when that context is null or the text is empty.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvaro.common.application.FKHEngine;

/**
 * 全局短提示，任意线程可调用(切到主线程显示)
 */
public class ToastUtil {

    private static Handler mainHandler;

    public static void showMessage(final String message) {
        final Context context = FKHEngine.mContext;
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // On the main thread the toast is shown at once; on other threads a shared main-looper
        // Handler, created on first use, posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            synchronized (ToastUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showMessage(int stringResId) {
        Context context = FKHEngine.mContext;
        if (context != null) {
            // A missing string resource makes getString throw Resources.NotFoundException.
            showMessage(context.getString(stringResId));
        }
    }

    // 接口返回的提示信息
    public static void showApiMessage(String message) {
        showMessage(message);
    }

    public static void showUploadImageFail() {
        showMessage("图片上传失败，请重试");
    }
}
