/*
 * Response of the social user info lookup: the BaseResp fields plus two separate lists, one of
 * user records and one of friend entities.
 */
package com.belvaro.imlib.domain;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFkhUserInfoResp extends BaseResp {
    /**
     * Package-private and null when the key is absent; nothing here links entries in users to
     * entries in friends by position.
     */
    @SerializedName("users")
    List<FkhUserInfo> users;
    @SerializedName("friends")
    List<FriendEntity> friends;

    public List<FkhUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<FkhUserInfo> users) {
        this.users = users;
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this response.
     */
    public List<FriendEntity> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendEntity> friends) {
        this.friends = friends;
    }
}
