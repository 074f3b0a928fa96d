/*
 * Serializes the outgoing request beans (a new topic, a reply, and a praise or egg vote) into JSON
 * strings with org.json, one getJson overload per bean type. Each overload builds a fresh
 * JSONObject. A JSONException is printed, and whatever was put so far is still returned as text.
 */
package com.belvaro.fkhfriendcircles.builder;

import com.belvaro.common.builder.BaseJsonBuilder;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.fkhfriendcircles.bean.TopicPersonReply;
import com.belvaro.fkhfriendcircles.bean.requ.NewTopic;
import com.belvaro.fkhfriendcircles.bean.requ.TopicPraise;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求将封装成json串的构建器
 *
 */
public class JsonBuilder extends BaseJsonBuilder {

    /**
     * 发布社交圈的话题，
     * @return 返回话题的json串
     */
    public static String getJson(NewTopic newTopic){
        JSONObject jsonObject=new JSONObject();
        try {
            // In org.json, put with a null object value removes the key, so null object fields are
            // absent from the output rather than written as null.
            jsonObject.put("userId", newTopic.getUserId());
            jsonObject.put("content", newTopic.getContent());
            jsonObject.put("userType", newTopic.getUserType());
            jsonObject.put("categoryId", newTopic.getCategoryId());
            jsonObject.put("locality", newTopic.getLocality());

            JSONArray jsonArray = new JSONArray();
            // getPhotos() must be non-null. A NullPointerException here is not a JSONException, so
            // the catch below does not handle it.
            for(String url : newTopic.getPhotos()){
                jsonArray.put(url);
            }

            jsonObject.put("photos", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * 回复社交圈
     */
    public static String getJson(TopicPersonReply reply){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", reply.getUserId());
            jsonObject.put("content", reply.getContent());
            jsonObject.put("userType", reply.getUserType());
            jsonObject.put("topicId", reply.getTopicId());
            // A blank parent id leaves the key out entirely instead of sending an empty value.
            if(StringUtils.isNotBlank(reply.getParentReplyId())){
                jsonObject.put("parentReplyId", reply.getParentReplyId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 赞/扔鸡蛋
     */
    public static String getJson(TopicPraise praise){

        JSONObject jsonObject=new JSONObject();
        try {
            // Exactly four keys are sent. praiseType carries the choice between praise and egg
            // that the one request stands for.
            jsonObject.put("userId", praise.getUserId());
            jsonObject.put("praiseType", praise.getPraiseType());
            jsonObject.put("userType", praise.getUserType());
            jsonObject.put("topicId", praise.getTopicId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
