/*
 * Reads the installed package's version through PackageManager and formats it according to the
 * build flavor.
 */
package com.belvaro.common.constant;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本信息。本构建为正式版（"pro"）。
 */
public class VersionType {

    public static final String FLAVOR = "pro";

    /**
     * 摇一摇切换服务地址只在非正式版打开。
     */
    public static boolean shouldOpenSharkSetting(String proFlavor) {
        // Any flavor other than "pro", null included, opens the setting.
        return !FLAVOR.equals(proFlavor);
    }

    /**
     * 正式版只显示版本名，其他版本加上版本类型与构建时间。
     */
    public static String getVersionName(Context context, String flavor, String buildTime) {
        PackageInfo info = getPackageInfo(context);
        String name = info != null && info.versionName != null ? info.versionName : "";
        if (FLAVOR.equals(flavor)) {
            return name;
        }
        // For example, flavor "dev" gives versionName_dev(buildTime); if no package info is found,
        // the result starts with "_".
        return name + "_" + flavor + "(" + buildTime + ")";
    }

    /**
     * 登录时上报的版本号，取不到时为 "0"。
     */
    public static String getVersionCodeForLogin(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
