/*
 * Names a fixed subdirectory of the app cache for files copied out of content Uris and deletes its
 * contents on request.
 */
package com.belvaro.common.utils;

import android.content.Context;

import com.belvaro.common.utils.fileUtils.FileUtils;

import java.io.File;

/**
 * 选择图片时从 content:// Uri 复制出的临时文件放在缓存目录的 uri_fix 中；进入首页时清理
 */
public class FkhUriFixUtils {

    public static final String DIR_NAME = "uri_fix";

    public static File getCacheDir(Context context) {
        // Each call builds a new File object; the directory is not created here.
        return new File(context.getCacheDir(), DIR_NAME);
    }

    public static void clearCache(Context context) {
        FileUtils.delFile(getCacheDir(context), false);
    }
}
