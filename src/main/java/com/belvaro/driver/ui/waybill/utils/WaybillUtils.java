/*
 * Broadcasts an empty intent with a fixed waybill-status action, so any receiver registered for
 * that action can react; no extras are attached.
 */
package com.belvaro.driver.ui.waybill.utils;

import android.content.Context;
import android.content.Intent;

public class WaybillUtils {
    /**
     * 发送运单状态修改广播
     *
     * @param context
     */
    public static void sendWayBillChangeBroadcast(Context context) {
        Intent receiverIntent = new Intent();
        receiverIntent.setAction("com.belvaro.waybill.status.changed");
        context.sendBroadcast(receiverIntent);
    }
}
