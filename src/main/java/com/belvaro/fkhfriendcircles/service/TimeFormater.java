/*
 * Turns millisecond timestamps into short display labels: a today-or-month.day label, a relative
 * age such as minutes or days ago, a same-calendar-day test, and a styled month.day label whose
 * parts have different sizes. All calendar checks use Calendar.getInstance, so the device's
 * default time zone decides where a day starts.
 */
package com.belvaro.fkhfriendcircles.service;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.belvaro.fkhfriendcircles.R;

import java.util.Calendar;

public class TimeFormater {

    public final static long INTERVALS_MINUTE_1 = 1000*60;// 1分钟

    public final static long INTERVALS_HOUR_1 = INTERVALS_MINUTE_1*60;// 1小时

    public final static long INTERVALS_DAY_1 = INTERVALS_HOUR_1*24;// 天

    /**
     * A month is counted as a flat thirty days. formatFriendString uses it as the cutoff before
     * falling back to its long-ago label.
     */
    public final static long INTERVALS_MONTH_1 = INTERVALS_DAY_1*30;// 月

    /**
     * Compares the year, month and day of now against createTime and returns the today label on a
     * match. Otherwise it returns month.day without padding, adding one because Calendar months
     * start at zero, so 5 March gives 3.5.
     */
    public static String format2DayString(long createTime) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar createCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        createCalendar.setTimeInMillis(createTime);
        if (todayCalendar.get(Calendar.YEAR) == createCalendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.MONTH) == createCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) == createCalendar.get(Calendar.DAY_OF_MONTH)) {
            return "今天";
        } else {
            return String.format("%d.%d", createCalendar.get(Calendar.MONTH) + 1, createCalendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    static public String formatFriendString(long createTime) {
        String timeStr = "";
        // A createTime in the future makes this negative, which falls into the just-now branch.
        // Each branch divides with integer truncation, so 150000 ms shows as 2 minutes and 119
        // minutes shows as 1 hour.
        long time=System.currentTimeMillis()-createTime;
        if(time<INTERVALS_MINUTE_1){
            timeStr="刚刚";
        }else if(time<INTERVALS_HOUR_1){
            long minute=time/INTERVALS_MINUTE_1;
            timeStr=String.format("%d分钟前", minute);
        }else if(time<INTERVALS_DAY_1){
            long hour=time/INTERVALS_HOUR_1;
            timeStr=String.format("%d小时前", hour);
        }else if(time<INTERVALS_MONTH_1){
            long day=time/INTERVALS_DAY_1;
            timeStr=String.format("%d天前", day);
        }else{
            timeStr="很久以前";
        }
        return timeStr;
    }

    /**
     * True when both instants fall on the same year, month and day of month in the default time
     * zone, whichever one is earlier.
     */
    public static boolean isSameDay(long thisTime,long oldTime){
        Calendar todayCalendar = Calendar.getInstance();
        Calendar createCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(thisTime);
        createCalendar.setTimeInMillis(oldTime);
        if (todayCalendar.get(Calendar.YEAR) == createCalendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.MONTH) == createCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) == createCalendar.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    public static CharSequence format2DayString(Context context, long createTime) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar createCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        createCalendar.setTimeInMillis(createTime);
        if (todayCalendar.get(Calendar.YEAR) == createCalendar.get(Calendar.YEAR)
                && todayCalendar.get(Calendar.MONTH) == createCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) == createCalendar.get(Calendar.DAY_OF_MONTH)) {
            return "今天";
        } else {
            int month = createCalendar.get(Calendar.MONTH) + 1;
            // Only the month gets a leading zero and keeps the dot, so 3 August becomes 08.3. Its
            // length marks where the first span ends and the second begins.
            String monthStr = month < 10 ? String.format("0%d.", month) : String.format("%d.", month);
            String dayStr = String.format("%d", createCalendar.get(Calendar.DAY_OF_MONTH));
            SpannableString spanString = new SpannableString(monthStr + dayStr);
            // The month part is drawn at the 24 dimension and the day at the 36 one, both
            // converted to pixels through the context's resources.
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.lenght_pix_24));
            spanString.setSpan(span1, 0, monthStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.lenght_pix_36));
            spanString.setSpan(span2, monthStr.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
    }
}
