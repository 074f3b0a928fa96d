/*
 * Gson-mapped record of one call between an outgoing and an incoming party. Each side has a long
 * user id, an int user type, a phone, a name and an icon; the record adds create and update times,
 * two status codes, a talk time string and a deleted flag. Lists of these records arrive inside
 * AgoraCallLogResp. Getters and setters expose every field without any checks.
 */
package com.belvaro.swlib.entity;

import com.google.gson.annotations.SerializedName;

public class AgoraCallLog {
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    /**
     * The log id is a string, while both party ids are longs, so the two kinds of id are compared
     * with their own types.
     */
    @SerializedName("id")
    private String id;
    /**
     * The out fields describe one party; the in fields from inUserId down mirror them for the
     * other, each with id, type, phone and name, and the icons come last.
     */
    @SerializedName("outUserId")
    private long outUserId;
    @SerializedName("outUserType")
    private int outUserType;
    @SerializedName("outPhone")
    private String outPhone;
    @SerializedName("outUserName")
    private String outUserName;
    @SerializedName("inUserId")
    private long inUserId;
    @SerializedName("inUserType")
    private int inUserType;
    @SerializedName("inPhone")
    private String inPhone;
    @SerializedName("inUserName")
    private String inUserName;
    /**
     * status and handleStatus are separate int codes; when a key is absent from the JSON, Gson
     * leaves the field at 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("handleStatus")
    private int handleStatus;
    /**
     * Held as text, not a number, so any arithmetic on this value needs parsing first.
     */
    @SerializedName("talkTime")
    private String talkTime;
    /**
     * Defaults to false when the key is absent; it can be read through both getHasDelete and
     * isHasDelete.
     */
    @SerializedName("hasDelete")
    private boolean hasDelete;
    @SerializedName("inUserIcon")
    private String inUserIcon;
    @SerializedName("outUserIcon")
    private String outUserIcon;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOutUserId() {
        return outUserId;
    }

    public void setOutUserId(long outUserId) {
        this.outUserId = outUserId;
    }

    public int getOutUserType() {
        return outUserType;
    }

    public void setOutUserType(int outUserType) {
        this.outUserType = outUserType;
    }

    public String getOutPhone() {
        return outPhone;
    }

    public void setOutPhone(String outPhone) {
        this.outPhone = outPhone;
    }

    public String getOutUserName() {
        return outUserName;
    }

    public void setOutUserName(String outUserName) {
        this.outUserName = outUserName;
    }

    public long getInUserId() {
        return inUserId;
    }

    public void setInUserId(long inUserId) {
        this.inUserId = inUserId;
    }

    public int getInUserType() {
        return inUserType;
    }

    public void setInUserType(int inUserType) {
        this.inUserType = inUserType;
    }

    public String getInPhone() {
        return inPhone;
    }

    public void setInPhone(String inPhone) {
        this.inPhone = inPhone;
    }

    public String getInUserName() {
        return inUserName;
    }

    public void setInUserName(String inUserName) {
        this.inUserName = inUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    /**
     * Returns the same field as isHasDelete below, so the two accessors never differ.
     */
    public boolean getHasDelete() {
        return hasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public String getInUserIcon() {
        return inUserIcon;
    }

    public void setInUserIcon(String inUserIcon) {
        this.inUserIcon = inUserIcon;
    }

    public String getOutUserIcon() {
        return outUserIcon;
    }

    public void setOutUserIcon(String outUserIcon) {
        this.outUserIcon = outUserIcon;
    }
}
