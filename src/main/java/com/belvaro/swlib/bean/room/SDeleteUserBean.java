/*
 * Gson-mapped body pairing a room id string with one member id; unlike SAddUserBean, memberIds
 * here is a single long, not a string.
 */
package com.belvaro.swlib.bean.room;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SDeleteUserBean implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("memberIds")
    private long memberIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(long memberIds) {
        this.memberIds = memberIds;
    }
}
