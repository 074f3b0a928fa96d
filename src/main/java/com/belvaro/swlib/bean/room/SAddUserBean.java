/*
 * Gson-mapped request body that carries a room id, its member ids as one string, and a type field
 * that starts at 3.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SAddUserBean implements Serializable {
    @SerializedName("memberIds")
    private String memberIds;
    @SerializedName("id")
    private String id;
    /**
     * Starts at 3 unless set; the name and content update beans default the same "type" key to 1
     * and 2.
     */
    @SerializedName("type")
    private int type=3;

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

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }
}
