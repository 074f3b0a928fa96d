/*
 * Calendar-based date arithmetic in the default time zone and locale.
 */
package com.belvaro.common.utils.timeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class DateUtils {

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over month and year ends, so Jan 31 plus 1 gives Feb 1; negative days go
        // back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Compares year and day of year in the default time zone; the time of day is ignored.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
