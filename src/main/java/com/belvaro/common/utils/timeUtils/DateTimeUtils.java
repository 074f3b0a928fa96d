/*
 * Formats and parses dates with SimpleDateFormat in Locale.CHINA, making a new formatter for each
 * call. Null or blank inputs give "" or null instead of throwing. Relative "今天" and "昨天" labels
 * and the day checks come from dayDiff, which counts calendar days in the default time zone.
 */
package com.belvaro.common.utils.timeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间的格式化和解析
 */
public class DateTimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static SimpleDateFormat createSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return createSimpleDateFormat(pattern).format(date);
    }

    public static String formatDateTime(long timeMillis, String pattern) {
        return formatDateTime(new Date(timeMillis), pattern);
    }

    /**
     * 按 pattern 解析时间文本；为空或格式不对时返回 null
     */
    public static Date formatDateTime(String dateTime, String pattern) {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default and parses a leading match, so some
            // out-of-range fields roll over instead of failing.
            return createSimpleDateFormat(pattern).parse(dateTime.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    // 当前时间，如 2024-05-01 08:30:00，用作列表刷新时间
    public static String getLongDateTime() {
        return formatDateTime(new Date(), DEFAULT_PATTERN);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天的显示为"今天 HH:mm"，昨天的为"昨天 HH:mm"，其他按 pattern
     */
    public static String parseDateTime2ReadableString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // diff is days from date to now, so future dates are negative and fall back to pattern.
        int diff = dayDiff(date, new Date());
        if (diff == 0) {
            return "今天 " + formatDateTime(date, "HH:mm");
        } else if (diff == 1) {
            return "昨天 " + formatDateTime(date, "HH:mm");
        }
        return formatDateTime(date, pattern);
    }

    public static String parseDateTime2ReadableString(long timeMillis, String pattern) {
        return parseDateTime2ReadableString(new Date(timeMillis), pattern);
    }

    public static String parseTimeMillis2DateString(long timeMillis) {
        return formatDateTime(timeMillis, DEFAULT_PATTERN);
    }

    /**
     * date 所在日期是否正好在 days 天前(0 为今天)；null 为 false
     */
    public static boolean getDayDiffFromToday(Date date, int days) {
        // days counts back from today: 1 means yesterday, and a negative value means a future day.
        return date != null && dayDiff(date, new Date()) == days;
    }

    // from 到 to 相差的自然天数
    private static int dayDiff(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        // Adds each instant's own zone and DST offset to move to local time, then divides to get a
        // local day number. 23:59 yesterday and 00:01 today therefore differ by 1 although only
        // two minutes apart.
        long dayA = (a.getTimeInMillis() + a.get(Calendar.ZONE_OFFSET) + a.get(Calendar.DST_OFFSET)) / 86400000L;
        long dayB = (b.getTimeInMillis() + b.get(Calendar.ZONE_OFFSET) + b.get(Calendar.DST_OFFSET)) / 86400000L;
        return (int) (dayB - dayA);
    }
}
