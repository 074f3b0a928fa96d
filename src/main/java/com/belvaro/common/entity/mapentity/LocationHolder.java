/*
 * Holds one positioning result in public fields, most with getters and setters, and turns it into
 * either a request map or a log string. buildLocationMap masks the coordinates and address when
 * locationSuccess is false, while getSimpleFormatString prints the fields as stored.
 */
package com.belvaro.common.entity.mapentity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次定位的结果。locationSuccess 为 false 时经纬度为 0、地址为空。
 */
public class LocationHolder implements Serializable {

    public boolean locationSuccess;
    public double latitude;
    public double longitude;
    public String address;
    public String currentProvince;
    public String currentCity;
    public long locationTime;

    public boolean isLocationSuccess() {
        return locationSuccess;
    }

    public void setLocationSuccess(boolean locationSuccess) {
        this.locationSuccess = locationSuccess;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrentProvince() {
        return currentProvince;
    }

    public void setCurrentProvince(String currentProvince) {
        this.currentProvince = currentProvince;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * 上报位置用的参数：lat、lng、locality，定位失败时经纬度为 0、locality 为 ""。
     * 值都是字符串，调用方可按 Map&lt;String, String&gt; 或 Map&lt;String, Object&gt; 使用。
     */
    @SuppressWarnings("unchecked")
    public <T> Map<String, T> buildLocationMap() {
        // LinkedHashMap keeps the keys in insertion order: lat, lng, locality.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Coordinates become strings: a failed fix gives "0.0" for both, and a successful latitude
        // of 30.66 gives "30.66".
        map.put("lat", String.valueOf(locationSuccess ? latitude : 0.0));
        map.put("lng", String.valueOf(locationSuccess ? longitude : 0.0));
        // A failed fix and a null address both give "".
        map.put("locality", locationSuccess && address != null ? address : "");
        // Unchecked cast: every value is a String, so reading them as T works only when T is
        // String or Object; any other T throws ClassCastException at the caller.
        return (Map<String, T>) map;
    }

    /**
     * 日志用的简短描述，例如 "true,30.66,104.06,四川省成都市"。
     */
    public String getSimpleFormatString() {
        // There is no masking here: a failed fix still prints its stored coordinates, and only a
        // null address is replaced by "".
        return locationSuccess + "," + latitude + "," + longitude + "," + (address == null ? "" : address);
    }
}
