/*
 * Gson-mapped body for changing a room's introduction text: it carries the room id, the new
 * introduce string and a type that defaults to 2.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SUpdateRoomContentBean implements Serializable {
    //修改房间信息
    //{"id":"123456l","introduce":"3","type":2}
    @SerializedName("id")
    private String id;
    @SerializedName("introduce")
    private String introduce;
    /**
     * The default of 2 matches "type":2 in the sample above, so callers only set id and introduce;
     * SUpdateRoomNameBean uses 1 for the same key.
     */
    @SerializedName("type")
    private int type=2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
