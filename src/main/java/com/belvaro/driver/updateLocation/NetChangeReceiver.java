/*
 * Turns each connectivity-change broadcast into a start request for LocationUploadService,
 * carrying the UpdateLocationService.ACTION action and a boolean NET_STATE extra. The extra is
 * true when an active network is available and false otherwise; broadcasts with any other action
 * are ignored.
 */
package com.belvaro.driver.updateLocation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaro.common.service.LocationUploadService;
import com.belvaro.common.utils.ServiceUtil;
import com.belvaro.driver.updateLocation.jt808.UpdateLocationService;

public class NetChangeReceiver extends BroadcastReceiver {
    public ConnectivityManager connectivityManager;
    public NetworkInfo networkInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The ConnectivityManager is fetched once and kept in the field for later broadcasts
            // handled by this receiver instance.
            if (connectivityManager == null) {
                connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // No active network and an unavailable one both take the false branch; the two
            // branches build the same intent and differ only in the extra's value.
            if (networkInfo != null && networkInfo.isAvailable()) {

                //网络可用，通知定位上传服务
                Intent mIntent = new Intent();
                mIntent.setClass(context, LocationUploadService.class);
                mIntent.setAction(UpdateLocationService.ACTION);
                mIntent.putExtra(UpdateLocationService.NET_STATE, true);
                ServiceUtil.startService(context, mIntent);

            } else {
                //网络不可用，通知定位上传服务
                Intent mIntent = new Intent();
                mIntent.setClass(context, LocationUploadService.class);
                mIntent.setAction(UpdateLocationService.ACTION);
                mIntent.putExtra(UpdateLocationService.NET_STATE, false);
                ServiceUtil.startService(context, mIntent);
            }
        }
    }
}
