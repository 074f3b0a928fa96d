package com.belvaro.common.views.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期（可带时间）选择对话框：点击“确定”时以毫秒回调所选时刻，秒为 0。
 */
abstract class BaseDatePickerDialog extends AlertDialog {

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    BaseDatePickerDialog(Context context, Date date, boolean withTime) {
        super(context);
        Calendar c = Calendar.getInstance();
        c.setTime(date == null ? new Date() : date);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        root.addView(datePicker);
        if (withTime) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
            root.addView(timePicker);
        } else {
            timePicker = null;
        }
        setView(root);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDateTimeSet(getSelectedTime());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    /** 当前所选时刻（毫秒），不带时间时为当天 0 点 */
    public long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            c.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return c.getTimeInMillis();
    }

    abstract void onDateTimeSet(long date);
}
