/*
 * Request body for updating a call log. Gson writes logId under the JSON key id and status under
 * status, and getId and setId read and write logId.
 */
package com.belvaro.agoralibrary.bean;

import com.google.gson.annotations.SerializedName;

public class CallLog {

    @SerializedName("id")
    private String logId;
    @SerializedName("status")
    private int status;

    public String getId() {
        return logId;
    }

    public void setId(String id) {
        this.logId = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
