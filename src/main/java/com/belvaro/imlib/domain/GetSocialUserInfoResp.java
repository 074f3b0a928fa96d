/*
 * Gson-mapped response body pairing one FkhUserInfo with one FriendEntity from the "user" and
 * "friend" keys; each getter returns the parsed reference unchanged, so either is null when its
 * key is absent.
 */
package com.belvaro.imlib.domain;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSocialUserInfoResp extends BaseResp implements Serializable {

    @SerializedName("user")
    private FkhUserInfo user;

    @SerializedName("friend")
    private FriendEntity friend;


    public FkhUserInfo getUser() {
        return user;
    }

    public void setUser(FkhUserInfo user) {
        this.user = user;
    }

    public FriendEntity getFriend() {
        return friend;
    }

    public void setFriend(FriendEntity friend) {
        this.friend = friend;
    }
}
