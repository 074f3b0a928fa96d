/*
 * Turns text into a rounded float and checks that a start time is not later than an end time.
 */
package com.belvaro.common.utils;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * 值的转换和检查
 */
public class ValueHelper {

    /**
     * 文本转 float，保留 scale 位小数(四舍五入)；不是数字时为 0
     */
    public static float convertFloat(String value, int scale) {
        try {
            // A null or non-numeric value throws inside the try and gives 0; " 3.145" with scale 2
            // rounds half-up to 3.15.
            return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /**
     * 开始时间不能晚于结束时间；只填了一个时不检查。不满足时提示并返回 false
     */
    public static boolean checkTimeRelationship(Context context, Long startTime, Long endTime) {
        // Equal times pass; only a start that is strictly later fails.
        if (startTime != null && endTime != null && startTime > endTime) {
            Toast.makeText(context, "开始时间不能晚于结束时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
