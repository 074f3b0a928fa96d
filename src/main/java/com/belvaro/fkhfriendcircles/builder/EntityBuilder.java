/*
 * Turns JSON response text into the friend-circle beans and response objects. Each static parser
 * builds a fresh object field by field through the get*FromJsonObject helpers inherited from
 * BaseEntityBuilder. The top-level response parsers first copy the common fields with
 * fetchBaseResp, then pull nested fields out as strings and hand them to the list and map parsers,
 * which call the single-item parsers for each element. Errors are printed and swallowed: most
 * single-object parsers answer null, while most list and map parsers keep the items read before
 * the failure. No state is shared between calls.
 */
package com.belvaro.fkhfriendcircles.builder;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicMessage;
import com.belvaro.fkhfriendcircles.bean.TopicReply;
import com.belvaro.fkhfriendcircles.bean.UserPraises;
import com.belvaro.fkhfriendcircles.bean.resp.Categories;
import com.belvaro.fkhfriendcircles.bean.resp.MessageCount;
import com.belvaro.fkhfriendcircles.bean.resp.MessageResp;
import com.belvaro.fkhfriendcircles.bean.resp.ReplyResp;
import com.belvaro.fkhfriendcircles.bean.resp.SocialTopicDetailResp;
import com.belvaro.fkhfriendcircles.bean.resp.SocialTopicsResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应实体构建器
 *
 */
public class EntityBuilder extends BaseEntityBuilder {

    /**
     * json对象转换为社交圈用户对象
     * @param socialUserJsonObj 非JSONObject时返回null
     */
    public static SocialUser parseSocialUser(Object socialUserJsonObj) {
        // Takes Object because parseSocialUserMap passes the raw values from JSONObject.get. Any
        // value that is not a JSONObject, such as a string, a number or JSONObject.NULL, yields
        // null, so that entry is dropped from the map.
        if(socialUserJsonObj == null || !(socialUserJsonObj instanceof JSONObject)){
            return null;
        }

        JSONObject socialUserJson = (JSONObject) socialUserJsonObj;
        SocialUser socialUser = null;
        // Unlike the other parsers, this catches any Exception and still returns the object
        // created inside the try. A failure part way through leaves the later fields unset instead
        // of producing null.
        try {
            socialUser = new SocialUser();
            socialUser.setId(getStringFromJsonObject(socialUserJson, "id"));
            socialUser.setNickName(getStringFromJsonObject(socialUserJson, "nickName"));
            socialUser.setUserIcon(getStringFromJsonObject(socialUserJson, "userIcon"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return socialUser;
    }

    /**
     * Reads a JSON object whose keys are user ids and whose values are user objects; for example
     * {"12":{"id":"12","nickName":"a"}} gives a map with the key "12". The map key is the outer
     * key, not the inner "id". Null input gives an empty map, never null, and on a JSON error the
     * entries read so far are kept.
     */
    public static HashMap<String, SocialUser> parseSocialUserMap(String json) {

        HashMap<String, SocialUser> socialUserHashMap = new HashMap<String, SocialUser>();

        if(json == null){
            return socialUserHashMap;
        }

        String userId = null;
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);

            // keys() is assigned to a typed Iterator<String>; the suppression covers that
            // unchecked assignment.
            @SuppressWarnings("unchecked")
            Iterator<String> keysItr = jsonObject.keys();
            while(keysItr.hasNext()) {
                userId = keysItr.next();
                Object value = jsonObject.get(userId);
                SocialUser user = parseSocialUser(value);

                if(user != null){
                    socialUserHashMap.put(userId, user);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return socialUserHashMap;
    }

    /**
     * json串转换为社团主题的回复feature
     */
    public static TopicReply parseTopicReply(String TopicFeatureJson){
        // Null input and malformed JSON both return null, the second through the catch that resets
        // topicReply.
        if(TopicFeatureJson == null ){
            return null;
        }
        TopicReply topicReply =null;
        try {
            JSONObject jsonObject = new JSONObject(TopicFeatureJson);
            topicReply = new TopicReply();
            topicReply.setId(getStringFromJsonObject(jsonObject, "id"));
            topicReply.setUserId(getlongFromJsonObject(jsonObject, "userId"));
            topicReply.setUserType(getintFromJsonObject(jsonObject, "userType"));
            topicReply.setTopicId(getStringFromJsonObject(jsonObject, "topicId"));
            topicReply.setCreateTime(getlongFromJsonObject(jsonObject, "createTime"));
            topicReply.setLastUpdateTime(getlongFromJsonObject(jsonObject, "lastUpdateTime"));
            topicReply.setParentReplyId(getStringFromJsonObject(jsonObject, "parentReplyId"));
            topicReply.setContent(getStringFromJsonObject(jsonObject, "content"));
            topicReply.setStatus(getIntegerFromJsonObject(jsonObject, "status"));

        } catch (JSONException e) {
            e.printStackTrace();
            topicReply = null;
        }
        return topicReply;
    }


    /**
     * Same shape as parseSocialUserMap: outer keys are user ids, and null input gives an empty
     * map. Values that are not JSONObjects are skipped with continue, so a value like "12":5 never
     * reaches getUserPraises.
     */
    public static HashMap<String, UserPraises> parseUserPraisesMap(String json){
        HashMap<String, UserPraises> userPraisesHashMap = new HashMap<String, UserPraises>();

        if(json == null){
            return userPraisesHashMap;
        }

        String userId = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);

            @SuppressWarnings("unchecked")
            Iterator<String> keysItr = jsonObject.keys();
            while(keysItr.hasNext()) {
                userId = keysItr.next();
                Object object =  jsonObject.get(userId);
                if(!(object instanceof JSONObject)){
                    continue;
                }
                // Calls the JSONObject overload, so the value is used directly instead of being
                // printed and parsed again.
                UserPraises user = getUserPraises((JSONObject)object);
                // The outer key overwrites whatever "id" was read from inside the object, so the
                // stored id always matches its map key.
                user.setId(userId);

                if(user != null){
                    userPraisesHashMap.put(userId, user);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userPraisesHashMap;
    }


    /**
     * Fills messageResp with an ordered topic list and an id-keyed map holding the same
     * SocialTopic instances. Both are set even for null input (empty) or a JSON error (partly
     * filled). messageResp must be non-null. If two topics share an id, the list keeps both and
     * the map keeps the later one.
     */
    public static void fentchSocialTopicList$Map(String jsonArray,  MessageResp messageResp){
        List<SocialTopic> socialTopicList = new ArrayList<SocialTopic>();
        HashMap<String, SocialTopic> socialTopicHashMap = new HashMap<String, SocialTopic>();

        if(jsonArray == null){
            messageResp.setTopics(socialTopicList);
            messageResp.setCache(socialTopicHashMap);
            return ;
        }

        try {
            JSONArray jsonArray2 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray2.length(); i++) {
                String SocialTopicJson=jsonArray2.getString(i);
                SocialTopic socialTopic = parseSocialTopic(SocialTopicJson);
                if(socialTopic != null){
                    socialTopicList.add(socialTopic);
                    socialTopicHashMap.put(socialTopic.getId(), socialTopic);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageResp.setTopics(socialTopicList);
        messageResp.setCache(socialTopicHashMap);
        return ;
    }


    /**
     * json串转换为社交圈分类数列
     * @return Categories 返回社交圈分类数列
     */
    public static Categories getCategories(String json) {
        // Null input returns null. Any JSON error also returns null, even after fetchBaseResp has
        // filled part of the result.
        if(json == null){
            return null;
        }
        Categories result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new Categories();
            fetchBaseResp(jsonObject, result);
            // getCategoryList returns null for a null string, so categories can end up null rather
            // than an empty list.
            result.setCategories(getCategoryList(getStringFromJsonObject(jsonObject, "categories")));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * json串转换为社交圈分类对象
     */
    public static Category getCategory(String json) {

        if(json == null){
            return null;
        }
        Category category=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            category = new Category();
            category.setId(getStringFromJsonObject(jsonObject, "id"));
            category.setName(getStringFromJsonObject(jsonObject, "name"));
            category.setUserType(getintFromJsonObject(jsonObject, "userType"));
            category.setCategoryType(getintFromJsonObject(jsonObject, "categoryType"));
            category.setRemark(getStringFromJsonObject(jsonObject, "remark"));
            category.setParentId(getStringFromJsonObject(jsonObject, "parentId"));
            category.setSeq(getintFromJsonObject(jsonObject, "seq"));
            category.setDisplay(getintFromJsonObject(jsonObject, "display"));
            category.setCreateTime(getlongFromJsonObject(jsonObject, "createTime"));
            category.setLastUpdateTime(getlongFromJsonObject(jsonObject, "lastUpdateTime"));
        } catch (JSONException e) {
            e.printStackTrace();
            category = null;
        }
        return category;
    }

    /**
     * json串转换为社交圈分类对象列表
     */
    public static List<Category> getCategoryList(String Json) {
        // Unlike getSocialMessages, null input gives null, not an empty list. Elements for which
        // getCategory returns null are skipped. A JSON error part way through returns the
        // categories parsed so far.
        if(Json == null){
            return null;
        }
        List<Category> categoryList=new ArrayList<Category>();
        try {
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String vehicleCategoryJson=jsonArray.getString(i);
                Category vc=getCategory(vehicleCategoryJson);
                if(vc != null)
                    categoryList.add(vc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryList;
    }


    /**
     * json串转换为社交圈消息数
     */
    public static MessageCount getMessageCount(String json) {

        if(json == null){
            return null;
        }
        MessageCount result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new MessageCount();
            fetchBaseResp(jsonObject, result);
            // Only noReadCount is read beyond the fields copied by fetchBaseResp.
            result.setNoReadCount(getintFromJsonObject(jsonObject, "noReadCount"));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;

    }

    /**
     * json串转换为消息响应对象
     */
    public static MessageResp getMessageResp(String json) {

        // The nested parts are read in order: base fields, then topics (list plus id map), then
        // users, then messages. Those three helpers produce empty collections for a null nested
        // string. So in a non-null result these fields are empty rather than null in that case.
        if(json == null){
            return null;
        }
        MessageResp result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new MessageResp();
            fetchBaseResp(jsonObject, result);
            fentchSocialTopicList$Map(getStringFromJsonObject(jsonObject, "topics"), result);
            result.setUsers(parseSocialUserMap(getStringFromJsonObject(jsonObject, "users")));
            result.setMessages(getSocialMessages(getStringFromJsonObject(jsonObject, "messages")));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * json串转换为社团主题的回复列表
     */
    public static List<TopicReply> getReplyList(String Json){
        // Null input gives null. Replies that parseTopicReply cannot read are skipped, and a JSON
        // error returns the list built so far.
        if(Json == null){
            return null;
        }
        List<TopicReply> tertyList=new ArrayList<TopicReply>();
        try {
            JSONArray jsonOrder = new JSONArray(Json);
            for (int i = 0; i < jsonOrder.length(); i++) {
                String po=jsonOrder.getString(i);
                TopicReply ts=parseTopicReply(po);
                if(ts!=null)
                    tertyList.add(ts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  tertyList;
    }

    /**
     * json串转换为社团主题的回复列表响应
     */
    public static ReplyResp getReplyResp(String json) {

        if(json == null){
            return null;
        }
        ReplyResp result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new ReplyResp();
            fetchBaseResp(jsonObject, result);

            // id is read as a long, and ids is kept as the raw string without being split.
            result.setId(getlongFromJsonObject(jsonObject, "id"));
            result.setIds(getStringFromJsonObject(jsonObject, "ids"));

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Null input gives an empty list, not null, which getMessageResp relies on to avoid a null
     * messages field. Unreadable elements are skipped.
     */
    public static List<TopicMessage> getSocialMessages(String Json) {

        List<TopicMessage> messageList = new ArrayList<TopicMessage>();

        if(Json == null){
            return messageList;
        }

        try {
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String SocialTopicJson=jsonArray.getString(i);
                TopicMessage message = getTopicMessage(SocialTopicJson);
                if(message != null){
                    messageList.add(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    /**
     * json串转换为社交圈的主题对象列表
     */
    public static List<SocialTopic> getSocialTopicList(String Json) {

        // Null input gives null, unlike getSocialMessages. A JSON error keeps the topics parsed
        // before it.
        if(Json == null){
            return null;
        }

        List<SocialTopic> socialTopicList = new ArrayList<SocialTopic>();
        try {
            JSONArray jsonArray = new JSONArray(Json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String SocialTopicJson=jsonArray.getString(i);
                SocialTopic socialTopic = parseSocialTopic(SocialTopicJson);
                if(socialTopic != null){
                    socialTopicList.add(socialTopic);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return socialTopicList;
    }

    /**
     * json串转换为社交圈主题信息响应
     */
    public static SocialTopicDetailResp getSocialTopicResp(String json) {

        if(json == null){
            return null;
        }
        SocialTopicDetailResp result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new SocialTopicDetailResp();
            fetchBaseResp(jsonObject, result);

            // parseSocialTopic catches its own errors, so a missing or broken nested topic leaves
            // socialTopic null without failing the whole response.
            result.setSocialTopic(parseSocialTopic(getStringFromJsonObject(jsonObject, "socialTopic")));
            result.setSocialUsers(parseSocialUserMap(getStringFromJsonObject(jsonObject, "socialUsers")));
            result.setUserPraises(parseUserPraisesMap(getStringFromJsonObject(jsonObject, "userPraises")));

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * json串转换为社交圈主题信息列表响应
     */
    public static SocialTopicsResp getSocialTopics(String json) {

        if(json == null){
            return null;
        }
        SocialTopicsResp result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new SocialTopicsResp();
            fetchBaseResp(jsonObject, result);
            // The topic list can be null here when the nested string is null, whereas the two maps
            // below are never null.
            result.setSocialTopics(getSocialTopicList(getStringFromJsonObject(jsonObject, "socialTopics")));
            result.setSocialUsers(parseSocialUserMap(getStringFromJsonObject(jsonObject, "socialUsers")));
            result.setUserPraises(parseUserPraisesMap(getStringFromJsonObject(jsonObject, "userPraises")));
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Malformed JSON returns null, which getSocialMessages treats as an element to skip.
     */
    public static TopicMessage getTopicMessage(String json) {

        if(json == null){
            return null;
        }
        TopicMessage result=null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = new TopicMessage();

            result.setId(getStringFromJsonObject(jsonObject, "id"));
            result.setTopicId(getStringFromJsonObject(jsonObject, "topicId"));
            result.setContent(getStringFromJsonObject(jsonObject, "content"));
            result.setObjectId(getStringFromJsonObject(jsonObject, "objectId"));
            result.setSenderId(getlongFromJsonObject(jsonObject, "senderId"));
            result.setSenderType(getintFromJsonObject(jsonObject, "senderType"));
            result.setReceiverId(getlongFromJsonObject(jsonObject, "receiverId"));
            result.setReceiverType(getintFromJsonObject(jsonObject, "receiverType"));
            result.setStatus(getintFromJsonObject(jsonObject, "status"));
            result.setType(getintFromJsonObject(jsonObject, "type"));

            result.setCreateTime(getlongFromJsonObject(jsonObject, "createTime"));
            result.setLastUpdateTime(getlongFromJsonObject(jsonObject, "lastUpdateTime"));

        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    public static UserPraises getUserPraises(String userPrasesJsonObj) {
        // String overload: the text is parsed first, and any parse or field error returns null.
        if(userPrasesJsonObj == null){
            return null;
        }
        UserPraises userPraises = null;
        try {
            JSONObject userPraisesJson = new JSONObject(userPrasesJsonObj) ;
            userPraises = new UserPraises();
            userPraises.setId(getStringFromJsonObject(userPraisesJson, "id"));
            userPraises.setPraise(getintFromJsonObject(userPraisesJson, "praise"));
            userPraises.setEgg(getintFromJsonObject(userPraisesJson, "egg"));
        } catch (JSONException e) {
            e.printStackTrace();
            userPraises = null;
        }
        return userPraises;
    }

    public static UserPraises getUserPraises(JSONObject userPraisesJson) {
        UserPraises userPraises = null;
        if(userPraisesJson == null){
            return null;
        }
        // Catches any Exception, not only JSONException, so a failure from one of the getters also
        // yields null.
        try {
            // only handed out once fully filled; stays null on failure
            UserPraises parsed = new UserPraises();
            parsed.setId(getStringFromJsonObject(userPraisesJson, "id"));
            parsed.setPraise(getintFromJsonObject(userPraisesJson, "praise"));
            parsed.setEgg(getintFromJsonObject(userPraisesJson, "egg"));
            userPraises = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPraises;
    }

    /**
     * json串转换为社交圈的主题对象
     */
    public static SocialTopic parseSocialTopic(String SocialstopicJson) {

        // Null or malformed input returns null. Besides the flat fields, this builds the photos
        // list and the replies, so a returned topic always has a photos list, possibly empty.
        if(SocialstopicJson == null){
            return null;
        }
        SocialTopic socialTopic = null;
        try {
            JSONObject jsonObject = new JSONObject(SocialstopicJson);
            socialTopic = new SocialTopic();
            socialTopic.setId(getStringFromJsonObject(jsonObject, "id"));
            socialTopic.setContent(getStringFromJsonObject(jsonObject, "content"));
            socialTopic.setCreateTime(getlongFromJsonObject(jsonObject, "createTime"));
            socialTopic.setLastUpdateTime(getlongFromJsonObject(jsonObject, "lastUpdateTime"));
            socialTopic.setCategoryId(getStringFromJsonObject(jsonObject, "categoryId"));
            socialTopic.setLocality(getStringFromJsonObject(jsonObject, "locality"));
            socialTopic.setStatus(getintFromJsonObject(jsonObject, "status"));
            socialTopic.setUserId(getlongFromJsonObject(jsonObject, "userId"));
            socialTopic.setUserType(getintFromJsonObject(jsonObject, "userType"));
            socialTopic.setPraises(getintFromJsonObject(jsonObject, "praises"));
            socialTopic.setEggs(getintFromJsonObject(jsonObject, "eggs"));
            socialTopic.setReplycount(getintFromJsonObject(jsonObject, "replycount"));

            // Set before the call because the list read back through getPhotos() is the one handed
            // to fentchStringList to fill.
            socialTopic.setPhotos(new ArrayList<String>());
            fentchStringList(getStringFromJsonObject(jsonObject, "photos"), socialTopic.getPhotos());

            // fillTopicReplys sets replys and the reply map only when the nested array parses
            // fully, so a topic without replies keeps whatever those fields held on construction.
            fillTopicReplys(getStringFromJsonObject(jsonObject, "replys"), socialTopic);

        } catch (JSONException e) {
            e.printStackTrace();
            socialTopic = null;
        }
        return socialTopic;
    }

    /**
     * Builds the reply list and an id-keyed map of the same TopicReply instances. If two replies
     * share an id, the list keeps both and the map keeps the later one. Null input returns without
     * touching the topic.
     */
    public static void fillTopicReplys(String replysJson,  SocialTopic socialTopic){

        if(replysJson == null){
            return ;
        }

        List<TopicReply> topicReplyList = new ArrayList<TopicReply>();

        try {
            JSONArray jsonArray2 = new JSONArray(replysJson);
            HashMap<String, TopicReply> topicReplyHashMap = new HashMap<String, TopicReply>();

            for (int i = 0; i < jsonArray2.length(); i++) {
                String TopicFeatureJson=jsonArray2.getString(i);
                TopicReply topicReply = parseTopicReply(TopicFeatureJson);
                if(topicReply != null){
                    topicReplyList.add(topicReply);
                    topicReplyHashMap.put(topicReply.getId(), topicReply);
                }
            }
            // Both are assigned only after the whole array has parsed, so a JSON error midway
            // leaves the topic's fields unchanged instead of half-filled.
            socialTopic.setReplys(topicReplyList);
            socialTopic.setTopicReplyHashMap(topicReplyHashMap);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ;
    }

}
