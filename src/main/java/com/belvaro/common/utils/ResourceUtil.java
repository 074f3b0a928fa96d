/*
 * Thin wrappers that read a color or string resource from the given context.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 读取资源
 */
public class ResourceUtil {

    public static int getColor(Context context, int colorId) {
        // ContextCompat uses the newer getColor from API 23 on and the older call before that.
        return ContextCompat.getColor(context, colorId);
    }

    public static String getString(Context context, int stringId) {
        return context.getString(stringId);
    }
}
