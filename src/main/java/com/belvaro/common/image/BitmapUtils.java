/*
 * Starts the system camera or crop activity for result, points each at an output file, and grants
 * URI access so the other app can write its result there.
 */
package com.belvaro.common.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnotia.engine.utils.util.UriUtils;

import java.io.File;

/**
 * 拍照和裁剪
 */
public class BitmapUtils {

    /**
     * 拍照，照片写到 dir/fileName
     */
    public static void camera(Activity activity, int requestCode, File dir, String fileName) {
        // The capture app writes into this directory, so it is created before the intent is sent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(dir, fileName)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 以 1:1 裁剪 source，结果写到缓存目录的 crop.jpg，返回它的 Uri
     */
    public static Uri cropPhoto(Activity activity, int requestCode, Uri source) {
        // Falls back to internal cache when there is no external cache dir; the fixed name
        // crop.jpg means each crop overwrites the previous one.
        File output = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "crop.jpg");
        // Two Uris for one file: the plain file Uri is returned for the caller's own use, while
        // the file2Uri form is what the crop activity gets as output and is granted access to
        // through ClipData.
        Uri outputUri = Uri.fromFile(output);
        Uri grantUri = UriUtils.file2Uri(output);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setClipData(ClipData.newRawUri("", grantUri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The result is 300x300 pixels at a 1:1 aspect; return-data false asks for the image to be
        // written to EXTRA_OUTPUT rather than returned inside the result intent.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, grantUri);
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, requestCode);
        return outputUri;
    }
}
