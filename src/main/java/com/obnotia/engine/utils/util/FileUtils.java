/*
 * Empties a directory recursively, emptying subdirectories first because File.delete() removes
 * only an empty directory. Failures are folded in with &=, which does not short-circuit, so every
 * entry is still tried.
 */
package com.obnotia.engine.utils.util;

import java.io.File;

/**
 * 文件工具
 */
public final class FileUtils {

    /**
     * 删除目录中的全部内容，目录本身保留
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteFilesInDir(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }
}
