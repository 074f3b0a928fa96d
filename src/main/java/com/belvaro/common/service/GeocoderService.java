/*
 * Address lookup that never resolves: it logs the address and passes null to the listener at once,
 * on the calling thread.
 */
package com.belvaro.common.service;

import android.util.Log;

import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 地名转坐标。地理编码由地图 SDK 的在线服务完成，本工程没有该服务：结果总是 null(查不到)。
 */
public class GeocoderService {

    public static final String TAG = "GeocoderService";

    public static void geocode(String address, IResultListener<MapLatLng> listener) {
        Log.i(TAG, "地理编码不可用: " + address);
        // A null listener is allowed; then only the log line is written.
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
