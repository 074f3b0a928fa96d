/*
 * Response body for a page of messages, with the related topics and users kept in lists and
 * string-keyed maps. A caller can use it to collect pages: init creates empty collections, addAll
 * merges another page into them, and clean empties them again. Instances built by Gson skip init,
 * so any collection whose key is missing from the JSON is null.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicMessage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *          消息返回
 */
public class MessageResp extends BaseResp {

    // 消息
    @SerializedName("messages")
    public List<TopicMessage> messages;
    // 用于存储动态的字典列表
    @SerializedName("cache")
    public HashMap<String, SocialTopic> cache;
    // 用户相关字典
    @SerializedName("users")
    public HashMap<String, SocialUser> users;
    //动态列表
    @SerializedName("topics")
    public List<SocialTopic> topics;

    /**
     * Appends the other page's messages and topics and merges its maps, and an entry whose key
     * already exists replaces the old value. Both this object's collections and the argument's
     * must be non-null, or a NullPointerException follows. A null argument is ignored.
     */
    public void addAll(MessageResp messageResp) {
        if (messageResp != null) {
            cache.putAll(messageResp.getCache());
            messages.addAll(messageResp.getMessages());
            topics.addAll(messageResp.getTopics());
            users.putAll(messageResp.getUsers());
        }

    }

    /**
     * Keeps the same collection objects and only empties them, so references already taken from
     * the getters see the change. It fails if a field is still null.
     */
    public void clean() {
        cache.clear();
        messages.clear();
        topics.clear();
        users.clear();
    }

    public HashMap<String, SocialTopic> getCache() {
        return cache;
    }

    public List<TopicMessage> getMessages() {
        return messages;
    }

    public List<SocialTopic> getTopics() {
        return topics;
    }

    public HashMap<String, SocialUser> getUsers() {
        return users;
    }

    /**
     * Replaces each collection with a new empty one, which drops anything held before.
     */
    public void init() {
        messages = new ArrayList<TopicMessage>();
        cache = new HashMap<String, SocialTopic>();
        users = new HashMap<String, SocialUser>();
        topics = new ArrayList<SocialTopic>();
    }

    public void setCache(HashMap<String, SocialTopic> cache) {
        this.cache = cache;
    }

    public void setMessages(List<TopicMessage> messages) {
        this.messages = messages;
    }

    public void setTopics(List<SocialTopic> topics) {
        this.topics = topics;
    }

    public void setUsers(HashMap<String, SocialUser> users) {
        this.users = users;
    }

}
