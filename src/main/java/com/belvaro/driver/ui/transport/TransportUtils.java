/*
 * Opens TransportDetailActivity for a bill, passing the bill through RunTimeCache under the key
 * "DriverCurrentBillResp" instead of the bundle, which stays empty. A null bill does nothing.
 */
package com.belvaro.driver.ui.transport;

import android.content.Context;
import android.os.Bundle;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.driver.entity.DriverCurrentBillResp;

public class TransportUtils {
    public static void goTransportDetail(Context mContext, DriverCurrentBillResp driverCurrentBillResp) {
        if (driverCurrentBillResp != null) {
            RunTimeCache.instance.put("DriverCurrentBillResp", driverCurrentBillResp);
            Bundle bundle = new Bundle();
            ActivityUtils.gotoModel(mContext, TransportDetailActivity.class, bundle);
        }
    }
}
