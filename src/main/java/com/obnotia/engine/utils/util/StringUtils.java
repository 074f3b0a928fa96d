/*
 * Null-safe string helpers: emptiness tests in which null counts as empty, removal of each
 * occurrence of a substring, and a SpannableString that colors and bolds the first match of a key.
 */
package com.obnotia.engine.utils.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 字符串工具
 */
public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * 删除 value 中所有的 target，如 ("-", "京A-12345") -> "京A12345"；value 为空时原样返回
     */
    public static String replaceAll(String target, String value) {
        // A null or empty value or target returns value as it is, so null in gives null out.
        if (isEmpty(value) || isEmpty(target)) {
            return value;
        }
        return value.replace(target, "");
    }

    /**
     * content 中第一次出现的 key 显示为 color 色的粗体
     */
    public static SpannableString getColorSpanBoldStyleSpanString(String content, String key, int color) {
        // Null content still yields an empty SpannableString, so callers never get null.
        SpannableString sp = new SpannableString(content == null ? "" : content);
        if (isEmpty(content) || isEmpty(key)) {
            return sp;
        }
        int start = content.indexOf(key);
        // indexOf finds only the first match: for content "共3单3" and key "3" only index 1 to 2 is
        // styled. EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
        if (start >= 0) {
            int end = start + key.length();
            sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
