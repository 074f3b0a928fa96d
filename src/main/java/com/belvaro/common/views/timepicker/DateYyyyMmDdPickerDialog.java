package com.belvaro.common.views.timepicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Date;

/**
 * 选择年月日。
 */
public class DateYyyyMmDdPickerDialog extends BaseDatePickerDialog {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private OnDateTimeSetListener onDateTimeSetListener;

    public DateYyyyMmDdPickerDialog(Context context, Date date) {
        super(context, date, false);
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
