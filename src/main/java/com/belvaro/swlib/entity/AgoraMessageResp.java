/*
 * Response that extends BaseResp with the "agoraMessages" array mapped to AgoraMessage objects;
 * the sample omits applyforId and roomId, which then come out null.
 */
package com.belvaro.swlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgoraMessageResp extends BaseResp {

    /**
     * agoraMessages : [{"id":"1234567890","type":1,"content":"${content}","inceptUserId":1,"hasRead":false,"createTime":1559297039680,"lastUpdateTime":1559297039680}]
     */

    @SerializedName("agoraMessages")
    private List<AgoraMessage> agoraMessages;

    /**
     * Returns the list as parsed, which is null if the key was absent.
     */
    public List<AgoraMessage> getAgoraMessages() {
        return agoraMessages;
    }

    public void setAgoraMessages(List<AgoraMessage> agoraMessages) {
        this.agoraMessages = agoraMessages;
    }

}
