/*
 * Serializable request body for QR-code login, carrying a device id, a token and a version type
 * under the JSON keys given by @SerializedName.
 */
package com.belvaro.driver.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 扫描二维码登录
 */
public class QrLoginBody implements Serializable {

    /**
     * 设备id
     */
    @SerializedName("id")
    public String id;

    /**
     * 标志后台token
     */
    @SerializedName("token")
    public String token;

    /**
     * 版本类型
     */
    @SerializedName("versionType")
    public int versionType;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /**
     * versionType is a primitive int, so an unset body carries 0.
     */
    public int getVersionType() {
        return versionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }
}
