/*
 * Decodes local images for full-size viewing on a single background thread, without caching. The
 * caller gives a target size. decodeSampled reads only the bounds first, picks a power-of-two
 * sample size, and then decodes once. ImageLoader also uses it for thumbnails.
 */
package com.belvaro.adapterlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 大图查看用的本地图片加载：按给定的宽高（一般为屏幕大小）采样解码，不做缓存。
 */
public class OriginalImageLoader {

	private static OriginalImageLoader instance;

	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized OriginalImageLoader getInstance() {
		if (instance == null) {
			instance = new OriginalImageLoader();
		}
		return instance;
	}

	public void loadImage(final String path, final ImageView imageView, final int reqWidth, final int reqHeight) {
		// The tag marks the latest request for the view; a result for an older path is dropped on
		// the main thread.
		imageView.setTag(path);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeSampled(path, reqWidth, reqHeight);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed decode leaves the view's current image unchanged.
						if (bitmap != null && path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** 取不小于目标大小的最大 2 的幂作采样率解码，文件无效时为 null */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Bounds of 0 or less mean the file could not be read as an image.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// Doubles while the halved image still covers both target sides. For 4000x3000 aimed at
		// 1000x700: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 500 wide, so 4 is used.
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
