/*
 * Serializable extra data for a group chat: the room id, the group name, and the name, id, type
 * and icon of the user who started it. Gson maps these from the JSON keys name, groupName, roomId,
 * userId, userType and userIcon. The class holds no logic, and each field has a plain getter and
 * setter.
 */
package com.belvaro.agoralibrary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文 件 名：GroupChatExtra.java 
 * 描    述：GroupChatExtra
 */

public class GroupChatExtra implements Serializable {

    //昵称
    @SerializedName("name")
    private String userName;

    //群组名称
    @SerializedName("groupName")
    private String groupName;

    //当前聊天的Room号
    @SerializedName("roomId")
    private String roomId;

    //用户ID(发起者的用户ID)
    @SerializedName("userId")
    private long userId;

    //用户类型(发起者的用户类型)
    @SerializedName("userType")
    private int userType;

    //本人账户头像
    @SerializedName("userIcon")
    private String userIcon;

    /**
     * Holds the value that Gson reads from the JSON key name.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
