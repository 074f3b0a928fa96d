/*
 * Serializable Gson holder that groups ConfigBean entries under the keys android, ios and
 * appstoreios, together with an int mode. Each entry is null when its key is missing, so callers
 * check it before reading its fields. mode then reads as 0, and its values are not defined here.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigBeanPlatform implements Serializable {

    @SerializedName(value = "android")
    public ConfigBean androidConfig;
    @SerializedName(value = "ios")
    public ConfigBean iosConfig;
    @SerializedName(value = "appstoreios")
    public ConfigBean appstoreios;
    @SerializedName(value = "mode")
    public int  mode;

    public ConfigBean getAndroidConfig() {
        return androidConfig;
    }

    public ConfigBean getAppstoreios() {
        return appstoreios;
    }

    public ConfigBean getIosConfig() {
        return iosConfig;
    }

    public int getMode() {
        return mode;
    }

    public void setAndroidConfig(ConfigBean androidConfig) {
        this.androidConfig = androidConfig;
    }

    public void setAppstoreios(ConfigBean appstoreios) {
        this.appstoreios = appstoreios;
    }

    public void setIosConfig(ConfigBean iosConfig) {
        this.iosConfig = iosConfig;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
