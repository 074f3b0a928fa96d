/*
 * Callback that receives the date chosen in a picker once the user confirms.
 */
package com.obnotia.support.ui.widget.picktime;

import java.util.Date;

/**
 * 选择时间后点击“确定”。
 */
public interface OnSureLisener {
    void onSure(Date selectDate);
}
