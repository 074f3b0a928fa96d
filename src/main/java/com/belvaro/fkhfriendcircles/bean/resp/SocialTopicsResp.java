/*
 * Response body for a list of topics, with users and praise records kept in string-keyed maps
 * alongside it. The constructor calls init, so a new instance starts with empty collections
 * instead of nulls. Gson builds objects through a no-argument constructor when one exists, so keys
 * missing from the JSON leave these empty collections in place.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.UserPraises;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *          动态返回
 */
public class SocialTopicsResp extends BaseResp {
    // 所有动态
    @SerializedName("socialTopics")
    public List<SocialTopic> socialTopics;
    // 所有互动用户
    @SerializedName("socialUsers")
    public HashMap<String, SocialUser> socialUsers;
    // 是否喜欢
    @SerializedName("userPraises")
    public HashMap<String, UserPraises> userPraises;

    public SocialTopicsResp() {
        init();
    }

    public List<SocialTopic> getSocialTopics() {
        return socialTopics;
    }

    public HashMap<String, SocialUser> getSocialUsers() {
        return socialUsers;
    }

    public HashMap<String, UserPraises> getUserPraises() {
        return userPraises;
    }

    /**
     * Replaces all three collections with new empty ones. Calling it again throws away what was
     * held, and collections taken earlier from the getters no longer belong to this object.
     */
    public void init() {
        socialTopics = new ArrayList<SocialTopic>();
        socialUsers = new HashMap<String, SocialUser>();
        userPraises = new HashMap<String, UserPraises>();
    }

    /**
     * The setters accept null, which undoes the non-null start that init gives.
     */
    public void setSocialTopics(List<SocialTopic> socialTopics) {
        this.socialTopics = socialTopics;
    }

    public void setSocialUsers(HashMap<String, SocialUser> socialUsers) {
        this.socialUsers = socialUsers;
    }

    public void setUserPraises(HashMap<String, UserPraises> userPraises) {
        this.userPraises = userPraises;
    }

}
