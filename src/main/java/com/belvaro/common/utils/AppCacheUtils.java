package com.belvaro.common.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.belvaro.common.utils.fileUtils.FileUtils;

import java.io.File;

/**
 * 应用的缓存和文件目录
 */
public class AppCacheUtils {

    /**
     * 应用的外部文件目录，没有外部存储时用内部文件目录
     */
    public static File getExternalFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 经应用的 FileProvider(authority 为 包名.fileprovider)得到可交给其他应用的 Uri，失败时为 file:// Uri
     */
    public static Uri getUriFromFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * 清空内部和外部缓存目录
     */
    public static void clearCache(Context context) {
        FileUtils.delFile(context.getCacheDir(), false);
        if (context.getExternalCacheDir() != null) {
            FileUtils.delFile(context.getExternalCacheDir(), false);
        }
    }
}
