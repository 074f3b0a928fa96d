/*
 * Helpers for files and directories. They create folders under the app cache, measure and delete
 * trees recursively, and write byte arrays, JPEG bitmaps and channel copies. Each writer first
 * creates the target's parent folder through makeFolderExists, then opens a stream and closes it
 * in a finally block. Write and copy methods report failure as null or false rather than throwing.
 */
package com.belvaro.common.utils.fileUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 文件和目录操作
 */
public class FileUtils {

    public static boolean hasSdcard() {
        // True only while external storage is mounted read-write; a read-only mount is a different
        // state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用缓存目录(有外部存储时用外部的)下的 name 目录，不存在时创建
     */
    public static File createFileDir(Context context, String name) {
        // getExternalCacheDir can return null when external storage is unavailable, so the
        // internal cache dir is used instead.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the returned directory may still not exist if
            // creation failed.
            dir.mkdirs();
        }
        return dir;
    }

    public static void makeFolderExists(File folder) {
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    public static boolean isFileExists(File dir, String fileName) {
        return dir != null && fileName != null && new File(dir, fileName).exists();
    }

    /**
     * 文件的大小；目录为其中全部文件之和
     */
    public static long getFileSize(File file) {
        // A missing or null path counts as 0 bytes rather than an error.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // Directories themselves add nothing; only regular file lengths are summed, recursing
        // through subfolders.
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for unreadable directories, which then count as 0.
        if (files != null) {
            for (File child : files) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 把 data 写到 dir/fileName；写不成时返回 null
     */
    public static File createSDFile(byte[] data, String dir, String fileName) {
        File folder = new File(dir);
        // Creates dir and any missing parents before opening the file.
        makeFolderExists(folder);
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any existing file of the same name.
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            // An IOException here means null is returned and the partly written file may remain on
            // disk.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void savaBitmap(File dir, String fileName, Bitmap bitmap) {
        makeFolderExists(dir);
        // Only the parent folder is prepared here; saveFile's boolean result is dropped.
        saveFile(bitmap, new File(dir, fileName).getAbsolutePath());
    }

    /**
     * 以 JPEG(质量 100)保存
     */
    public static boolean saveFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // The parent is taken from the path, so a bare name with no parent gives null and nothing
        // is created.
        makeFolderExists(file.getParentFile());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns compress's own result, which can be false without any exception.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 复制文件，返回是否成功
     */
    public static boolean copyFileByChannel(File source, File target) {
        // Only the target's parent folder is created; a missing source raises IOException and
        // yields false.
        makeFolderExists(target.getParentFile());
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(source).getChannel();
            out = new FileOutputStream(target).getChannel();
            long size = in.size();
            long done = 0;
            // transferTo may move fewer bytes than asked, so the loop resumes from done. For a 10
            // MB file copied in 4 MB pieces it runs three times; an empty source skips the loop
            // and leaves an empty target.
            while (done < size) {
                done += in.transferTo(done, size - done, out);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // Both channels are closed in one try, so if closing in throws, out is not closed.
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Only regular files are removed; a directory path or a missing file gives false.
        return file.isFile() && file.delete();
    }

    /**
     * 删除 file；是目录时先删其中内容，deleteSelf 为 false 时保留目录本身
     */
    public static void delFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Children are deleted depth-first with deleteSelf true, so each subdirectory is empty
            // before its own delete call.
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delFile(child, true);
                }
            }
        }
        // With deleteSelf false the emptied directory is kept; a plain file is then left
        // untouched.
        if (deleteSelf) {
            file.delete();
        }
    }

    public static void delSDFile(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除 path 目录中的全部内容，目录保留
     */
    public static void delAllFile(String path) {
        delFile(new File(path), false);
    }

    public static void syncCleanFolder(File folder) {
        // Same as delAllFile, but takes a File.
        delFile(folder, false);
    }
}
