/*
 * Response body that pairs a user's record with friend information, read from the JSON keys user
 * and friend.
 */
package com.belvaro.fkhfriendcircles.bean.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.fkhfriendcircles.bean.FriendInfo;
import com.belvaro.fkhfriendcircles.bean.User;
import com.google.gson.annotations.SerializedName;

public class UserInfoResp extends BaseResp{
	/**
	 * No default is assigned, so both fields are null when their keys are missing.
	 */
	@SerializedName("friend")
	public FriendInfo friend;//是否关注
	@SerializedName("user")
	public User user;//动态用户
	public FriendInfo getFriend() {
		return friend;
	}
	public User getUser() {
		return user;
	}
	public void setFriend(FriendInfo friend) {
		this.friend = friend;
	}
	public void setUser(User user) {
		this.user = user;
	}
	

}
