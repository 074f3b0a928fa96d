/*
 * Server reply to a channel key request. It adds the account and channelKey fields to the base
 * response, and Gson fills them from JSON keys of the same names.
 */
package com.belvaro.agoralibrary.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class ChatKeyResp extends BaseResp {
    @SerializedName("account")
    private String account;
    @SerializedName("channelKey")
    private String channelKey;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
