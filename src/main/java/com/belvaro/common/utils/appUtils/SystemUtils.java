/*
 * Reports package, version, screen and SIM details, gives a device identifier, and starts the
 * dialer or the package installer. Version lookups share packageInfo, which returns null when the
 * package cannot be found, so callers fall back to 0 or a default name. getDeviceId prefers the
 * system ANDROID_ID and otherwise keeps a generated value in the DEVICE_PREFS file under
 * KEY_DEVICE_ID. getNetworkCode reads FKHEngine.mContext, so it needs no context argument but
 * returns "" while that is null.
 */
package com.belvaro.common.utils.appUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.utils.AppCacheUtils;

import java.io.File;
import java.util.UUID;

/**
 * 设备和应用信息
 */
public class SystemUtils {

    /**
     * Private preferences file that holds only the generated device id.
     */
    public static final String DEVICE_PREFS = "fkh_device";
    public static final String KEY_DEVICE_ID = "device_id";

    public static String getApplicationPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        // loadLabel gives the application label as users see it; String.valueOf turns the
        // CharSequence into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is 0 when package info is unavailable.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, "");
    }

    public static String getVersionName(Context context, String defaultValue) {
        PackageInfo info = packageInfo(context);
        // A missing package or a null versionName both give defaultValue; the one-argument
        // overload passes "".
        return info == null || info.versionName == null ? defaultValue : info.versionName;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 设备标识：ANDROID_ID；取不到且 createIfAbsent 时生成一个 UUID 并保存，以后都用它
     */
    public static String getDeviceId(Context context, boolean createIfAbsent) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        // Without createIfAbsent, an unavailable ANDROID_ID gives "" and nothing is stored.
        if (!createIfAbsent) {
            return "";
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        // A previously generated id is reused, so the value stays the same across launches until
        // app data is cleared.
        id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // Removing the dashes from the random UUID leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply saves in the background; the id is returned at once.
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * SIM 卡运营商代码(MCC+MNC)，取不到时为空串
     */
    public static String getNetworkCode() {
        Context context = FKHEngine.mContext;
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager or a null operator string gives "", while an empty operator string is
        // returned as it is.
        String code = manager == null ? null : manager.getSimOperator();
        return code == null ? "" : code;
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is always added, so any kind of context can be used.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(AppCacheUtils.getUriFromFile(context, apkFile), "application/vnd.android.package-archive");
        // The read grant lets the installer open the Uri returned by AppCacheUtils.getUriFromFile.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 合同 PDF 的图片版地址：把 .pdf 结尾换成 .png；不是 PDF 地址的原样返回
     */
    public static String getImagePathFromPDF(String pdfPath) {
        if (pdfPath != null && pdfPath.toLowerCase().endsWith(".pdf")) {
            // The ".pdf" check ignores case, and the last four characters are replaced;
            // "c/Deal.PDF" becomes "c/Deal.png".
            return pdfPath.substring(0, pdfPath.length() - 4) + ".png";
        }
        return pdfPath;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Setting the interrupt flag again lets callers further up still see the interruption;
            // the sleep just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
