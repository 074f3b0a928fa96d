/*
 * A Gson-filled center point; the fields are primitive doubles, so a missing key reads as 0 rather
 * than as absent.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 装货/卸货地点的中心坐标（百度坐标）。
 */
public class LoadUserDictionary implements Serializable {

    @SerializedName("centerLat")
    public double centerLat;

    @SerializedName("centerLng")
    public double centerLng;

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }
}
