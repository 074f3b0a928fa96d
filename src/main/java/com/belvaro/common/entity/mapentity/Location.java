/*
 * Gson model of a position with keys lat, lng, locality and createTime; Gson fills it through the
 * no-arg constructor, and code can also build one from coordinates and an address with the
 * three-argument constructor.
 */
package com.belvaro.common.entity.mapentity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 上报给服务端的位置（百度坐标），locality 为地址描述。
 */
public class Location implements Serializable {

    public Location() {
    }

    /**
     * Longitude comes first, then latitude: new Location(104.06, 30.66, "x") sets lng to 104.06
     * and lat to 30.66.
     */
    public Location(double lng, double lat, String locality) {
        this.lng = lng;
        this.lat = lat;
        this.locality = locality;
    }

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("locality")
    public String locality;

    @SerializedName("createTime")
    public long createTime;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    /**
     * createTime has only a setter; unless it is set, it stays 0 and is still serialized.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
