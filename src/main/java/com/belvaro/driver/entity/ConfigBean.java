/*
 * Serializable Gson holder of one platform's app id, app security value and enterprise sender
 * code, used for each platform entry of ConfigBeanPlatform. Every field is a String and stays null
 * when its key is missing.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description 配置字段
 */

public class ConfigBean implements Serializable {

    @SerializedName(value = "appId")
    public String appId;

    @SerializedName(value = "appSecurity")
    public String appSecurity;

    @SerializedName(value = "enterpriseSenderCode")
    public String enterpriseSenderCode;

    public String getAppId() {
        return appId;
    }

    public String getAppSecurity() {
        return appSecurity;
    }

    public String getEnterpriseSenderCode() {
        return enterpriseSenderCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecurity(String appSecurity) {
        this.appSecurity = appSecurity;
    }

    public void setEnterpriseSenderCode(String enterpriseSenderCode) {
        this.enterpriseSenderCode = enterpriseSenderCode;
    }
}
