/*
 * Response to adding or remarking a friend: the common BaseResp fields plus the resulting friend
 * entity, which Gson fills from the JSON key friend and leaves null when that key is absent.
 */
package com.belvaro.imlib.domain;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class AddFriendResp extends BaseResp {

	@SerializedName("friend")
	private FriendEntity friend;

	public FriendEntity getFriend() {
		return friend;
	}

	public void setFriend(FriendEntity friend) {
		this.friend = friend;
	}

}
