/*
 * Gson-mapped token reply holding the access token, the refresh token and an accessExpireTime
 * value. It has getters only and no setters, so its values come from deserialization or direct
 * field writes.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResp extends BaseResp {
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("access_token")
    public long accessExpireTime;

    public long getAccessExpireTIme() {
        return accessExpireTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
