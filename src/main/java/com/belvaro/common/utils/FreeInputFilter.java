/*
 * Numeric input filter that accepts an edit only if the resulting text is digits with at most one
 * dot and at most decimalDigits fractional digits.
 */
package com.belvaro.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能输入数字和一个小数点，小数最多 decimalDigits 位
 */
public class FreeInputFilter implements InputFilter {

    private final int decimalDigits;

    public FreeInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would look after the edit: kept prefix, inserted characters,
        // kept suffix.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.length() == 0) {
            return null;
        }
        // With 2 digits, "12.5" and "12." pass and "12.345" is rejected; returning "" discards the
        // insertion and null accepts it. With decimalDigits of 0 or less, no dot is allowed.
        String regex = decimalDigits > 0 ? "^\\d*(\\.\\d{0," + decimalDigits + "})?$" : "^\\d*$";
        return result.matches(regex) ? null : "";
    }
}
