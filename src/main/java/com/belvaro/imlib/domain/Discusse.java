/*
 * Gson-filled record of a discussion group entry, Serializable so it can travel in an Intent or
 * Bundle. Every id and time is a primitive, so a key missing from the JSON leaves 0 rather than
 * null.
 */
package com.belvaro.imlib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 讨论组
 */
public class Discusse implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("ownerId")
    private long ownerId;

    @SerializedName("addUserId")
    private long addUserId;

    @SerializedName("createUserId")
    private long createUserId;

    @SerializedName("projectLineId")
    private long projectLineId;

    /**
     * The group id is a String, unlike the numeric ids above it.
     */
    @SerializedName("discussGroupId")
    private String discussGroupId;

    /**
     * Nothing here checks the range, so any other number is stored exactly as received.
     */
    @SerializedName("addStatus")
    private int addStatus;//:0:等待发起者确认,1同意,2:拒绝

    /**
     * Both times are plain longs here, whereas Driver keeps its timestamps as Date.
     */
    @SerializedName("createTime")
    private long createTime;

    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(long addUserId) {
        this.addUserId = addUserId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getProjectLineId() {
        return projectLineId;
    }

    public void setProjectLineId(long projectLineId) {
        this.projectLineId = projectLineId;
    }

    public String getDiscussGroupId() {
        return discussGroupId;
    }

    public void setDiscussGroupId(String discussGroupId) {
        this.discussGroupId = discussGroupId;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
