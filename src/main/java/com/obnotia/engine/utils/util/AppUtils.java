/*
 * Reports root when a file named su exists in any of five system binary directories; the first one
 * found returns true.
 */
package com.obnotia.engine.utils.util;

import java.io.File;

/**
 * 应用与设备信息
 */
public final class AppUtils {

    /**
     * 设备是否已 root(存在可用的 su)
     */
    public static boolean isAppRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
