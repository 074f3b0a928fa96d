/*
 * Pairs an image's local path with its server address; both fields are public and have getters
 * only, so they are filled by Gson or by direct assignment.
 */
package com.belvaro.common.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 一张待上传/已上传的图片：本地路径与服务端地址。
 */
public class UploadImageEntity implements Serializable {

    @SerializedName("localUrl")
    public String localUrl;

    @SerializedName("serverUrl")
    public String serverUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
