/*
 * Int settings read and written through PrefUtils in one preferences file, keyed by whatever names
 * callers pass.
 */
package com.belvaro.common.constant;

import android.content.Context;

import com.belvaro.common.utils.PrefsUtils.PrefUtils;

/**
 * 系统配置项（保存在配置文件 "fkh_system_config" 中）。
 */
public class SystemConfigKey {

    public static final String FILE_NAME = "fkh_system_config";

    public static void setInt(Context context, String key, int value) {
        PrefUtils.setIntPreferences(context, FILE_NAME, key, value);
    }

    public static int getInt(Context context, String key, int dft) {
        return PrefUtils.getIntPreferences(context, FILE_NAME, key, dft);
    }

    public static void remove(Context context, String key) {
        // The null check covers PrefUtils returning no preferences; apply then writes the removal
        // in the background.
        android.content.SharedPreferences sp = PrefUtils.getSharedPreferences(context, FILE_NAME);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
