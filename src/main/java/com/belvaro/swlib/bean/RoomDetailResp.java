/*
 * Response for one room: the room sits under the key "agoraRoom" and is read into a GroupListBean.
 */
package com.belvaro.swlib.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 房间详情
 */
public class RoomDetailResp extends BaseResp {

	@SerializedName("agoraRoom")
	public GroupListBean agoraRoom;

	public GroupListBean getAgoraRoom() {
		return agoraRoom;
	}
}
