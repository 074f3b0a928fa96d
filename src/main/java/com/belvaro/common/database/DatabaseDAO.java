/*
 * Stores verification results as JSON text, produced by RetrofitHelper, in one table of a
 * caller-supplied database, keyed by mobile number.
 */
package com.belvaro.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.common.entity.VerifyMobileNoEntity;
import com.belvaro.common.network.RetrofitHelper;

/**
 * 来电号码校验结果的本地缓存（表 tb_verify_mobile，按号码保存一条）。
 */
public class DatabaseDAO {

    public static final String TABLE = "tb_verify_mobile";

    private final SQLiteDatabase db;

    public DatabaseDAO(SQLiteDatabase db) {
        this.db = db;
        // IF NOT EXISTS makes repeated construction a no-op when the table already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (mobile TEXT PRIMARY KEY, content TEXT, cache_time INTEGER)");
    }

    public void cacheUser(String mobile, VerifyMobileNoEntity user) {
        ContentValues values = new ContentValues();
        values.put("mobile", mobile);
        values.put("content", RetrofitHelper.toJson(user));
        values.put("cache_time", System.currentTimeMillis());
        // mobile is the primary key, so REPLACE overwrites the earlier row and its cache_time
        // instead of adding a second row.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 没有缓存时返回 null。
     */
    public VerifyMobileNoEntity getUserByPhone(String mobile) {
        Cursor cursor = db.query(TABLE, new String[]{"content"}, "mobile = ?", new String[]{mobile}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Only the first row is read, since the primary key allows at most one.
                return RetrofitHelper.fromJson(cursor.getString(0), VerifyMobileNoEntity.class);
            }
            return null;
        } finally {
            // The cursor is closed in finally, so a JSON parse error does not leave it open.
            cursor.close();
        }
    }

    public void closeDB() {
        // The isOpen check makes a second call do nothing.
        if (db.isOpen()) {
            db.close();
        }
    }
}
