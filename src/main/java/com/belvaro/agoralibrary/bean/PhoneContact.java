/*
 * Phone address book entry, enriched with platform user data when the number belongs to a user.
 * Status values are stored as int flags that use the constants below. The field initializers set
 * the defaults: not a platform user, not a friend, chat access closed, userId 0, and not loaded
 * from the database. valueOf overwrites every field of this contact with the values of another
 * contact. Gson maps each field by its SerializedName key.
 */
package com.belvaro.agoralibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**   
 * 文 件 名：PhoneContact.java
 * 描    述：手机通讯录的Bean
 */
public class PhoneContact implements Serializable {
    /* 是否为平台用户 */
    public static final int NOT_FKH_USER   = 0; // 不是平台用户
    /**
     * Values for isFkhUser.
     */
    public static final int IS_FKH_USER   = 1; // 是平台用户

    /* 是否为好友 */
    public static final int NOT_FRIENDS = 0; // 不是好友
    public static final int IS_FRIENDS  = 1; // 好友
    /**
     * Values for friendsFlag. 2 marks a pending friend request rather than an existing relation.
     */
    public static final int IS_REQUEST  = 2; // 添加好友的申请

    /* 是否打开准入 */
    public static final int IM_STATUS_CLOSE = 0;    // 是否打开准入按钮的状态 0：关闭
    /**
     * Values for openChatStatus, which starts as closed.
     */
    public static final int IM_STATUS_OPEN  = 1;    // 是否打开准入按钮的状态 1：打开

    /* 联系人姓名 */
    @SerializedName("contactName")
    private String contactName;

    /* 联系人电话 */
    @SerializedName("phoneNumber")
    private String phoneNumber;

    /* 是否为平台用户 */
    @SerializedName("isFkhUser")
    private int isFkhUser = NOT_FKH_USER;

    /* 用户角色ID */
    @SerializedName("userId")
    private long userId = 0L;

    /* 用户角色类型 */
    @SerializedName("userType")
    private int userType = 0;

    /* 本地头像ICON */
    @SerializedName("localIcon")
    private String localIcon;

    /* 联系人头像ICON（用户信息查询专用） */
    @SerializedName("headIcon")
    private String headIcon;

    /* 联系人昵称（用户信息查询专用） */
    @SerializedName("niceName")
    private String niceName;

    /* 是否已经打开准入按钮（用户信息查询专用） */
    @SerializedName("openChatStatus")
    private int openChatStatus = IM_STATUS_CLOSE;

    /* 是否为IM好友 */
    @SerializedName("friendsFlag")
    private int friendsFlag = NOT_FRIENDS; // 0：不是好友，1：已经是好友，2：好友请求(前台)

    /**
     * isFromDatabase is written to and read from JSON like the other fields, and it defaults to
     * false.
     */
    @SerializedName("isFromDatabase")
    private boolean   isFromDatabase = false; // 是否是从数据库获得记录

    /**
     * Gson can use this no-argument constructor, so the field initializer defaults stay for any
     * key missing from the JSON.
     */
    public PhoneContact(){

    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns IS_FKH_USER or NOT_FKH_USER as an int, not a boolean.
     */
    public int getIsFkhUser() {
        return isFkhUser;
    }

    public void setIsFkhUser(int isFkhUser) {
        this.isFkhUser = isFkhUser;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getLocalIcon() {
        return localIcon;
    }

    public void setLocalIcon(String localIcon) {
        this.localIcon = localIcon;
    }

    public int getOpenChatStatus() {
        return openChatStatus;
    }

    public void setOpenChatStatus(int openChatStatus) {
        this.openChatStatus = openChatStatus;
    }

    public int getFriendsFlag() {
        return friendsFlag;
    }

    public void setFriendsFlag(int friendsFlag) {
        this.friendsFlag = friendsFlag;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }

    /**
     * Copies all eleven fields from the given contact, including the friend flag and
     * isFromDatabase, and reads its fields directly. A null argument throws NullPointerException.
     */
    public void valueOf(PhoneContact phoneContact){
        setIsFkhUser(phoneContact.isFkhUser);
        setPhoneNumber(phoneContact.phoneNumber);
        setLocalIcon(phoneContact.localIcon);
        setNiceName(phoneContact.niceName);
        setHeadIcon(phoneContact.headIcon);
        setUserType(phoneContact.userType);
        setUserId(phoneContact.userId);
        setOpenChatStatus(phoneContact.openChatStatus);
        setContactName(phoneContact.contactName);
        setFriendsFlag(phoneContact.friendsFlag);
        setFromDatabase(phoneContact.isFromDatabase);
    }
}
