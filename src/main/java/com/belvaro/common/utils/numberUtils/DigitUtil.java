/*
 * Parses numeric text leniently and rounds half up through BigDecimal. Parsing trims the text and
 * drops commas, and any null or unparsable input becomes 0. Rounding goes through Double.toString,
 * so the decimal digits the user sees are what gets rounded.
 */
package com.belvaro.common.utils.numberUtils;

import java.math.BigDecimal;

/**
 * 数字文本的解析和舍入(四舍五入)
 */
public class DigitUtil {

    /**
     * 解析失败或为空时返回 0
     */
    public static double orgParseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Thousands separators are removed first, so " 1,234.5 " parses as 1234.5.
            return Double.parseDouble(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float orgParseFloat(String value) {
        return (float) orgParseDouble(value);
    }

    public static double parseDouble(String value) {
        return orgParseDouble(value);
    }

    public static double parseDouble(String value, int scale) {
        return parseDoubleImpl(orgParseDouble(value), scale);
    }

    public static double parseDoubleImpl(double value, int scale) {
        // Double.toString gives the shortest decimal form, so 1.005 rounds to 1.01. new
        // BigDecimal(1.005) would hold 1.00499… and round to 1.0.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double halfUp(BigDecimal value, int scale) {
        if (value == null) {
            return 0;
        }
        return value.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留 scale 位小数的文本，如 (1.005, 2) -> "1.01"；null 视为 0
     */
    public static String parseDoubleString(Double value, int scale) {
        double d = value == null ? 0 : value;
        // toPlainString keeps trailing zeros and avoids exponent form, so (2.5, 2) gives "2.50".
        return new BigDecimal(Double.toString(d)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String parseDoubleString(double value) {
        return parseDoubleString(value, 2);
    }

    // 取整(四舍五入)后的文本
    public static String parseIntString(double value) {
        return new BigDecimal(Double.toString(value)).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
