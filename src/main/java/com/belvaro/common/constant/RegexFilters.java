/*
 * Shared InputFilter arrays for EditTexts, each wrapping one RegexInputFilter built from an
 * anchored pattern; number builds the digit patterns and regex wraps any pattern.
 */
package com.belvaro.common.constant;

import android.text.InputFilter;

import com.belvaro.common.filters.RegexInputFilter;

/**
 * 输入框的过滤器。数字过滤器名中的两位数为整数位数与小数位数，例如 _62 为最多 6 位整数、2 位小数。
 */
public class RegexFilters {

    public static final InputFilter[] SInputFilter_MAX_MONEY_VALUE_62 = number(6, 2);
    public static final InputFilter[] SInputFilter_number_53 = number(5, 3);
    public static final InputFilter[] SInputFilter_number_92 = number(9, 2);
    /** 重量等带小数的数量 */
    public static final InputFilter[] SInputFilter_number_value_1 = number(6, 3);
    /** 件数等整数数量 */
    public static final InputFilter[] SInputFilter_number_value_11 = number(6, 0);
    public static final InputFilter[] TonnageInputFilter = number(3, 2);
    public static final InputFilter[] TonnageInputFilterV2 = number(3, 3);
    public static final InputFilter[] TonnageInputFilterV3 = number(6, 3);
    public static final InputFilter[] TonnageInputFilterNoneDun = number(6, 2);
    /**
     * Up to 20 CJK characters, Latin letters, middle dots or periods.
     */
    public static final InputFilter[] nameInputFilter = regex("^[\\u4e00-\\u9fa5a-zA-Z·.]{0,20}$");
    public static final InputFilter[] ChinesWordAndDot = regex("^[\\u4e00-\\u9fa5·.]{0,20}$");
    public static final InputFilter[] phoneInputFilter = regex("^\\d{0,11}$");
    /**
     * Up to 17 digits, then one optional digit, X or x as the last character.
     */
    public static final InputFilter[] IDCardInputFilter = regex("^\\d{0,17}[\\dXx]?$");
    /** 车辆识别代号 */
    public static final InputFilter[] CodeInputFilter = regex("^[A-Za-z0-9]{0,17}$");
    public static final InputFilter[] Car_engineInputFilter = regex("^[A-Za-z0-9]{0,20}$");
    /** 道路运输证号 */
    public static final InputFilter[] TransportNumber = regex("^[\\u4e00-\\u9fa5A-Za-z0-9]{0,20}$");

    public static InputFilter[] getLengthFilter(int maxLength) {
        // A fresh array on each call, unlike the static fields, whose filter objects are shared by
        // every view that uses them.
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    private static InputFilter[] number(int integerDigits, int decimals) {
        // Zero counts are allowed so partly typed text passes: number(6, 2) gives
        // ^\d{0,6}(\.\d{0,2})?$, which accepts "12." while the user types.
        String fraction = decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : "";
        // With 0 decimals no dot can be typed, since number(6, 0) is ^\d{0,6}$.
        return regex("^\\d{0," + integerDigits + "}" + fraction + "$");
    }

    private static InputFilter[] regex(String regex) {
        return new InputFilter[]{new RegexInputFilter(regex, true)};
    }
}
