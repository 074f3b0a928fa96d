/*
 * Adds a path length to a polyline: the sum of distances between consecutive points, rounded to a
 * whole number.
 */
package com.belvaro.common.options;

import com.belvaro.common.utils.DistanceUtil;

/**
 * 行车轨迹或规划路线的折线，可算出沿线的距离(米)
 */
public class DrivePolylineOptionsHolder extends PolylineOptionsHolder {

    public int getDistance() {
        double total = 0;
        // Starting at 1 pairs each point with the one before it; fewer than two points gives 0.
        // DistanceUtil takes longitude before latitude.
        for (int i = 1; i < points.size(); i++) {
            total += DistanceUtil.GetDistance(points.get(i - 1).longitude, points.get(i - 1).latitude,
                    points.get(i).longitude, points.get(i).latitude);
        }
        return (int) Math.round(total);
    }
}
