package com.belvaro.common.views.timepicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Date;

/**
 * 选择日期和时间（时:分）。
 */
public class DateTimePickerDialog extends BaseDatePickerDialog {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private OnDateTimeSetListener onDateTimeSetListener;

    public DateTimePickerDialog(Context context, Date date) {
        super(context, date, true);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }

    @Override
    void onDateTimeSet(long date) {
        if (onDateTimeSetListener != null) {
            onDateTimeSetListener.OnDateTimeSet(this, date);
        }
    }
}
