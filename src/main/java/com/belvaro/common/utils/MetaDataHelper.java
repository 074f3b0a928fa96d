/*
 * Reads a value from the application's manifest meta-data bundle as a string, returning "" when
 * the bundle, the key or the package info is missing.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 manifest 中 application 的 meta-data
 */
public class MetaDataHelper {

    /**
     * 没有该项时返回空串
     */
    public static String getApplicationMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key and a key with a null value both fall through to "".
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also converts numeric or boolean meta-data, e.g. an integer 5
                // becomes "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
