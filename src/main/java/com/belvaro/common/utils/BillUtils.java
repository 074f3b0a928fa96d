/*
 * Turns a stored pound-number field into a list, accepting either a JSON string array or delimited
 * text; null or blank input gives an empty list, never null.
 */
package com.belvaro.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据字段的解析
 */
public class BillUtils {

    /**
     * 磅单号：JSON 数组(如 ["A1","A2"])或用逗号、分号分隔的文本
     */
    public static List<String> poundNo2List(String poundNo) {
        List<String> list = new ArrayList<String>();
        if (poundNo == null || poundNo.trim().length() == 0) {
            return list;
        }
        String text = poundNo.trim();
        // A leading "[" selects JSON parsing; if the text is not a valid array, Gson throws rather
        // than falling back to splitting.
        if (text.startsWith("[")) {
            List<String> parsed = new Gson().fromJson(text, new TypeToken<List<String>>() {
            }.getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
            return list;
        }
        // ASCII and full-width commas and semicolons all split, and blank pieces are dropped:
        // "A1，A2;;A3 " gives [A1, A2, A3].
        for (String item : text.split("[,，;；]")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
