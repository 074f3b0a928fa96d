package com.belvaro.common.update;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录：优先用外部存储上的应用缓存目录，不可用时用内部缓存目录。
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
