/*
 * Shared number and date formats for display. The DecimalFormat constants fix the digits and
 * grouping by pattern. The format methods build a new formatter on each call; dates use
 * Locale.CHINA.
 */
package com.belvaro.common.utils.timeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数字和日期的显示格式。
 * DF_a1_xy：a=3 不分组，a=4 千分位分组；x 为最多小数位，y 为最少小数位。
 */
public class DataFormatUtil {

    public static final DecimalFormat DF_31_22 = new DecimalFormat("0.00");
    /**
     * "#" digits are optional, so 2.5 prints as "2.5" and 2 as "2".
     */
    public static final DecimalFormat DF_31_30 = new DecimalFormat("0.###");
    public static final DecimalFormat DF_31_33 = new DecimalFormat("0.000");
    /**
     * Two to four decimals: 1.5 gives "1.50" and 1.23456 gives "1.2346".
     */
    public static final DecimalFormat DF_31_42 = new DecimalFormat("0.00##");
    public static final DecimalFormat DF_41_22 = new DecimalFormat("#,##0.00");
    // 人民币金额，去掉多余的 0
    public static final DecimalFormat RMB_Flex = new DecimalFormat("¥#,##0.##");

    public static final String FORMAT_V2 = "yyyy.MM.dd";

    public static String formatLongTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 千分位分隔，两位小数，如 1234567.8 -> 1,234,567.80
     */
    public static String formatTosepara3(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /**
     * 文本形式的数字；不是数字时按 0
     */
    public static String formatTosepara3(String value) {
        double d;
        try {
            // A null value throws inside the try and, like non-numeric text, is caught, so "abc"
            // and null both format as "0.00".
            d = Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            d = 0;
        }
        return formatTosepara3(d);
    }
}
