/*
 * Validity checks for MapLatLng points.
 */
package com.belvaro.common.mapbase.utils;

import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 坐标检查
 */
public class LatLngBaseUtil {

    /**
     * 在经纬度范围内且不是 (0,0)
     */
    public static boolean checkLatLng(MapLatLng latLng) {
        // Bounds are inclusive, so (90, 180) passes while (0, 0) is refused; NaN fails every
        // comparison, so a NaN coordinate is rejected too.
        return latLng != null
                && latLng.latitude >= -90 && latLng.latitude <= 90
                && latLng.longitude >= -180 && latLng.longitude <= 180
                && !(latLng.latitude == 0 && latLng.longitude == 0);
    }

    public static boolean validateLatLng(MapLatLng latLng) {
        return checkLatLng(latLng);
    }

    /**
     * Wraps the pair in a MapLatLng so both overloads keep the same rule.
     */
    public static boolean validateLatLng(double latitude, double longitude) {
        return checkLatLng(new MapLatLng(latitude, longitude));
    }
}
