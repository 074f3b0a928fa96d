/*
 * Search response whose "friendBeens" array holds UserBean entries; UserBean.toFriendsEntity
 * converts each one into the picker's row type.
 */
package com.belvaro.swlib.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 搜索好友的结果
 */
public class SearchFriendsData extends BaseResp {

	@SerializedName("friendBeens")
	public List<UserBean> friendBeens;

	public List<UserBean> getFriendBeens() {
		return friendBeens;
	}
}
