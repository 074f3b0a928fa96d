/*
 * Keeps one open SQLiteDatabase per database name under the app's databases directory, and fills a
 * new file from the bundled CSV. openDatabase returns the cached handle while it is open.
 * Otherwise it opens the file and, only when the file did not exist beforehand, runs
 * importAssetData in a transaction. A failed import closes the handle and deletes the file, so the
 * next open runs the import again. The cache is reached only through synchronized methods.
 */
package com.belvaro.common.database.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.common.database.SQLiteFileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 省市区数据库（应用 databases 目录下）。库文件不存在时建表 ChinaArea，并导入 assets/china_area.csv：
 * 省一行的 parent_id 为 0，市的 parent_id 为所在省的 id，区县的 parent_id 为所在市的 id。
 * 服务端下发的新库会整个替换库文件（见 RawDatabaseManager）。
 */
public class ChinaAreaDatabase {

    public static final String ASSET_FILE = "china_area.csv";
    public static final String CREATE_TABLE_SQL = "CREATE TABLE ChinaArea(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "code VARCHAR(20) NOT NULL,province VARCHAR(20) NOT NULL,city VARCHAR(20) DEFAULT (NULL),"
            + "area VARCHAR(20) DEFAULT (NULL),parent_id INT(11) NOT NULL);";

    private static ChinaAreaDatabase instance;

    private final Context context;
    private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private ChinaAreaDatabase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A null context returns the existing instance, which is null before the first call with a
     * non-null context.
     */
    public static synchronized ChinaAreaDatabase getRawDatabaseManager(Context context) {
        // 进程内只有一个 Application；换了 Application（测试中）就换新的实例
        if (context != null && (instance == null || instance.context != context.getApplicationContext())) {
            instance = new ChinaAreaDatabase(context);
        }
        return instance;
    }

    /**
     * 数据库文件所在的目录。
     */
    public String getDatabaseFilePath() {
        return context.getDatabasePath(ASSET_FILE).getParent();
    }

    public String getDatabaseFile(String databaseName) {
        return new File(getDatabaseFilePath(), databaseName).getPath();
    }

    public synchronized SQLiteDatabase openDatabase(String databaseName) {
        SQLiteDatabase db = databases.get(databaseName);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = new File(getDatabaseFile(databaseName));
        // Existence is checked before opening because openOrCreateDatabase creates the file, after
        // which a new file could no longer be told apart from an old one.
        boolean exists = file.exists();
        db = SQLiteFileTools.openDatabase(file);
        if (!exists) {
            try {
                importAssetData(db);
            } catch (RuntimeException e) {
                db.close();
                file.delete();
                throw e;
            }
        }
        databases.put(databaseName, db);
        return db;
    }

    public synchronized void closeDatabase(String databaseName) {
        SQLiteDatabase db = databases.remove(databaseName);
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Lines are code,province,city,area. Table creation and all inserts share one transaction, so
     * without setTransactionSuccessful, endTransaction rolls everything back.
     */
    private void importAssetData(SQLiteDatabase db) {
        db.beginTransaction();
        BufferedReader reader = null;
        try {
            db.execSQL(CREATE_TABLE_SQL);
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET_FILE), "UTF-8"));
            Map<String, Long> ids = new HashMap<String, Long>();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // The three padding commas and split limit -1 guarantee at least four fields. For
                // example, "100,P" becomes "100,P,,," and splits into 100, P and three empty
                // strings.
                String[] parts = (line + ",,,").split(",", -1);
                String province = parts[1].trim();
                String city = parts[2].trim();
                String area = parts[3].trim();
                // The parent comes from the most specific non-empty level. A district points at
                // province/city and a city at its province. A province row has no parent key,
                // which gives parent_id 0.
                String parentKey = area.length() > 0 ? province + "/" + city : city.length() > 0 ? province : null;
                Long parentId = parentKey == null ? Long.valueOf(0) : ids.get(parentKey);
                // A parent's id is known only if its row came earlier in the file, so a child
                // listed before its parent, or without one, is skipped.
                if (parentId == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("code", parts[0].trim());
                values.put("province", province);
                values.put("city", city.length() > 0 ? city : null);
                values.put("area", area.length() > 0 ? area : null);
                values.put("parent_id", parentId);
                long id = db.insertOrThrow("ChinaArea", null, values);
                // Only province and city rows register their id, under "P" or "P/C". A later
                // duplicate key replaces the earlier id. Trace: "1,P,," gets id 1 under P,
                // "2,P,C," gets parent 1 and id 2 under P/C, and "3,P,C,D" gets parent 2.
                if (area.length() == 0) {
                    ids.put(city.length() > 0 ? province + "/" + city : province, id);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new IllegalStateException("省市区数据读取失败", e);
        } finally {
            db.endTransaction();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
