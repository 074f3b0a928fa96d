/* Stand-in for the map vendor's AMapLocationClient (location SDK not served): startLocation reports, on
 * the main thread, the position that the system properties fkh.location.lat and fkh.location.lng give
 * (default 39.9042, 116.4074), the province and city that fkh.location.province and
 * fkh.location.city give (none when unset) and the address that fkh.location.address gives
 * (default 北京市东城区), once, unless stopLocation comes first. No GPS is read. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = new AMapLocation("stub");
        location.setLatitude(Double.parseDouble(System.getProperty("fkh.location.lat", "39.9042")));
        location.setLongitude(Double.parseDouble(System.getProperty("fkh.location.lng", "116.4074")));
        location.setProvince(System.getProperty("fkh.location.province"));
        location.setCity(System.getProperty("fkh.location.city"));
        location.setAddress(System.getProperty("fkh.location.address", "北京市东城区"));
        location.setTime(System.currentTimeMillis());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
