/*
 * Holds one ad event report as Gson-mapped fields with plain accessors: the ad id, client and user
 * details, event type, ad location, network and position. Unlike the responses around it, it does
 * not extend BaseResp, so only the fields declared here are written or read.
 */
package com.belvaro.driver.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 记录点击Request
 */
public class LogAdClickRequest {

    /**
     * Boxed id, so an absent adid stays null rather than 0.
     */
    @SerializedName("adid")
    public Long adid;

    @SerializedName("os")
    public String os;

    /**
     * 客户端名称
     */
    @SerializedName("clientName")
    public String clientName;

    /**
     * 客户端版本
     */
    @SerializedName("clientVersion")
    public String clientVersion;
    /**
     * 事件时间
     */
    @SerializedName("createTime")
    public Long createTime;

    /** 
     * 用户ID
    */
    @SerializedName("userId")
    public Long userId;

    /** 
     * 用户类型
    */
    @SerializedName("userType")
    public Integer userType;

    /** 
     * 广告事件
     * 0 展现<br>
     * 1 关闭<br>
     * 2 点击<br>
    */
    @SerializedName("adEvent")
    public Integer adEvent = 2;

    /** 
     * 广告位置ID
    */
    @SerializedName("adLocationId")
    public String adLocationId;

    /** 网络类型 */
    @SerializedName("networkType")
    public String networkType;

    /**
     * Latitude and longitude are boxed, so a missing position stays null instead of reading as
     * 0.0, which is itself a valid coordinate.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("locality")
    public String locality;

    public Integer getAdEvent() {
        // Starts as 2 from the field initializer, which the field comment lists as a click. A
        // request built without calling setAdEvent therefore reports a click. Gson also keeps that
        // 2 when the JSON it reads omits adEvent, because it runs the implicit no-arg constructor.
        return adEvent;
    }

    public String getAdLocationId() {
        return adLocationId;
    }

    public Long getAdid() {
        return adid;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Returned as the raw Long from the request; the code does not fix its unit.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOs() {
        return os;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setAdEvent(Integer adEvent) {
        // Passing null clears the default of 2, and the field then holds null rather than falling
        // back to a click.
        this.adEvent = adEvent;
    }

    public void setAdLocationId(String adLocationId) {
        this.adLocationId = adLocationId;
    }

    public void setAdid(Long adid) {
        this.adid = adid;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

}
