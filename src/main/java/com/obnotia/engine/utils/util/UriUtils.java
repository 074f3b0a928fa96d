/*
 * Builds a content Uri for a file through the app's FileProvider; any RuntimeException from it,
 * such as the IllegalArgumentException for a file outside the provider's configured paths, falls
 * back to a plain file Uri.
 */
package com.obnotia.engine.utils.util;

import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.belvaro.runtime.context.ContextEngine;

import java.io.File;

/**
 * 文件转 Uri：经应用的 FileProvider(authority 为 包名.fileprovider)，没有时用 file:// Uri
 */
public final class UriUtils {

    public static Uri file2Uri(File file) {
        try {
            String authority = ContextEngine.mApplication.getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(ContextEngine.mApplication, authority, file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
