/*
 * Process-wide static state for the friend-circle feature: debug flags, a category list with an
 * id-keyed index, caches of friend info and social users, and a holder for a pending new topic.
 * Callers fill the caches through the add methods. cleanCategoryCache empties the list and its
 * index together, so the two stay in step.
 */
package com.belvaro.fkhfriendcircles.service;

import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.FriendInfo;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.requ.NewTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CirclesRuntime {

    public static boolean debugMode = true;
    public static boolean debugMode_1 = true;
    public static boolean debugMode_2 = true;
    public static boolean debugMode_3 = true;
    public static boolean debugMode_4 = true;
    public static boolean debugMode_5  = true;

    public static final ArrayList<Category> mCategoryCache=new ArrayList<Category>();

    public static final HashMap<String, Category> mCategoryMap=new HashMap<String, Category>();


    public static final HashMap<Long, FriendInfo> mFriendInfoCache=new HashMap<Long, FriendInfo>();

    public static final HashMap<String, SocialUser> mSocialUserCache=new HashMap<String, SocialUser>();

    /**
     * Appends to the list, then re-indexes every cached category, so the map always covers the
     * whole list. With a repeated id the later entry wins. Null or empty input changes nothing.
     */
    public static void addCategory2Cache(List<Category> mCates){
        if(mCates!=null&&!mCates.isEmpty()){
            mCategoryCache.addAll(mCates);
            for (Category category : mCategoryCache) {
                mCategoryMap.put(category.getId(),category);
            }
        }
    }

    public static void addFriendsInfo2Cache(List<FriendInfo> mFriends){
        for (FriendInfo friendInfo : mFriends) {
            mFriendInfoCache.put(friendInfo.getUserId(), friendInfo);
        }
    }
    public static NewTopic mNewTopic = null;//发布新话题缓存

    public static void cleanCategoryCache(){
        mCategoryCache.clear();
        mCategoryMap.clear();
    }
}
