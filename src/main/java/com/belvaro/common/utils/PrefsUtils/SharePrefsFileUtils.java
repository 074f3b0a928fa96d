/*
 * Reads and writes string values by file name and key. Each file is looked up through
 * PrefUtils.getSharedPreferences, the same lookup PrefUtils uses. When no file can be obtained,
 * reads give "" and writes or removals do nothing.
 */
package com.belvaro.common.utils.PrefsUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以文件名 + 键存取字符串配置。没有的键读出 ""。
 */
public class SharePrefsFileUtils {

    private static SharedPreferences getFile(Context context, String fileName) {
        return PrefUtils.getSharedPreferences(context, fileName);
    }

    public static String getSharePrefsFileValue(Context context, String fileName, String key) {
        SharedPreferences sp = getFile(context, fileName);
        if (sp == null) {
            return "";
        }
        // A stored empty string and a missing key both read as "", so callers cannot tell them
        // apart.
        return sp.getString(key, "");
    }

    public static void setSharePrefsFileValue(Context context, String fileName, String key, String value) {
        SharedPreferences sp = getFile(context, fileName);
        if (sp != null) {
            // apply saves in the background, but a read that follows in the same process already
            // sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public static void removeSharePrefsFileValue(Context context, String fileName, String key) {
        SharedPreferences sp = getFile(context, fileName);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * 删除文件中的 key（与 removeSharePrefsFileValue 相同，用于清除缓存键）。
     */
    public static void removeAll(Context context, String fileName, String key) {
        // Removes one key only; clearAllSharePrefsFileValue empties the whole file.
        removeSharePrefsFileValue(context, fileName, key);
    }

    public static void clearAllSharePrefsFileValue(Context context, String fileName) {
        SharedPreferences sp = getFile(context, fileName);
        if (sp != null) {
            sp.edit().clear().apply();
        }
    }
}
