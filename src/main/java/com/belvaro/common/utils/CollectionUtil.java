/*
 * Collection helpers that treat a null collection like an empty one for size, emptiness, first and
 * last element, copying and searching.
 */
package com.belvaro.common.utils;

import com.belvaro.common.interfaces.ITaskCaller;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具，null 当作空集合
 */
public class CollectionUtil {

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> T findFirstItem(List<T> list) {
        // A null or empty list yields null, so a list whose first element is null looks the same
        // as an empty one.
        return isEmpty(list) ? null : list.get(0);
    }

    public static <T> T getLastItem(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * 清空 target 后放入 source 的全部元素
     */
    public static <T> void copy(List<T> target, List<? extends T> source) {
        // A null target is ignored; a null source leaves the target cleared and empty. Passing one
        // list as both arguments empties it, because clear runs before addAll.
        if (target == null) {
            return;
        }
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }

    /**
     * 第一个让 caller 返回 true 的元素(caller 收到的 source 为 true)，没有时为 null
     */
    public static <T> T scanDataList(List<T> list, ITaskCaller<T, Boolean> caller) {
        if (list == null) {
            return null;
        }
        for (T item : list) {
            // Each item is passed with Boolean.TRUE as the second argument; a null result counts
            // as no match, and the scan stops at the first true.
            Boolean matched = caller.callTask(item, Boolean.TRUE);
            if (matched != null && matched) {
                return item;
            }
        }
        return null;
    }
}
