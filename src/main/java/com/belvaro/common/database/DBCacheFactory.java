package com.belvaro.common.database;

import android.content.Context;

/**
 * 应用的本地缓存库（"fkh_cache.db"），整个进程共用一个 FunnyDB。
 */
public class DBCacheFactory {

    public static final String DB_NAME = "fkh_cache.db";

    private static FunnyDB instance;

    public static synchronized FunnyDB getInstance(Context context) {
        if (instance == null) {
            instance = FunnyDB.create(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME);
        }
        return instance;
    }
}
