/*
 * Static map from request keys to response text, shared by all callers in the process.
 */
package com.belvaro.common.database;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口返回内容的缓存（按 RequestInfo.generateHttpEtagKey() 存放），进程内有效。
 */
public class CacheUtils {

    private static final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();

    public static void put(String key, String content) {
        // Null keys or content are ignored because ConcurrentHashMap rejects nulls.
        if (key != null && content != null) {
            cache.put(key, content);
        }
    }

    public static String get(String key) {
        return key == null ? null : cache.get(key);
    }

    /**
     * Removes only the entry for this key; the no-argument overload clears everything.
     */
    public static void removeAll(String key) {
        if (key != null) {
            cache.remove(key);
        }
    }

    public static void removeAll() {
        cache.clear();
    }
}
