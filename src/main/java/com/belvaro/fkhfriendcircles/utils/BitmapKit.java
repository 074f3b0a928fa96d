/*
 * Re-encodes an image file as JPEG at falling quality until it fits the size target, then writes
 * it to another directory.
 */
package com.belvaro.fkhfriendcircles.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class BitmapKit {

	/** 压缩后的目标大小 */
	public static final int MAX_SIZE_KB = 200;

	/**
	 * 按质量压缩图片，保存到目录destDir下同名的文件，返回新文件路径；失败返回null
	 */
	public static String compressByQuality(String srcPath, String destDir) {
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops in steps of 10 until the output is at most 200 KB or quality reaches 10.
		// For example, 450 KB at 100 and 260 KB at 90 lead to 180 KB at 80, where the loop stops.
		while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// The output keeps the source file name, so an existing file with that name in destDir is
		// overwritten.
		File target = FileKit.createByFullPath(destDir, srcPath);
		FileKit.createFile(target);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(target);
			out.writeTo(fos);
			return target.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignore) {
			}
		}
	}
}
