/*
 * Response whose "friends" array is read into FriendsEntity objects; the list is null when the key
 * is absent.
 */
package com.belvaro.swlib.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 好友列表
 */
public class FriendsData extends BaseResp {

	@SerializedName("friends")
	public List<FriendsEntity> friends;

	public List<FriendsEntity> getFriends() {
		return friends;
	}
}
