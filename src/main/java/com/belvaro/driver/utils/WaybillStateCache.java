/*
 * Persists the current waybill state as one int under a single preferences file and key.
 */
package com.belvaro.driver.utils;

import android.content.Context;

import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.logUtils.LogUtil;

public class WaybillStateCache {

    public static final String PREFS_FILE = "waybill_status";
    public static final String PREFS_KEY = "waybill_status";

    public static int getCurrentTransportStatus(Context context) {

        // Returns 0 when nothing was ever stored, while clearn writes -1, so a cleared cache and a
        // never-set one read back as different values.
        return PrefUtils.getIntPreferences(context, PREFS_FILE, PREFS_KEY, 0);
    }

    public static void clearn(Context context) {
        putCurrentWaybillState(context, -1);
        LogUtil.d("hck", "TransportDetailActivity WaybillStateCache: " + WaybillStateCache.getCurrentTransportStatus(context));
    }

    public static void putCurrentWaybillState(Context context, int waybillState) {
        LogUtil.d("hck", "TransportDetailActivity WaybillStateCache: " + waybillState);
        PrefUtils.setIntPreferences(context, PREFS_FILE, PREFS_KEY, waybillState);
    }
}
