/*
 * Queries MediaStore images on a background thread and delivers the directories on the main
 * thread. queryPhotoDirs walks the cursor once, newest first. It adds each photo to the ALL
 * directory and to a per-bucket directory created the first time that bucket appears. The
 * LinkedHashMap keeps buckets in the order their newest photo is seen. The result always starts
 * with ALL, even when the query fails.
 */
package com.belvaro.fkhfriendcircles.ui.photo.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.belvaro.fkhfriendcircles.ui.photo.entity.PhotoDirectory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册中的照片，按目录分组；第一个目录"ALL"包含全部照片（按时间倒序）
 */
public class MediaStoreHelper {

	public static final String EXTRA_SHOW_GIF = "SHOW_GIF";

	public interface PhotosResultCallback {
		void onResultCallback(List<PhotoDirectory> dirs);
	}

	public static void getPhotoDirs(final Activity activity, Bundle args, final PhotosResultCallback callback) {
		// GIFs are included only when args holds SHOW_GIF as true; a null bundle means no GIFs.
		final boolean showGif = args != null && args.getBoolean(EXTRA_SHOW_GIF, false);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<PhotoDirectory> dirs = queryPhotoDirs(activity, showGif);
				// Posting to the main looper makes the callback run on the UI thread.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResultCallback(dirs);
						}
					}
				});
			}
		}).start();
	}

	public static List<PhotoDirectory> queryPhotoDirs(Activity activity, boolean showGif) {
		PhotoDirectory all = new PhotoDirectory(PhotoDirectory.ALL, "所有图片");
		Map<String, PhotoDirectory> dirMap = new LinkedHashMap<String, PhotoDirectory>();
		// With showGif the selection has three placeholders for three MIME types. Without it there
		// are two, filled with image/jpeg and image/png.
		String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
				+ (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
		String[] selectionArgs = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"}
				: new String[]{"image/jpeg", "image/png"};
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
							MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
					selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Column indexes follow the projection order: 0 is the id, 1 the file path, 2 the
				// bucket id and 3 the bucket name.
				int id = cursor.getInt(0);
				String path = cursor.getString(1);
				String bucketId = cursor.getString(2);
				PhotoDirectory dir = dirMap.get(bucketId);
				if (dir == null) {
					dir = new PhotoDirectory(bucketId, cursor.getString(3));
					dirMap.put(bucketId, dir);
				}
				dir.photos.add(new Photo(id, path));
				// ALL gets a separate Photo object, so selecting one copy does not change the
				// other, though the two compare equal by path.
				all.photos.add(new Photo(id, path));
			}
		} catch (Exception e) {
			// 没有读取相册的权限时只返回空的"ALL"目录
		} finally {
			// The cursor is closed on every path, including when an exception is caught.
			if (cursor != null) {
				cursor.close();
			}
		}
		List<PhotoDirectory> dirs = new ArrayList<PhotoDirectory>();
		dirs.add(all);
		dirs.addAll(dirMap.values());
		return dirs;
	}
}
