/*
 * Lets code ask for an open SQLiteDatabase without knowing where it comes from.
 */
package com.belvaro.common.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 提供一个已打开的数据库。
 */
public interface DatabaseProvider {

    SQLiteDatabase open() throws SQLException;
}
