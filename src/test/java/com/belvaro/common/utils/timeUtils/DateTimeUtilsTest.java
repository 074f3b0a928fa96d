/*
 * Checks the date helpers against the current clock (readable today/yesterday labels,
 * day-difference checks and reformatting) and the amount formats of DataFormatUtil.
 */
package com.belvaro.common.utils.timeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateTimeUtilsTest {

    /** Cargo and message lists show today's and yesterday's times as 今天/昨天, older ones by pattern. */
    @Test
    public void readableStringNamesTodayAndYesterday() {
        Calendar today = Calendar.getInstance();
        // 00:05 today sits just after the day boundary, so it must still count as today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        assertEquals("今天 00:05", DateTimeUtils.parseDateTime2ReadableString(today.getTimeInMillis(), "MM-dd HH:mm"));
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // 23:59 yesterday sits just before the boundary, so it must count as yesterday, not today.
        yesterday.set(Calendar.HOUR_OF_DAY, 23);
        yesterday.set(Calendar.MINUTE, 59);
        assertEquals("昨天 23:59", DateTimeUtils.parseDateTime2ReadableString(yesterday.getTimeInMillis(), "MM-dd HH:mm"));
        Calendar old = (Calendar) today.clone();
        // The clone keeps the seconds; a date in 2020 is old enough to fall through to the given
        // pattern.
        old.set(2020, Calendar.MARCH, 4, 8, 9);
        assertEquals("03-04 08:09", DateTimeUtils.parseDateTime2ReadableString(old.getTimeInMillis(), "MM-dd HH:mm"));
    }

    /** The sign-in check parses a stored "yyyy-MM-dd HH:mm:ss" date and compares it with today. */
    @Test
    public void dayDiffAndReformattingOfStoredDates() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String now = DateTimeUtils.formatDateTime(System.currentTimeMillis(), pattern);
        // The current time is passed through a string and back to a Date; a difference of 0 days
        // from today must give true.
        assertTrue(DateTimeUtils.getDayDiffFromToday(DateTimeUtils.formatDateTime(now, pattern), 0));
        assertFalse(DateTimeUtils.getDayDiffFromToday(DateTimeUtils.formatDateTime("2020-01-01 10:00:00", pattern), 0));
        // An unparseable date gives false here rather than throwing.
        assertFalse(DateTimeUtils.getDayDiffFromToday(DateTimeUtils.formatDateTime("not a date", pattern), 0));
        assertEquals("2020/01/02", DateTimeUtils.formatDateTime(DateTimeUtils.formatDateTime("2020-01-02", "yyyy-MM-dd"), "yyyy/MM/dd"));
        // A null Date is formatted as an empty string.
        assertEquals("", DateTimeUtils.formatDateTime((java.util.Date) null, "yyyy"));
    }

    @Test
    public void amountsUseThousandsSeparatorAndTwoDecimals() {
        assertEquals("1,234,567.80", DataFormatUtil.formatTosepara3(1234567.8));
        // Text that is not a number is formatted as zero.
        assertEquals("0.00", DataFormatUtil.formatTosepara3("abc"));
        assertEquals("12.50", DataFormatUtil.DF_31_22.format(12.5));
        // DF_31_22 pads to two decimals, while DF_31_30 leaves out the trailing zero.
        assertEquals("12.5", DataFormatUtil.DF_31_30.format(12.5));
    }
}
