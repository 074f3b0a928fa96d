/*
 * Opens the platform date picker preset either to a parsed yyyyMMdd string or to today. It reports
 * the chosen day to the callback as a Date.
 */
package com.obnotia.support.ui.widget.picktime.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.obnotia.support.ui.widget.picktime.OnSureLisener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择的快捷方法。
 */
public class TimePickUtils {

    /**
     * 选择年月日。current 为 yyyyMMdd 格式的初始日期，为空或格式不对时用今天。
     */
    public static void pickTimeYMDID(Context context, String current, final OnSureLisener lisener) {
        Calendar c = Calendar.getInstance();
        if (current != null && !current.isEmpty()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                // Strict parsing rejects out-of-range parts such as a 13th month or a 32nd day.
                // Those inputs fall back to today instead of rolling over.
                format.setLenient(false);
                c.setTime(format.parse(current));
            } catch (ParseException ignored) {
                // 用今天
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Clearing first drops the time of day, so the Date is midnight in the default
                // time zone. The picker's month is zero-based, which is what Calendar.set expects.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                Date date = picked.getTime();
                if (lisener != null) {
                    lisener.onSure(date);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
