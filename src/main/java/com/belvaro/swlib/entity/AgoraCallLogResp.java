/*
 * Response that adds to the BaseResp fields a list of AgoraCallLog records read from the
 * "agoraCallLogs" key; the list stays null when that key is absent.
 */
package com.belvaro.swlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgoraCallLogResp extends BaseResp {
    /**
     * agoraCallLogs : []
     */
    @SerializedName("agoraCallLogs")
    private List<AgoraCallLog> agoraCallLogs;

    public List<AgoraCallLog> getAgoraCallLogs() {
        return agoraCallLogs;
    }

    public void setAgoraCallLogs(List<AgoraCallLog> agoraCallLogs) {
        this.agoraCallLogs = agoraCallLogs;
    }

}
