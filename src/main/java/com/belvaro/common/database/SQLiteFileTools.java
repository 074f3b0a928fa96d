/*
 * Opens the SQLite file at the given path, creating any missing parent directories first so
 * openOrCreateDatabase can create the file.
 */
package com.belvaro.common.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 按文件路径打开（不存在时创建）数据库。
 */
public class SQLiteFileTools {

    public static SQLiteDatabase openDatabase(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}
