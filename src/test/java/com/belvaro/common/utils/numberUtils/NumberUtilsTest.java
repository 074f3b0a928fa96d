/*
 * Checks money rounding, zero trimming, exact decimal addition and subtraction, lenient number
 * parsing and phone masking, all in plain JUnit.
 */
package com.belvaro.common.utils.numberUtils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    /** Money is shown rounded half up to cents; 2.675 is not a binary 2.67499... here. */
    @Test
    public void moneyRoundsHalfUpAndTrailingZerosCanBeDropped() {
        assertEquals("2.68", NumberUtils.getTwoBitString(2.675));
        // The double nearest 1.005 lies slightly below it, yet the result must still round up to
        // 1.01.
        assertEquals("1.01", DigitUtil.parseDoubleString(1.005, 2));
        assertEquals("12.5", NumberUtils.subZeroAndDot("12.500"));
        assertEquals("3", NumberUtils.subZeroAndDot("3.00"));
        assertEquals("100", NumberUtils.subZeroAndDot("100"));
        // A delta of 0 demands exact results; plain double arithmetic gives 0.30000000000000004
        // for 0.1 + 0.2.
        assertEquals(0.3, NumberUtils.addDouble(0.1, 0.2), 0.0);
        assertEquals(0.1, NumberUtils.subDouble(0.3, 0.2), 0.0);
    }

    @Test
    public void badNumberTextCountsAsZero() {
        assertEquals(0.0, DigitUtil.orgParseDouble("12a"), 0.0);
        assertEquals(0.0, DigitUtil.orgParseDouble(null), 0.0);
        // Surrounding spaces and comma grouping are both accepted.
        assertEquals(1234.5, DigitUtil.orgParseDouble(" 1,234.5 "), 0.0);
        assertEquals(0, NumberUtils.null2ZeroOrSelf(null));
        // The first 3 and last 4 digits stay visible and the middle 4 are masked.
        assertEquals("138****5678", NumberUtils.getHindPhoneNumerString("13812345678"));
    }
}
