/*
 * Opens the cache database on first use and hands the same FunnyDB to every caller with the same
 * application context.
 */
package com.belvaro.common.database;

import android.content.Context;

/**
 * 应用的本地缓存库（"fkh_cache.db"），整个进程共用一个 FunnyDB。
 */
public class DBCacheFactory {

    public static final String DB_NAME = "fkh_cache.db";

    private static FunnyDB instance;
    private static Context instanceContext;

    public static synchronized FunnyDB getInstance(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // 进程内只有一个 Application；换了 Application（测试中）就换新的库连接
        if (instance == null || instanceContext != app) {
            instance = FunnyDB.create(app, DB_NAME);
            instanceContext = app;
        }
        return instance;
    }
}
