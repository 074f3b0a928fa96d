/*
 * A plain record that Gson fills from the JSON keys named in each @SerializedName; the public
 * fields and their getters return the same values.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 最新版本：versionNo 为版本号（比较用），appVersionNo 为显示的版本名，isMandatory 为 1 时强制升级，md5Value 为安装包的 MD5。
 */
public class AppVersion implements Serializable {

    @SerializedName("versionNo")
    public int versionNo;

    @SerializedName("appVersionNo")
    public String appVersionNo;

    @SerializedName("versionDescription")
    public String versionDescription;

    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("md5Value")
    public String md5Value;

    /**
     * A missing key leaves the int at 0, which is not the 1 that marks a forced update.
     */
    @SerializedName("isMandatory")
    public int isMandatory;

    public int getVersionNo() {
        return versionNo;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public int getIsMandatory() {
        return isMandatory;
    }
}
