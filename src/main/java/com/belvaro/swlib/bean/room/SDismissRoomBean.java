/*
 * Gson-mapped body carrying a room id and an int status; status starts at 0, the same value as
 * Constans.ROOM_DISMISS, until a caller sets it.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SDismissRoomBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
