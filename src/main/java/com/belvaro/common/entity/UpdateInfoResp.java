/*
 * Update-check response: the common response envelope plus one appVersion object, read from the
 * JSON key of the same name.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 检查更新的返回，没有新版本时 appVersion 为空。
 */
public class UpdateInfoResp extends BaseResp {

    @SerializedName("appVersion")
    public AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
