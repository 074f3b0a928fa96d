/*
 * Converts between GCJ-02 and BD-09 coordinates with a rotation-and-offset formula. The forward
 * and reverse conversions use the same constants with opposite signs, so a round trip comes back
 * close to, but not exactly at, the input. locationToBd0911 rewrites a LocationHolder in place.
 */
package com.belvaro.common.utils;

import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.mapbase.core.MapLatLng;

/**
 * 坐标系转换：定位得到的 GCJ-02(国测局)坐标与百度 BD-09 坐标互转
 */
public class LatLngConvert {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static MapLatLng convertToBd0911(double latitude, double longitude) {
        // Works in polar form: z is the radius and theta the angle, each nudged by a small
        // sinusoidal term before the fixed offsets are added.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        // MapLatLng takes latitude first, so sin gives the latitude and cos the longitude.
        return new MapLatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * BD-09 转回 GCJ-02
     */
    public static MapLatLng convertFromBd0911(MapLatLng latLng) {
        // Null in, null out.
        if (latLng == null) {
            return null;
        }
        double x = latLng.longitude - 0.0065;
        double y = latLng.latitude - 0.006;
        // Offsets are removed before the polar conversion, the reverse of the forward order.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new MapLatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * 把定位结果的坐标就地换成 BD-09；定位失败的不动
     */
    public static void locationToBd0911(LocationHolder holder) {
        // Failed locations keep their raw values. Calling this twice converts twice, since the
        // holder carries no flag marking it as converted.
        if (holder == null || !holder.isLocationSuccess()) {
            return;
        }
        MapLatLng bd = convertToBd0911(holder.getLatitude(), holder.getLongitude());
        holder.setLatitude(bd.latitude);
        holder.setLongitude(bd.longitude);
    }
}
