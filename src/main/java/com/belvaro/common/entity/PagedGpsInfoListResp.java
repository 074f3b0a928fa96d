/*
 * Gson-mapped reply carrying a list of GpsInfo entries and an int number, alongside the BaseResp
 * fields.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * gps信息列表
 */
public class PagedGpsInfoListResp extends BaseResp{
    @SerializedName("gpsInfos")
    public List<GpsInfo> gpsInfos;

    /**
     * This is a primitive int, so it reads 0 when the reply omits the key.
     */
    @SerializedName("number")
    public int number;


    public List<GpsInfo> getGpsInfos() {
        return gpsInfos;
    }

    public int getNumber() {
        return number;
    }

    public void setGpsInfos(List<GpsInfo> gpsInfos) {
        this.gpsInfos = gpsInfos;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
