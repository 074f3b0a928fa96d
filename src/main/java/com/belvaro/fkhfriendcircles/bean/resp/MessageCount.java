/*
 * Response body that holds the unread message count from the JSON key noReadCount.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 消息数量
 */
public class MessageCount extends BaseResp {

    /**
     * This is 0 when the key is absent.
     */
    @SerializedName("noReadCount")
    public int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
