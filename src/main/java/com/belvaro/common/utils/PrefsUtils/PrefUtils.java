/*
 * Adds boolean, int and long accessors and a whole-file clear to the inherited string helpers.
 * Every method first gets the named SharedPreferences through the inherited getSharedPreferences,
 * so one file name reaches one store whatever the value type. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.belvaro.common.utils.PrefsUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名读写 SharedPreferences；字符串的读写与 jtt808 模块的 PrefUtils 相同，这里加上其他类型。
 * 文件取不到时（没有 Context）读返回默认值，写不做任何事。
 */
public class PrefUtils extends com.belvaro.jtt808.PrefUtils {

    public static boolean getBooleanPreferences(Context context, String prefName, String key, boolean dft) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        // dft is returned both when the key is missing and when no file could be obtained.
        return sp == null ? dft : sp.getBoolean(key, dft);
    }

    public static void setBooleanPreferences(Context context, String prefName, String key, boolean value) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        if (sp != null) {
            // Reading a key as a different type than it was written with makes SharedPreferences
            // throw ClassCastException, so each key should keep a single type.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static int getIntPreferences(Context context, String prefName, String key, int dft) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        return sp == null ? dft : sp.getInt(key, dft);
    }

    public static void setIntPreferences(Context context, String prefName, String key, int value) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static long getLongPreferences(Context context, String prefName, String key, long dft) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        return sp == null ? dft : sp.getLong(key, dft);
    }

    public static void setLongPreferences(Context context, String prefName, String key, long value) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    /**
     * 清空整个配置文件。
     */
    public static void clearDatas(Context context, String prefName) {
        SharedPreferences sp = getSharedPreferences(context, prefName);
        if (sp != null) {
            // Removes every key in that file, of any type.
            sp.edit().clear().apply();
        }
    }
}
