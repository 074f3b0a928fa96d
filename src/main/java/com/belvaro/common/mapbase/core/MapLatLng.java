/*
 * A serializable latitude/longitude pair with public fields and no range check of its own, which
 * LatLngBaseUtil.checkLatLng supplies; toString gives e.g. MapLatLng{30.5,114.3}.
 */
package com.belvaro.common.mapbase.core;

import java.io.Serializable;

/**
 * 地图上的一个点(纬度、经度)，与具体地图 SDK 无关
 */
public class MapLatLng implements Serializable {

    public double latitude;
    public double longitude;

    public MapLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "MapLatLng{" + latitude + "," + longitude + '}';
    }
}
