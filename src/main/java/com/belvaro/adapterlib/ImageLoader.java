/*
 * Loads local images as thumbnails sized to the target view. A request sets the view's tag to the
 * path, checks an in-memory LRU cache, and on a miss decodes on a pool of three threads with
 * OriginalImageLoader.decodeSampled. It then posts the result to the main thread, where it is
 * shown only if the tag still holds the same path. Calls are made from the main thread because
 * they touch the view directly.
 */
package com.belvaro.adapterlib;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片的缩略图加载：后台按控件大小采样解码，内存缓存，回到主线程显示。
 * 控件被复用显示别的图片时，旧的结果不再显示。
 */
public class ImageLoader {

	/** 缩略图的默认边长（控件还没有大小时） */
	public static final int DEFAULT_SIZE = 200;

	/** 解码结果为空（onLoadEmptyBitmap）或没有路径（onLoadDefault）时的回调 */
	public interface BitmapDecodeError {
		void onLoadEmptyBitmap(String target, ImageView targetView, Object ex);

		void onLoadDefault(Object ex);
	}

	private static ImageLoader instance;

	public final LruCache<String, Bitmap> cache;
	public final ExecutorService executor = Executors.newFixedThreadPool(3);
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageLoader() {
		// The budget is one eighth of the maximum heap, in KB; with a 256 MB heap that is 262144 /
		// 8 = 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Size is counted in KB to match the budget; a 200x200 ARGB_8888 bitmap is 160000
				// bytes, which counts as 156.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void loadImage(String path, ImageView imageView) {
		loadImage(path, imageView, 0, null, null);
	}

	/**
	 * 按控件大小采样。
	 * @param errorRes 解码失败时显示的图片，0 为不显示
	 * @param ex       原样交给回调的对象
	 */
	public void loadImage(String path, ImageView imageView, int errorRes, Object ex, BitmapDecodeError callback) {
		// A view that has not been laid out yet reports 0, so DEFAULT_SIZE is used and the
		// thumbnail is sampled for 200x200.
		load(path, imageView, imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE,
				imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE, errorRes, ex, callback);
	}

	private void load(final String path, final ImageView imageView, final int width, final int height, final int errorRes,
			final Object ex, final BitmapDecodeError callback) {
		// The tag is set before any early return, so a view rebound to another path, or to none,
		// drops results still pending for its old path.
		imageView.setTag(path);
		if (path == null || path.length() == 0) {
			// 没有图片路径时保留默认图
			if (callback != null) {
				callback.onLoadDefault(ex);
			}
			return;
		}
		// Size is part of the key, so the same file loaded for views of different sizes is cached
		// separately, for example path@200x200 and path@480x320.
		final String key = path + "@" + width + "x" + height;
		Bitmap cached = cache.get(key);
		if (cached != null) {
			// A cache hit is shown at once on the calling thread, and the error image and callback
			// are not used.
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = OriginalImageLoader.decodeSampled(path, width, height);
				if (bitmap != null) {
					// Failed decodes are not cached, so a later request for the same key tries the
					// file again.
					cache.put(key, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The bitmap is already cached, so a late result for a recycled view is
						// still reused by its next request.
						if (!path.equals(imageView.getTag())) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							return;
						}
						if (errorRes != 0) {
							imageView.setImageResource(errorRes);
						}
						if (callback != null) {
							callback.onLoadEmptyBitmap(path, imageView, ex);
						}
					}
				});
			}
		});
	}

	/** 按给定大小解码（大图预览） */
	public void loadImage(String path, ImageView imageView, int reqWidth, int reqHeight) {
		// Takes the same tag as the thumbnail path, so a thumbnail load still pending for this
		// view will not overwrite the large image.
		imageView.setTag(path);
		OriginalImageLoader.getInstance().loadImage(path, imageView, reqWidth, reqHeight);
	}
}
