/*
 * Turns a picked or captured photo into a smaller copy in a cache directory and reports it to a
 * PictureSelectListener. handleActivityResult finds the file path in the result Intent. compress
 * decodes the file at a reduced sample size, saves it through FileUtils.saveFile and can delete
 * the original.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belvaro.common.utils.fileUtils.FileUtils;

import java.io.File;

/**
 * 选择或拍摄的照片上传前的处理：缩小(长边不超过 MAX_SIZE)后以 JPEG 存到缓存目录，
 * 把图片和缓存文件路径交给 listener。
 */
public class PhotoUploadHelper {

    public static final int MAX_SIZE = 1280;
    /**
     * Intent extra key that a picker page can use to hand back a file path directly.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";

    public interface PictureSelectListener {
        // bitmap 为压缩后的图片，path 为压缩后的文件；处理失败时 bitmap 为 null、path 为空串
        void onPictureIsSelected(Bitmap bitmap, String path);

        // 处理完是否删除原图
        boolean deleteOrgPicture();
    }

    /**
     * 选图页面返回的结果：路径在 photo_path 中，或为 data 的 Uri
     */
    public static void handleActivityResult(Activity activity, Intent data, File cacheDir, PictureSelectListener listener) {
        String path = data == null ? null : data.getStringExtra(EXTRA_PHOTO_PATH);
        // Falls back to the Intent's data Uri only when no path extra was given; RealPathUtils may
        // return null, which the next check handles.
        if (TextUtils.isEmpty(path) && data != null && data.getData() != null) {
            path = RealPathUtils.getPath(activity, data.getData());
        }
        if (TextUtils.isEmpty(path)) {
            listener.onPictureIsSelected(null, "");
            return;
        }
        compress(cacheDir, path, listener);
    }

    public static void compress(File cacheDir, String picPath, PictureSelectListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated. An unreadable file leaves them at -1, so the loop never runs and the full
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        int sample = 1;
        // Doubles the sample until the long side, after integer division, is at most MAX_SIZE. For
        // example, 4000x3000 gives 4000, then 2000, then 1000, so sample is 4 and the bitmap is
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
        if (bitmap == null) {
            listener.onPictureIsSelected(null, "");
            return;
        }
        File target = new File(cacheDir, "upload_" + System.currentTimeMillis() + ".jpg");
        // An empty path marks a failed save, but the bitmap is still passed on.
        String path = FileUtils.saveFile(bitmap, target.getAbsolutePath()) ? target.getAbsolutePath() : "";
        // The original is deleted only after a successful save, and only when the listener asks
        // for it.
        if (listener.deleteOrgPicture() && path.length() > 0) {
            new File(picPath).delete();
        }
        listener.onPictureIsSelected(bitmap, path);
    }
}
