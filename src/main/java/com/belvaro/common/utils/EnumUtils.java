/*
 * Two-way lookup over a list of key/value entries: findKey maps an integer to its key and
 * findValue maps a key to its integer. Each returns the caller's default when the input or list is
 * null or nothing matches, and the first matching entry wins when there are duplicates.
 */
package com.belvaro.common.utils;

import com.belvaro.common.entity.EnumEntity;

import java.util.List;

/**
 * 在 key-value 列表中互查
 */
public class EnumUtils {

    /**
     * value 对应的 key；找不到时返回 defaultKey
     */
    public static String findKey(Integer value, String defaultKey, List<EnumEntity> list) {
        if (value != null && list != null) {
            for (EnumEntity entity : list) {
                if (entity.getValue() == value) {
                    return entity.getKey();
                }
            }
        }
        return defaultKey;
    }

    /**
     * key 对应的 value；找不到时返回 defaultValue
     */
    public static Integer findValue(String key, Integer defaultValue, List<EnumEntity> list) {
        if (key != null && list != null) {
            for (EnumEntity entity : list) {
                // Calling equals on the argument means an entry with a null key never matches
                // rather than throwing.
                if (key.equals(entity.getKey())) {
                    return entity.getValue();
                }
            }
        }
        return defaultValue;
    }
}
