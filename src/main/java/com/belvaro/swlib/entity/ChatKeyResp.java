/*
 * Response that adds an account string and a channelKey string to the BaseResp fields, both mapped
 * by Gson from keys of the same names and left null when absent.
 */
package com.belvaro.swlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class ChatKeyResp extends BaseResp{
    /**
     * account : abcdefg
     * channelKey : xxxxxxxxxxxxxxxx
     */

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
