/*
 * Request body for creating a room. Gson serializes it with the same keys that GroupListBean uses,
 * without id, channelId and status. The owner, members and checked flag can only be set, not read
 * back, except through the public fields.
 */
package com.belvaro.swlib.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 创建语音房间的请求
 */
public class SCreatRoomBean {

	@SerializedName("roomName")
	public String roomName;

	@SerializedName("introduce")
	public String introduce;

	@SerializedName("masterUserId")
	public long masterUserId;

	/**
	 * Member ids go out as a single string, the same shape as GroupListBean.memberIds.
	 */
	@SerializedName("memberIds")
	public String memberIds;

	@SerializedName("checked")
	public boolean checked;

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setMasterUserId(long masterUserId) {
		this.masterUserId = masterUserId;
	}

	public void setMemberIds(String memberIds) {
		this.memberIds = memberIds;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
