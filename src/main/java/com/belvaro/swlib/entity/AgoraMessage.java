/*
 * Gson-mapped message record with a string id, an int type, content text, a receiving user id, a
 * read flag and create and update times, plus applyforId and roomId strings. AgoraMessageResp
 * carries lists of these records, and because the class is Serializable a record can be put into
 * an Intent extra.
 */
package com.belvaro.swlib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgoraMessage implements Serializable {
    /**
     * id : 1234567890
     * type : 1
     * content : ${content}
     * inceptUserId : 1
     * hasRead : false
     * createTime : 1559297039680
     * lastUpdateTime : 1559297039680
     */

    @SerializedName("createTime")
    private long createTime;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    /**
     * The message id is a string, while inceptUserId below is a long.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private String content;
    /**
     * A long like the other user ids in this package, so a JSON number is expected; a quoted value
     * would need Gson to coerce it.
     */
    @SerializedName("inceptUserId")
    private long inceptUserId;
    /**
     * Stays false when the key is missing, so an omitted flag reads as unread.
     */
    @SerializedName("hasRead")
    private boolean hasRead;
    /**
     * Not in the sample above; Gson leaves it null when the key is missing, so readers must
     * null-check it, as with roomId.
     */
    @SerializedName("applyforId")
    private String applyforId;
    @SerializedName("roomId")
    private String roomId;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInceptUserId() {
        return inceptUserId;
    }

    public void setInceptUserId(long inceptUserId) {
        this.inceptUserId = inceptUserId;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getApplyforId() {
        return applyforId;
    }

    public void setApplyforId(String applyforId) {
        this.applyforId = applyforId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
