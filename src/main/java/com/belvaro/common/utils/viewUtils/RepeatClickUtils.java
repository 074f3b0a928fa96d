/*
 * Throttles clicks per key by keeping the times of recently allowed clicks in a shared map; check
 * drops times at least one interval old and blocks once the remaining count reaches the limit.
 */
package com.belvaro.common.utils.viewUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 防重复点击：同一个 key 在 interval 毫秒内最多放行 count 次，超过时 check 返回 true(重复)
 */
public class RepeatClickUtils {

    public static final String DEFAULT_KEY = "default";
    public static final long DEFAULT_INTERVAL = 800L;

    private static final Map<String, LinkedList<Long>> clickTimes = new HashMap<String, LinkedList<Long>>();

    public static boolean check() {
        return check(DEFAULT_KEY, DEFAULT_INTERVAL, 1);
    }

    public static boolean check(String key) {
        return check(key, DEFAULT_INTERVAL, 1);
    }

    public static synchronized boolean check(String key, long interval, int count) {
        long now = System.currentTimeMillis();
        LinkedList<Long> times = clickTimes.get(key);
        if (times == null) {
            times = new LinkedList<Long>();
            clickTimes.put(key, times);
        }
        while (!times.isEmpty() && now - times.getFirst() >= interval) {
            times.removeFirst();
        }
        // Blocked clicks are not recorded, so with count 1 and 800 ms, clicks at 0, 500 and 900 ms
        // give false, true, false.
        if (times.size() >= count) {
            return true;
        }
        times.addLast(now);
        return false;
    }
}
