/*
 * Opens one SQLite database file holding a single area table indexed by code, created and
 * versioned through the nested SQLiteOpenHelper. The constructor only builds the helper. The file
 * is created or upgraded lazily, when open() first asks the helper for a database. open() keeps
 * the returned handle in a field that close() later uses, so open() has to run before close().
 */
package com.belvaro.driver.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvaro.common.database.DatabaseProvider;
import com.belvaro.common.exception.ExceptionCollecter;

public class DatabaseAdapter implements DatabaseProvider {

    public static String cacheTag = "Cache";
    public final Context context;
    /**
     * Builds the schema on first open and rebuilds it from scratch on any version change; it keeps
     * the context so it can be handed to the migration hook.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public final Context context;
        public DatabaseHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.context = context;
        }

        /**
         * Runs every statement inside one transaction. setTransactionSuccessful is reached only if
         * all statements succeed, so endTransaction either commits all of them or rolls all of
         * them back. A failure is collected and logged, not rethrown.
         */
        private void execAllInTransaction(SQLiteDatabase db, String[] sqls) {
            db.beginTransaction();
            try {
                for (String sql : sqls) {
                    db.execSQL(sql);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
                Log.e("FKH", "AbstractBaseActivity/OnInit >>> init db failed, e: " + e.getLocalizedMessage());
            } finally {
                db.endTransaction();
            }
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both statements run directly on db, because SQLiteOpenHelper already calls onCreate
            // inside its own transaction; if either one throws, the open fails.
            String[] sqls = new String[2];
            Log.w(cacheTag, "create table cache...");
            sqls[0] = "CREATE TABLE IF NOT EXISTS ChinaArea ( "
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "code VARCHAR NOT NULL,"
                    + "province VARCHAR NOT NULL,"
                    + "city VARCHAR,"
                    + "area VARCHAR,"
                    + "parent_id INTEGER NOT NULL"
                    + ");";
            db.execSQL(sqls[0]);
            Log.w(cacheTag, "create table cache composite index...");
            // The index has no IF NOT EXISTS guard. It still succeeds on upgrade because dropping
            // the table also drops its index.
            sqls[1] = "CREATE index chinaarea_com_index on ChinaArea(code);";
            db.execSQL(sqls[1]);
            return;
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(cacheTag, "Upgrading from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");

            try {
                db.execSQL(DropTableSql);
                Log.w(cacheTag, "drop table success.");
            } catch (SQLException e) {
                ExceptionCollecter.collect(e);
                Log.w(cacheTag, "drop table failed. e: " + e.getLocalizedMessage());
            }
            onCreate(db);
            migrateCache(context, db);
        }
        private final static String DropTableSql = "DROP TABLE IF EXISTS ChinaArea";
        private void migrateCache(Context context, SQLiteDatabase db) {
        }
    }

    public static String getCacheTag() {
        return cacheTag;
    }

    public DatabaseHelper helper;
    public SQLiteDatabase database;

    public DatabaseAdapter(Context ctx) {
        this.context = ctx;
        // Version 5: opening a file with a lower version goes through onUpgrade, which rebuilds
        // the table.
        helper = new DatabaseHelper(context, "FkhDriver.db", null,
                5);
    }

    /**
     * Closes whatever handle the last open() stored in the database field.
     */
    public void close() {
        database.close();
    }

    @Override
    public SQLiteDatabase open() throws SQLException {
        try {
            database = helper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionCollecter.collect(e);
            database = helper.getReadableDatabase();
        }
        return database;
    }
}
