/*
 * Sends broadcasts limited to this package, keeps the screen on, reads and sets window brightness
 * on a 0-255 scale, and opens web pages. The window keeps brightness as 0 to 1, so getLightValue
 * multiplies by 255 and setLightValue divides by 255.
 */
package com.belvaro.common.utils.appUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 屏幕、广播和网页
 */
public class AndroidUtil {

    /**
     * 发送只有本应用能收到的广播
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 当前窗口亮度(0-255)；窗口未单独设置时取系统亮度
     */
    public static float getLightValue(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window follows the system setting; a window value of 0.5
        // becomes 127.5.
        if (brightness >= 0) {
            return brightness * 255f;
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Returned when the system brightness setting cannot be read.
            return 125f;
        }
    }

    /**
     * 只改当前窗口的亮度(0-255)
     */
    public static void setLightValue(Activity activity, float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Values are clamped first, so 300 becomes 1.0 and -5 becomes 0.
        params.screenBrightness = Math.max(0f, Math.min(255f, value)) / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 用浏览器打开网页
     */
    public static void showHtml(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app can handle the Uri, a toast is shown instead of throwing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开网页的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
