/*
 * Response body for the detail view of one topic: the topic itself, plus a map of users and a map
 * of praise records, both looked up by string key. The class creates no collection, so each field
 * stays null until Gson fills it or a setter is called.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.UserPraises;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class SocialTopicDetailResp extends BaseResp{
	
	@SerializedName("socialTopic")
	public SocialTopic socialTopic;//动态，包含评论
	@SerializedName("socialUsers")
	public  HashMap<String, SocialUser> socialUsers;//所有用户（动态发布者，评论者，回复者）
	/**
	 * A key with no entry here makes get return null, so callers have to handle that case.
	 */
	@SerializedName("userPraises")
	public HashMap<String, UserPraises> userPraises;//是否喜欢
	
	public SocialTopic getSocialTopic() {
		return socialTopic;
	}
	public HashMap<String, SocialUser> getSocialUsers() {
		return socialUsers;
	}
	public HashMap<String, UserPraises> getUserPraises() {
		return userPraises;
	}
	public void setSocialTopic(SocialTopic socialTopic) {
		this.socialTopic = socialTopic;
	}
	public void setSocialUsers(HashMap<String, SocialUser> socialUsers) {
		this.socialUsers = socialUsers;
	}
	public void setUserPraises(HashMap<String, UserPraises> userPraises) {
		this.userPraises = userPraises;
	}
	

}
