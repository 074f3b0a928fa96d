/*
 * Helpers over private SharedPreferences that accept a null context by falling back to the
 * application held by ContextEngine. When neither exists, reads return the given default and
 * writes are dropped without error.
 */
package com.belvaro.jtt808;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvaro.runtime.context.ContextEngine;

public class PrefUtils {

    public static SharedPreferences getSharedPreferences(Context context, String prefName) {
        Context current = context;
        if (current == null) {
            Application app = ContextEngine.mApplication;
            current = app;
        }

        if(current == null){
            return null;
        }
        return current.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getStringPreferences(Context context, String prefName, String key, String dft) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, prefName);
        if (sharedPreferences == null) {
            return dft;
        }
        return sharedPreferences.getString(key, dft);
    }

    public static void setStringPreferences(Context context, String prefName, String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, prefName);
        if (sharedPreferences == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // process kill right after may lose the value.
        editor.apply();
    }
}
