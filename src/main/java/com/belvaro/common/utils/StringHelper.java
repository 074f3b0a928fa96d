/*
 * Picks one trimmed item out of a comma-separated string.
 */
package com.belvaro.common.utils;

/**
 * 拆分逗号分隔的字符串
 */
public class StringHelper {

    /**
     * 第 index 项(从 0 开始)；为空或越界时返回 null
     */
    public static String getSplitStringFromIndex(String value, int index) {
        if (value == null || value.length() == 0 || index < 0) {
            return null;
        }
        // split drops trailing empty items: "a,b," has two items, so index 2 gives null, while
        // "a,,b" at index 1 gives "".
        String[] items = value.split(",");
        return index < items.length ? items[index].trim() : null;
    }
}
