/*
 * A Gson-filled point with latitude, longitude and send time; keys missing from the JSON leave
 * their field at 0.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 车辆上报的一个 GPS 点（百度坐标），sendTime 为上报时间（毫秒）。
 */
public class GpsInfo implements Serializable {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    /**
     * This is a long because millisecond times exceed the int range.
     */
    @SerializedName("sendTime")
    public long sendTime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getSendTime() {
        return sendTime;
    }
}
