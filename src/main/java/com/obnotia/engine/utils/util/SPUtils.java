/*
 * Wraps one SharedPreferences file opened through ContextEngine.mApplication, which must be set
 * before any getInstance call. Each getInstance builds a new wrapper for the file of that name and
 * mode. Writes go through apply(), so reads see them at once while the disk write happens in the
 * background.
 */
package com.obnotia.engine.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvaro.runtime.context.ContextEngine;


/**
 * SharedPreferences 的简便写法，默认文件名 spUtils
 */
public final class SPUtils {

    /**
     * File opened by the getInstance overloads that take no name.
     */
    public static final String DEFAULT_NAME = "spUtils";

    private final SharedPreferences sp;

    private SPUtils(String spName, int mode) {
        sp = ContextEngine.mApplication.getSharedPreferences(spName, mode);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param mode Context.MODE_PRIVATE 或 Context.MODE_MULTI_PROCESS
     */
    public static SPUtils getInstance(int mode) {
        return getInstance(DEFAULT_NAME, mode);
    }

    /** The application's context keeps each preferences file, so no copy is held here. */
    public static SPUtils getInstance(String spName, int mode) {
        return new SPUtils(spName, mode);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as the empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Like the put methods, the removal reaches disk asynchronously through apply().
     */
    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
