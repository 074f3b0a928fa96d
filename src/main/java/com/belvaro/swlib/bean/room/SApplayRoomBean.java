/*
 * Serializable Gson holder for a single message string, read and written only through its getter
 * and setter.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SApplayRoomBean implements Serializable {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
