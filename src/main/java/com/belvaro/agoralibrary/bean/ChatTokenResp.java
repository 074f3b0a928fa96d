/*
 * Server reply to a signaling key request. It extends the base response with the account,
 * signaling key, channel key, channel name and app id, and Gson fills each one from the JSON key
 * of the same name. The class only carries data: its getters and setters read and write the fields
 * directly, with no checks or defaults.
 */
package com.belvaro.agoralibrary.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class ChatTokenResp extends BaseResp{
    @SerializedName("account")
    private String account;
    @SerializedName("signalingKey")
    private String signalingKey;
    @SerializedName("channelKey")
    private String channelKey;
    @SerializedName("channelName")
    private String channelName;
    @SerializedName("appId")
    private String appId; //agora分配给应用的id

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSignalingKey() {
        return this.signalingKey;
    }

    public void setSignalingKey(String key) {
        this.signalingKey = key;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
