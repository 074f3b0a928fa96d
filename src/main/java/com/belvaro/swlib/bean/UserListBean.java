/*
 * Response carrying one room under "groupListBean" and its members under "friendBeens"; each field
 * is null when its key is missing.
 */
package com.belvaro.swlib.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 房间及其成员
 */
public class UserListBean extends BaseResp {

	@SerializedName("groupListBean")
	public GroupListBean groupListBean;

	@SerializedName("friendBeens")
	public List<UserBean> friendBeens;

	public GroupListBean getGroupListBean() {
		return groupListBean;
	}

	public List<UserBean> getFriendBeens() {
		return friendBeens;
	}
}
