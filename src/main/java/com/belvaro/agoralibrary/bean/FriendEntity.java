/*
 * Friend relation record read from server JSON. The user fields describe the logged-in side and
 * the friend fields describe the other side. The record can be turned into a PhoneContact for
 * contact screens, give the friend's IM user name through IMAccountUtils, and build JSON request
 * bodies by hand with BaseJsonBuilder for adding a friend or setting a remark. It is Serializable,
 * so it can be passed between components as a whole.
 */
package com.belvaro.agoralibrary.bean;

import com.belvaro.common.builder.BaseJsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.tools.fkhimlib.helper.IMAccountUtils;

import java.io.Serializable;

/**
 * 文 件 名：FriendEntity.java
 * 描    述：朋友实体类
 */

public class FriendEntity implements Serializable {
    //创建时间
    @SerializedName("createTime")
    private long createTime;

    //最后更改时间
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;

    //数据ID
    @SerializedName("id")
    private String recordId;

    //登录用户的角色ID
    @SerializedName("userId")
    private long userId;

    //登录用户的角色类型
    @SerializedName("userType")
    private int userType;

    //对方的角色ID
    @SerializedName("friendId")
    private long friendId;

    //对方的角色类型
    @SerializedName("friendType")
    private int friendType;

    //对方的备注
    @SerializedName("friendRemarks")
    private String friendRemarks;

    //好友的头像Icon
    @SerializedName("friendIcon")
    private String friendIcon;

    //准入开关状态
    @SerializedName("openChatStatus")
    private int openChatStatus; // 0：关闭状态； 1:：打开状态

    //昵称
    @SerializedName("nickName")
    private String nickName;

    //是否为好友
    @SerializedName("isFriend")
    private boolean friend; // 好友状态

    public boolean isFriend() {
        return friend;
    }

    /**
     * Gson fills friend straight from the JSON key isFriend through the field, not through this
     * setter.
     */
    public void setIsFriend(boolean friend) {
        this.friend = friend;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOpenChatStatus() {
        return openChatStatus;
    }

    public void setOpenChatStatus(int openChatStatus) {
        this.openChatStatus = openChatStatus;
    }

    //对方的登录账户
    @SerializedName("loginAccount")
    private String loginAccount;

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getFriendIcon() {
        return friendIcon;
    }

    public void setFriendIcon(String friendIcon) {
        this.friendIcon = friendIcon;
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
        return recordId;
    }

    public void setId(String id) {
        this.recordId = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public String getFriendRemarks() {
        return friendRemarks;
    }

    public void setFriendRemarks(String friendRemarks) {
        this.friendRemarks = friendRemarks;
    }


    /**
     * Always marks the result as a platform user. It copies friendId and friendType of this record,
     * and loginAccount becomes the phone number.
     */
    public PhoneContact toPhoneContact(){
        PhoneContact contact = new PhoneContact();

        // contactName and localIcon stay null and isFromDatabase stays false. headIcon comes from
        // friendIcon and niceName comes from nickName.
        contact.setHeadIcon(this.getFriendIcon());
        // 按照后台返回值确定是否为好友
        contact.setFriendsFlag(this.isFriend() ? PhoneContact.IS_FRIENDS : PhoneContact.NOT_FRIENDS);
        contact.setOpenChatStatus(this.getOpenChatStatus());
        contact.setNiceName(this.nickName);
        contact.setIsFkhUser(PhoneContact.IS_FKH_USER);
        contact.setPhoneNumber(this.loginAccount);
        contact.setUserId(this.friendId);
        contact.setUserType(this.friendType);

        return contact;
    }

    /**
     * Built from friendType and friendId, so it names the other side of the relation, not the
     * logged-in user.
     */
    public String getImId(){
        return IMAccountUtils.getUserName(this.friendType, this.friendId);
    }

    /**
     * role and userid come from the caller and are written as userType and userId. This record's
     * own userId and userType are not used. isNewVersion is always 1.
     */
    public String toAddFriendJson(int role, long userid){
        StringBuilder sb = new StringBuilder();

        sb.append("{");

        BaseJsonBuilder.addParameter(sb, "userType", role);
        BaseJsonBuilder.addParameter(sb, "userId", userid);

        BaseJsonBuilder.addParameter(sb, "friendId", this.friendId);
        BaseJsonBuilder.addParameter(sb, "friendType", this.friendType);
        BaseJsonBuilder.addParameter(sb, "friendRemarks", this.friendRemarks);
        BaseJsonBuilder.addParameter(sb, "isNewVersion", 1);
        // Drops the last character the final addParameter call appended, so the closing brace
        // directly follows the last value.
        sb.setLength(sb.length()-1);

        sb.append("}");
        return sb.toString();
    }

    /**
     * Sends only the record id and the new remarks. The setLength step below trims the last
     * appended character the same way as in toAddFriendJson.
     */
    public String toAddRemarkJson(){
        StringBuilder sb = new StringBuilder();

        sb.append("{");

        BaseJsonBuilder.addParameter(sb, "id", this.recordId);
        BaseJsonBuilder.addParameter(sb, "friendRemarks", this.friendRemarks);
        sb.setLength(sb.length()-1);

        sb.append("}");
        return sb.toString();
    }
}
