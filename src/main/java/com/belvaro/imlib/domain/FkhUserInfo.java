/*
 * One user as returned by the social user lookups, with flags for friendship and for whether chat
 * is open. getImId derives the IM account name from userType and userId through IMAccountUtils on
 * each call, so it always reflects the current values of those two fields.
 */
package com.belvaro.imlib.domain;

import com.google.gson.annotations.SerializedName;
import com.tools.fkhimlib.helper.IMAccountUtils;

import java.io.Serializable;

public class FkhUserInfo implements Serializable {
    @SerializedName("createTime")
    private long createTime;
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    /**
     * Record id held as a String, separate from the numeric userId.
     */
    @SerializedName("id")
    private String id;
    /**
     * Stored as int, while the service calls take user ids as long; a JSON number outside int
     * range makes Gson's parse fail instead of wrapping.
     */
    @SerializedName("userId")
    private int userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("userIcon")
    private String userIcon;
    @SerializedName("loginAccount")
    private String loginAccount;
    @SerializedName("userType")
    private int userType;
    /**
     * An int flag rather than a boolean, so values other than the two listed are kept as received.
     */
    @SerializedName("openChatStatus")
    private int openChatStatus;//是否开启聊天//0未开启 1开启
    /**
     * Gson reads the JSON key isFriend straight into this field; the accessors are named isFriend
     * and setIsFriend.
     */
    @SerializedName("isFriend")
    private boolean isFriend;//是否为朋友

    public boolean isFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean friend) {
        isFriend = friend;
    }

    public int getOpenChatStatus() {
        return openChatStatus;
    }

    public void setOpenChatStatus(int openChatStatus) {
        this.openChatStatus = openChatStatus;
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
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getUserId() {
        return userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getUserIcon() {
        return userIcon;
    }
    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
    public String getLoginAccount() {
        return loginAccount;
    }
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }
    public int getUserType() {
        return userType;
    }
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Computed on demand rather than stored, so later calls to setUserType or setUserId change the
     * result; as a method it adds nothing to the serialized JSON.
     */
    public String getImId() {
        return IMAccountUtils.getUserName(userType, userId);
    }
}
