package com.belvaro.runtime.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the meta-data of the application element in the manifest.
 */
public class AppMetaUtils {

    /**
     * 0 when the key is missing or cannot be read.
     */
    public static int getIntegerMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
                if (value != null) {
                    return Integer.parseInt(value.toString().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
