/*
 * Unit tests of ValidateUtils' input rules. An 18-character id number must pass its check digit,
 * with an upper or lower case X accepted. A plate needs its hyphen. A mobile starting 12 fails
 * while 13 passes. Free text holding angle-bracket markup is refused, while ordinary Chinese
 * punctuation passes.
 */
package com.belvaro.common.utils.validateUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilsTest {

    /** Driver registration refuses an id card number whose check digit is wrong. */
    @Test
    public void idCardCheckDigitIsVerified() {
        // These numbers differ only at the end: X and x pass, a final 1 fails the check digit, and
        // 17 characters fail on length. Null yields false rather than an exception.
        assertTrue(ValidateUtils.validateIsIdCard("11010519491231002X"));
        assertTrue(ValidateUtils.validateIsIdCard("11010519491231002x"));
        assertFalse(ValidateUtils.validateIsIdCard("110105194912310021"));
        assertFalse(ValidateUtils.validateIsIdCard("11010519491231002"));
        assertFalse(ValidateUtils.validateIsIdCard(null));
    }

    @Test
    public void plateAndMobileFormats() {
        // Both a five-digit plate and a six-character form starting with D pass, but only with the
        // hyphen.
        assertTrue(ValidateUtils.validateLicensePlateNum("川A-00000"));
        assertTrue(ValidateUtils.validateLicensePlateNum("川A-D12345"));
        assertFalse(ValidateUtils.validateLicensePlateNum("川A00000"));
        assertTrue(ValidateUtils.validateIsMobileNum("13812345678"));
        assertFalse(ValidateUtils.validateIsMobileNum("12812345678"));
        assertFalse(ValidateUtils.limitInputString("退款<script>"));
        assertTrue(ValidateUtils.limitInputString("货物破损，申请退款。"));
    }
}
