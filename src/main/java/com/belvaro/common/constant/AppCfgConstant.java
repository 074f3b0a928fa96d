/*
 * Static helpers that map unit names to numeric codes through the order of UNITS, pull the unit
 * out of a quantity string, and URL-encode request values.
 */
package com.belvaro.common.constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 应用配置常量：货物单位及其编码，参数编码。
 */
public class AppCfgConstant {

    /** 单位名称，下标 + 1 为单位编码（1 吨、2 件、3 方 … 11 立方米） */
    public static final String[] UNITS = {"吨", "件", "方", "辆", "车", "个", "台", "箱", "车次", "趟", "立方米"};
    public static final String DEFAULT_UNIT = "吨";

    /**
     * 单位名称对应的编码，未知单位为 0。
     */
    public static int parseUnitInt(String unit) {
        if (unit == null) {
            return 0;
        }
        // Surrounding spaces are ignored, so " 立方米 " gives 11.
        String value = unit.trim();
        for (int i = 0; i < UNITS.length; i++) {
            if (UNITS[i].equals(value)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 从带单位的数量中取出单位，例如 "30吨" 得到 "吨"，"2车次" 得到 "车次"；没有单位时为默认单位 "吨"。
     */
    public static String parseUnitIntFromValue(String value) {
        if (value == null) {
            return DEFAULT_UNIT;
        }
        // Leading digits, dots and spaces are stripped, so "2.5 方" gives "方"; text that does not
        // start with a number is kept whole.
        String unit = value.trim().replaceFirst("^[0-9.\\s]+", "").trim();
        return unit.length() == 0 ? DEFAULT_UNIT : unit;
    }

    /**
     * 按 UTF-8 做 URL 编码，null 得到 ""。
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Spaces become '+', as in form encoding.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
