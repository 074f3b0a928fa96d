/* Stand-in for the map vendor's AMapLocationListener (location SDK not served). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
