/*
 * One shared instance holds objects by string key in a concurrent map, so screens on different
 * threads can hand values across.
 */
package com.belvaro.common.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行期内存缓存，用于在界面之间传递不便放进 Intent 的对象。
 */
public class RunTimeCache {

    public static final RunTimeCache instance = new RunTimeCache();

    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    /**
     * value 为 null 时删除 key。
     */
    public void put(String key, Object value) {
        // ConcurrentHashMap refuses null values, so null is turned into a removal; a null key
        // throws.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    public Object get(String key) {
        return cache.get(key);
    }

    /**
     * 取出并删除。
     */
    public Object getOnce(String key) {
        return cache.remove(key);
    }
}
