/*
 * Gson-mapped body for renaming a room, carrying the room id, the new roomName and a type field.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SUpdateRoomNameBean implements Serializable {
    @SerializedName("roomName")
    private String roomName;
    @SerializedName("id")
    private String id;
    /**
     * Starts at 1 so a caller need not set it; the content bean uses 2 under the same "type" key.
     */
    @SerializedName("type")
    private int type=1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
