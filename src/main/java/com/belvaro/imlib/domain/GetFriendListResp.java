/*
 * Gson-mapped response body carrying a friend list, a count read from the "waitCount" key, and a
 * map of FriendProfile objects keyed by string. The list and map getters swap a null field for an
 * empty collection, while the setters store whatever reference they receive, null included.
 */
package com.belvaro.imlib.domain;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.swlib.bean.FriendProfile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetFriendListResp extends BaseResp {
    @SerializedName("friends")
    private List<FriendEntity> friends;

    @SerializedName("waitCount")
    private int waitCount;

    @SerializedName("friendProfile")
    private HashMap<String, FriendProfile> friendProfile;


    /**
     * The empty list is stored in the field, so items added through the returned list stay in this
     * response.
     */
    public List<FriendEntity> getFriends() {
        if (friends == null) {
            friends = new ArrayList<>();
        }
        return friends;
    }

    public void setFriends(List<FriendEntity> friends) {
        this.friends = friends;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public HashMap<String, FriendProfile> getFriendProfile() {
        if (friendProfile == null) {
            friendProfile = new HashMap<>();
        }
        return friendProfile;
    }

    public void setFriendProfile(HashMap<String, FriendProfile> friendProfile) {
        this.friendProfile = friendProfile;
    }
}
