/*
 * A mutable holder for the shared login request fields. Callers fill it through the setters, then
 * toJson turns it into the request body through RetrofitHelper. Each field names its JSON key in
 * @SerializedName.
 */
package com.belvaro.common.entity;

import com.belvaro.common.network.RetrofitHelper;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 登录请求的公共字段（设备、客户端版本、网络与位置）。
 */
public class LoginInfo implements Serializable {

    @SerializedName("userPassword")
    public String userPassword;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("clientVersion")
    public String clientVersion;

    @SerializedName("apiVersion")
    public String apiVersion;

    @SerializedName("clientName")
    public String clientName;

    @SerializedName("locality")
    public String locality;

    @SerializedName("networkType")
    public String networkType;

    @SerializedName("platformType")
    public String platformType;

    /**
     * Boxed Doubles let an unknown position stay null instead of reading as 0, which is a real
     * coordinate.
     */
    @SerializedName("longitude")
    public Double longitude;

    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("simOperatorCode")
    public String simOperatorCode;

    /**
     * The getters and setters only read and write the fields without validation, so null or empty
     * values are stored as given.
     */
    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getSimOperatorCode() {
        return simOperatorCode;
    }

    public void setSimOperatorCode(String simOperatorCode) {
        this.simOperatorCode = simOperatorCode;
    }

    /**
     * 登录请求的 JSON。
     */
    public String toJson() {
        // This delegates to the shared RetrofitHelper serializer, so any change to that serializer
        // changes this body too.
        return RetrofitHelper.toJson(this);
    }
}
