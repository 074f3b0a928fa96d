/*
 * Displays images in an ImageView through the shared Universal-Image-Loader instance, which is set
 * up with a default configuration on first use, and offers standalone Bitmap helpers for Base64
 * and file decoding, JPEG recompression, scaling, sampled HTTP download and rounded corners. The
 * display overloads differ only in the DisplayImageOptions they build.
 */
package com.belvaro.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片显示(网络图片经 Universal-Image-Loader 加载并缓存)和 Bitmap 处理
 */
public class ImageUtils {

    /**
     * Every display call goes through here, so the singleton is initialized before its first
     * displayImage; the application context is used so the loader keeps it rather than the view's
     * context.
     */
    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    /**
     * 加载中、失败和地址为空时都显示 defaultResId；内存和磁盘都缓存
     */
    public static DisplayImageOptions getOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private static DisplayImageOptions cacheOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static void showImage(ImageView view, String url) {
        // Unlike the other overloads, an empty url returns here without calling the loader, so
        // whatever the view already shows stays.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        loader(view).displayImage(url, view, cacheOptions());
    }

    public static void showImage(ImageView view, String url, DisplayImageOptions options) {
        if (view == null) {
            return;
        }
        // A null or empty url is still passed on, so the options' empty-uri image, if any, can be
        // shown.
        loader(view).displayImage(url, view, options);
    }

    /**
     * 圆角(radius 像素)显示，默认图 defaultResId
     */
    public static void showImage(ImageView view, String url, int radius, int defaultResId) {
        if (view == null) {
            return;
        }
        // cloneFrom copies the placeholder and caching settings, and only the displayer is
        // replaced with corners of radius pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(getOptions(defaultResId))
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        loader(view).displayImage(url, view, options);
    }

    public static void showHasDefaultImage(ImageView view, String url, int defaultResId) {
        if (view == null) {
            return;
        }
        loader(view).displayImage(url, view, getOptions(defaultResId));
    }

    public static void cacheAndDisplayImage(ImageView view, String url) {
        showImage(view, url);
    }

    /**
     * 解码 Base64(可带 data:...;base64, 前缀或前面的逗号)
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        // Everything up to and including the first comma is dropped, so
        // "data:image/png;base64,XYZ" decodes only "XYZ"; input without a comma is decoded whole.
        int comma = base64.indexOf(',');
        if (comma >= 0) {
            base64 = base64.substring(comma + 1);
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 读取图片并按 quality(0-100)重新压缩成 JPEG
     */
    public static Bitmap decodeFile(String path, int quality) {
        Bitmap bitmap = decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // The bitmap is encoded to JPEG in memory and decoded again, so the result carries JPEG
        // loss and no transparency; the file on disk is not changed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
    }

    /**
     * 缩放到不超过 width x height，保持宽高比
     */
    public static Bitmap compressBySize(Bitmap bitmap, float width, float height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // The smaller ratio keeps both sides within bounds; example: 800x600 into 400x400 gives
        // min(0.5, 0.667) = 0.5, so the result is 400x300.
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        // A scale of 1 or more means the image already fits; the same bitmap object is returned,
        // so images are never enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 缩放成 size x size
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        // Aspect ratio is not kept: a 200x100 bitmap is stretched to size x size.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /**
     * 下载并按 width x height 采样解码；失败返回 null
     */
    public static Bitmap downloadBitmap(String url, int width, int height) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            // The whole body is buffered in memory because it is decoded twice, first for bounds
            // only and then for pixels.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // inSampleSize doubles while one more halving still leaves both sides at least the
            // target; example: 2000x1500 with target 400x300 goes 1 to 2 to 4 (500x375) and stops,
            // since 8 would give 250 wide. A width or height of zero or less keeps sample 1.
            while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        return getRoundedCornerBitmap(bitmap, 10f);
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 is needed so the cut-off corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        // The rounded rectangle drawn on a transparent canvas acts as a mask; SRC_IN keeps the
        // bitmap's pixels only where the mask is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
