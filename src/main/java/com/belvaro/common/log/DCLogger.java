/*
 * Keeps records in a static list guarded by the class lock; cache appends them to one
 * newline-joined string in SharedPreferences and empties the list, and recover splits that string
 * back and puts those records ahead of any collected since. Because newline is the separator,
 * collect turns newlines inside a record into spaces.
 */
package com.belvaro.common.log;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据收集日志：运行中收集的记录在退出时缓存到本地(cache)，下次登录或联网后取回(recover)继续使用。
 */
public class DCLogger {

    public static final String PREFS_NAME = "dc_logger";
    public static final String KEY_RECORDS = "records";
    private static final String SEPARATOR = "\n";

    private static final List<String> records = new ArrayList<String>();

    public static synchronized void collect(String record) {
        if (record != null) {
            // Example: "a\nb" is stored as "a b", so it cannot split into two records on recover.
            records.add(record.replace(SEPARATOR, " "));
        }
    }

    public static synchronized List<String> getRecords() {
        // Returns a copy, so callers can iterate without the lock and do not see later changes.
        return new ArrayList<String>(records);
    }

    /**
     * 把内存中的记录写到本地，内存清空
     */
    public static synchronized void cache(Context context) {
        if (context == null || records.isEmpty()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String old = sp.getString(KEY_RECORDS, "");
        StringBuilder sb = new StringBuilder(old);
        for (String record : records) {
            // The separator goes only between entries: old "x" plus records y and z gives
            // "x\ny\nz".
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(record);
        }
        // commit writes synchronously before the in-memory list is cleared.
        sp.edit().putString(KEY_RECORDS, sb.toString()).commit();
        records.clear();
    }

    /**
     * 取回缓存的记录放回内存，本地的清除
     */
    public static synchronized void recover(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String cached = sp.getString(KEY_RECORDS, "");
        if (cached.length() == 0) {
            return;
        }
        List<String> restored = new ArrayList<String>();
        for (String record : cached.split(SEPARATOR)) {
            // Empty pieces are skipped, so blank lines in the stored string never become empty
            // records.
            if (record.length() > 0) {
                restored.add(record);
            }
        }
        // Inserted at index 0 so cached older records stay before those collected in this run.
        records.addAll(0, restored);
        sp.edit().remove(KEY_RECORDS).commit();
    }
}
