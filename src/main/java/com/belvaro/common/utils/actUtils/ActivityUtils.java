/*
 * Helpers for starting activities, sending Handler messages, showing alert dialogs and reading
 * screen and process state. The three gotoModel overloads share one rule: extras come from an
 * optional Bundle, and a context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK. Both
 * sendHandlerMessage overloads end in a single message whose arg1 comes from obj or from what.
 */
package com.belvaro.common.utils.actUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

/**
 * 页面跳转、Handler 消息和对话框
 */
public class ActivityUtils {

    /**
     * 打开 cls，bundle 可为空；非 Activity 的 context 以新任务打开
     */
    public static void gotoModel(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Without this flag, starting an activity from a service or application context
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 按类名打开页面
     */
    public static void gotoModel(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        // setClassName resolves the class inside the context's own package, so no Class reference
        // is needed; the shared overload then adds the extras and the flag.
        intent.setClassName(context, className);
        gotoModel(context, intent, bundle);
    }

    public static void gotoModel(Context context, Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * what 为消息类型；arg1(结果码) 在 obj 为 Integer 时取 obj，否则取 what（如 ProvinceCityActivity 以 200 交出数据）
     */
    public static void sendHandlerMessage(int what, Object obj, Handler handler) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.obj = obj;
        // For example, what 200 with a list as obj sends arg1 200, while what 1 with obj 5 sends
        // arg1 5.
        msg.arg1 = obj instanceof Integer ? (Integer) obj : what;
        handler.sendMessage(msg);
    }

    public static void sendHandlerMessage(int what, int arg1, Handler handler) {
        // Boxing arg1 into obj makes the first overload use it as arg1, so obj also carries the
        // same Integer.
        sendHandlerMessage(what, Integer.valueOf(arg1), handler);
    }

    public static void alert(Context context, boolean cancelable, String title, String message, String positiveText,
                             String negativeText, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        // The dialog is shown at once and not returned, so callers cannot dismiss it directly;
        // with a null listener, a button just closes the dialog.
        builder.setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // The list may be null, and on recent Android versions it holds only this app's own
        // processes.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only a process named exactly like the package counts, so secondary processes with a
            // suffix do not match.
            if (info.processName.equals(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // inKeyguardRestrictedInputMode is true while the keyguard is showing.
        return manager != null && manager.inKeyguardRestrictedInputMode();
    }

    public static void setTextViewDrawbleLeft(Context context, TextView view, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Passing null for the other sides removes any top, right or bottom drawable; a null
        // drawable clears the left one too.
        view.setCompoundDrawables(drawable, null, null, null);
    }

    // 禁止截屏
    public static void unScreenshot(Activity activity) {
        // FLAG_SECURE also hides the window in recent-task thumbnails; this method never clears
        // it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
