/*
 * Great-circle distance in metres between two longitude/latitude points, using the haversine
 * formula on a sphere.
 */
package com.belvaro.common.utils;

/**
 * 两点间的球面距离(米)
 */
public class DistanceUtil {

    // 地球平均半径(米)
    public static final double EARTH_RADIUS = 6371000.0;

    /**
     * Each point is given longitude first, then latitude; swapping them gives wrong distances
     * without any error.
     */
    public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // s is the central angle in radians; multiplying by the radius gives the arc length.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
