package com.belvaro.common.views.timepicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Date;

/**
 * 选择年月日 时分秒（秒为 0）。
 */
public class DateYyyyMmDdHhMmSsPickerDialog extends BaseDatePickerDialog {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private OnDateTimeSetListener onDateTimeSetListener;

    public DateYyyyMmDdHhMmSsPickerDialog(Context context, Date date) {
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
