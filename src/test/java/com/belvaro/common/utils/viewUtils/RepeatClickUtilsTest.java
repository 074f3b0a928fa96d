/*
 * Tests RepeatClickUtils.check, which returns true once taps under a key exceed the allowed count
 * within the interval. Counts are kept per key in static state that outlives a single test, so
 * each test here uses keys of its own.
 */
package com.belvaro.common.utils.viewUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RepeatClickUtilsTest {

    /** The withdraw button allows one tap a second, the voice-call button two taps in two seconds. */
    @Test
    public void tapsBeyondTheAllowedCountInTheIntervalAreRepeats() {
        assertFalse(RepeatClickUtils.check("test_withdraw", 1000L, 1));
        assertTrue(RepeatClickUtils.check("test_withdraw", 1000L, 1));
        assertFalse(RepeatClickUtils.check("test_voip", 2000L, 2));
        assertFalse(RepeatClickUtils.check("test_voip", 2000L, 2));
        assertTrue(RepeatClickUtils.check("test_voip", 2000L, 2));
        // keys are independent
        assertFalse(RepeatClickUtils.check("test_other", 1000L, 1));
    }

    @Test
    public void aTapAfterTheIntervalIsAllowedAgain() throws InterruptedException {
        assertFalse(RepeatClickUtils.check("test_interval", 50L, 1));
        // Sleeping 80 ms outlasts the 50 ms interval, so the next tap counts as the first of a new
        // window.
        Thread.sleep(80L);
        assertFalse(RepeatClickUtils.check("test_interval", 50L, 1));
    }
}
