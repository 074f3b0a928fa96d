/*
 * Turns a Uri into a readable local file path. getPath returns the path of a file Uri directly.
 * For a content Uri it tries the media store DATA column and otherwise falls back to copyToCache,
 * which streams the content into a new file in the directory from FkhUriFixUtils.getCacheDir. Any
 * other scheme, a null Uri or a failed copy gives null.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 对应的本地文件路径。file:// 直接取路径；content:// 先查媒体库的 DATA 列，
 * 取不到时把内容复制到缓存目录的 uri_fix 中再返回该文件
 */
public class RealPathUtils {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        // Runtime errors from the query are swallowed so the copy fallback is still tried, and the
        // cursor is closed in every case.
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The column value is used only if it is non-null and names an existing file;
                // otherwise the copy fallback runs.
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File dir = FkhUriFixUtils.getCacheDir(context);
        // Creates the directory if needed; if that fails, opening the output stream fails and null
        // is returned.
        dir.mkdirs();
        // Each copy is named from the current time in milliseconds, without an extension.
        File target = new File(dir, "uri_" + System.currentTimeMillis());
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    // The nested finally blocks close both streams even when the copy throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
