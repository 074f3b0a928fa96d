/*
 * Checks runtime permissions against the application context in ContextEngine.mApplication,
 * returning false at the first one not granted; an empty argument list gives true.
 */
package com.obnotia.engine.utils.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.belvaro.runtime.context.ContextEngine;

/**
 * 权限检查
 */
public final class PermissionUtils {

    /**
     * 全部已授予时为 true
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ContextEngine.mApplication, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
