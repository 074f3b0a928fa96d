/*
 * Builds the request body for a reaction to a topic, where praiseType tells the two kinds apart.
 * The two static factories take userId and userType from the application object in
 * FkhApplicationHolder, so that holder must be set up before they are called. The four-argument
 * constructor lets a caller supply every value itself.
 */
package com.belvaro.fkhfriendcircles.bean.requ;

import com.belvaro.common.application.FkhApplicationHolder;
import com.google.gson.annotations.SerializedName;

/**
 * 点赞，砸蛋
 */
public class TopicPraise {
    /**
     * praiseType holds one of these two values: 1 for a praise, 2 for an egg.
     */
    public static final int TYPE_PRAISE = 1;
    public static final int TYPE_EGG = 2;

    @SerializedName("praiseType")
    public int praiseType;
    @SerializedName("topicId")
    public String topicId;
    @SerializedName("userId")
    public long userId;
    @SerializedName("userType")
    public int userType;

    /**
     * Leaves the numeric fields at 0 and topicId null, and gives Gson a constructor to call when
     * it builds an instance.
     */
    public TopicPraise() {
    }

    /**
     * Works like createPraiseTopicPraise, except that praiseType is set to TYPE_EGG.
     */
    public static TopicPraise createEggTopicPraise(String topicId) {
        return new TopicPraise(FkhApplicationHolder.getFkhApplication().getUserId_2(), FkhApplicationHolder.getFkhApplication()
                .getUserType(), TYPE_EGG, topicId);
    }

    public static TopicPraise createPraiseTopicPraise(String topicId) {
        return new TopicPraise(FkhApplicationHolder.getFkhApplication().getUserId_2(), FkhApplicationHolder.getFkhApplication()
                .getUserType(), TYPE_PRAISE, topicId);
    }

    /**
     * The arguments come in the order userId, userType, praiseType, topicId, which differs from
     * the order the fields are declared in.
     */
    public TopicPraise(long userId, int userType, int praiseType, String topicId) {
        this.userId = userId;
        this.userType = userType;
        this.praiseType = praiseType;
        this.topicId = topicId;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public String getTopicId() {
        return topicId;
    }

    public long getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
