/*
 * Reply to createCallLog: the base response plus agoraCallLogId, which Gson reads from the JSON
 * key of that name.
 */
package com.belvaro.agoralibrary.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class NewCallLogResp extends BaseResp{
    @SerializedName("agoraCallLogId")
    private String agoraCallLogId;

    public String getAgoraCallLogId() {
        return agoraCallLogId;
    }

    public void setAgoraCallLogId(String agoraCallLogId) {
        this.agoraCallLogId = agoraCallLogId;
    }
}
