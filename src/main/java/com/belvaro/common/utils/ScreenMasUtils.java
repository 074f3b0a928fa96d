/*
 * Sets and clears FLAG_SECURE on an activity window; while it is set, screenshots and screen
 * recording are blocked too.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕遮罩：切到后台时禁止系统截取页面内容(最近任务的缩略图)，回到前台时取消
 */
public class ScreenMasUtils {

    public static void addScreenMask(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Clearing the flag has no effect if it was never added.
     */
    public static void cancleScreenMask(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
