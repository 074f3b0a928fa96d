/*
 * Formats and parses times with SimpleDateFormat in the default locale and time zone, creating a
 * new formatter on each call so none is shared between threads. Also renders the gap between two
 * instants as days, hours and minutes.
 */
package com.obnotia.engine.utils.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。证件日期(YmdId)的格式为 yyyyMMdd
 */
public final class TimeUtils {

    public static final String YMD_ID_PATTERN = "yyyyMMdd";

    public static DateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String date2String(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * null 或 0 为空串
     */
    public static String long2YmdIdString(Long millis) {
        // Zero is treated like null as "no date", so the epoch instant itself formats as the empty
        // string.
        if (millis == null || millis == 0) {
            return "";
        }
        return millis2String(millis, getFormat(YMD_ID_PATTERN));
    }

    public static String long2YmdIdString(long millis, String pattern) {
        if (millis == 0) {
            return "";
        }
        return millis2String(millis, getFormat(pattern));
    }

    /**
     * 解析 yyyyMMdd；为空或格式不对时返回 null
     */
    public static Long ymdIdString2Long(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            String s = text.trim();
            DateFormat format = getFormat(YMD_ID_PATTERN);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = format.parse(s, pos);
            // parse with a ParsePosition accepts a valid prefix, so comparing the end index
            // rejects trailing text; the thrown exception is caught below and turned into null.
            if (date == null || pos.getIndex() != s.length()) {
                throw new ParseException(s, pos.getErrorIndex());
            }
            return date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 两个时间之差，如 "1天2小时3分钟"；为 0 的天、小时不显示
     */
    public static String millis2FitTimeSpanDDHHMM(long millis1, long millis2) {
        long span = Math.abs(millis1 - millis2);
        // Integer division drops seconds and milliseconds. For 93,780,000 ms: 1563 minutes, so 1
        // day, 26 % 24 = 2 hours and 3 minutes, giving "1天2小时3分钟".
        long minutes = span / 60000L;
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours print even when zero if there are days, so exactly one day shows "1天0小时0分钟"; under
        // an hour only minutes appear.
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分钟");
        return sb.toString();
    }
}
