/*
 * Request body pairing a user id and a waybill-car id with a Location object nested under the
 * location key.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;

/**
 * 数据格式：修改运单状态请求
 */
public class UpdateWaybillStatusRequ{

    /**
     * userId : 12
     * waybillCarId : 13359
     * location : {"autoSendLocation":true,"latitude":120.713828,"locationTime":1541663600000,"longitude":31.309898,"type":1}
     */
    @SerializedName("userId")
    public long userId;
    /**
     * A primitive long, so it is always written, as 0 if never set. A null location, by contrast,
     * is left out under Gson's default settings.
     */
    @SerializedName("waybillCarId")
    public long waybillCarId;
    @SerializedName("location")
    public Location location;

    public Location getLocation() {
        return location;
    }

    public long getUserId() {
        return userId;
    }

    public long getWaybillCarId() {
        return waybillCarId;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWaybillCarId(long waybillCarId) {
        this.waybillCarId = waybillCarId;
    }


}
