/*
 * Formats amounts and other numbers for display. Fixed-scale strings use BigDecimal half-up
 * rounding on the Double.toString form. subZeroAndDot trims trailing zeros, and addDouble and
 * subDouble do exact decimal arithmetic. Null Number or Integer inputs are treated as 0 or empty
 * rather than thrown on.
 */
package com.belvaro.common.utils.numberUtils;

import java.math.BigDecimal;

/**
 * 金额、重量等数字的显示
 */
public class NumberUtils {

    public static String getTwoBitString(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getThreeBitString(double value) {
        return new BigDecimal(Double.toString(value)).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // 金额：两位小数
    public static String getMoneyString(double value) {
        return getTwoBitString(value);
    }

    public static String getMoneyWithUnitStrig(double value) {
        return getMoneyString(value) + "元";
    }

    public static String formatFloatString(String value) {
        // Unparsable or null text formats as "0.00", since orgParseDouble yields 0.
        return getTwoBitString(DigitUtil.orgParseDouble(value));
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "12.500" -> "12.5"，"3.00" -> "3"
     */
    public static String subZeroAndDot(String value) {
        // Requires a dot after the first char, so integers such as "100" keep their zeros; text
        // starting with a dot, like ".50", is left unchanged.
        if (value != null && value.indexOf('.') > 0) {
            value = value.replaceAll("0+$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    /**
     * 数字的文本，去掉末尾的 0；null 为空串
     */
    public static String getStringToNum(Number value) {
        if (value == null) {
            return "";
        }
        // Going through BigDecimal avoids exponent form: a Double of 1.0E-7 becomes "0.00000010",
        // then "0.0000001".
        return subZeroAndDot(new BigDecimal(value.toString()).toPlainString());
    }

    public static String getStringToNum(String value) {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        try {
            return getStringToNum(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number is returned as given.
            return value;
        }
    }

    public static int null2ZeroOrSelf(Integer value) {
        return value == null ? 0 : value;
    }

    public static boolean isZero(Number value) {
        // Null counts as zero.
        return value == null || value.doubleValue() == 0;
    }

    public static boolean isNotZero(Number value) {
        return !isZero(value);
    }

    public static double addDouble(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (double value : values) {
            // Each value enters as its decimal text, so 0.1 + 0.2 gives 0.3 rather than
            // 0.30000000000000004.
            sum = sum.add(new BigDecimal(Double.toString(value)));
        }
        return sum.doubleValue();
    }

    public static double subDouble(Double a, Double b) {
        BigDecimal x = new BigDecimal(Double.toString(a == null ? 0 : a));
        BigDecimal y = new BigDecimal(Double.toString(b == null ? 0 : b));
        return x.subtract(y).doubleValue();
    }

    /**
     * 手机号中间四位隐藏，如 13812345678 -> 138****5678
     */
    public static String getHindPhoneNumerString(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            // Numbers shorter than 7 chars come back unmasked; exactly 7 chars give the first
            // three plus "****".
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
