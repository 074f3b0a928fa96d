/*
 * File helpers that create missing parent directories before creating or writing a file. They
 * report IOException as null or false instead of throwing it.
 */
package com.belvaro.fkhfriendcircles.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileKit {

	public static boolean isFileExists(File file) {
		return file != null && file.exists();
	}

	public static boolean isFileAndExists(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.exists();
	}

	/** 创建文件（含上级目录），已存在时直接返回 */
	public static File createFile(File file) {
		if (file == null) {
			return null;
		}
		try {
			File parent = file.getParentFile();
			// Parent directories are made first because createNewFile fails when its directory is
			// missing.
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	public static File createFile(File dir, String name) {
		return createFile(new File(dir, name));
	}

	public static File createTempFile(File dir, String prefix, String suffix) {
		try {
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// A null dir uses the system temp directory. A prefix shorter than three characters
			// throws IllegalArgumentException, which this catch does not handle.
			return File.createTempFile(prefix, suffix, dir);
		} catch (IOException e) {
			return null;
		}
	}

	/** 目录dirPath中与srcPath同名的文件（不创建） */
	public static File createByFullPath(String dirPath, String srcPath) {
		// Only the file name of srcPath is kept: /a/b/c.jpg with dir /x gives /x/c.jpg.
		return new File(dirPath, new File(srcPath).getName());
	}

	public static boolean copy(File from, File to) {
		if (from == null || to == null || !from.exists()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			createFile(to);
			in = new FileInputStream(from);
			// FileOutputStream truncates the target, so the copy replaces any earlier content.
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignore) {
			}
		}
	}
}
