/*
 * One room as it appears in room lists, room details and the room-with-members response. Every
 * field maps to the JSON key of the same name. memberIds is one string rather than a list, and id
 * and channelId are strings while masterUserId is a long. Only the room name and introduction have
 * setters.
 */
package com.belvaro.swlib.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 语音房间
 */
public class GroupListBean implements Serializable {

	@SerializedName("id")
	public String id;

	@SerializedName("channelId")
	public String channelId;

	@SerializedName("roomName")
	public String roomName;

	@SerializedName("introduce")
	public String introduce;

	@SerializedName("masterUserId")
	public long masterUserId;

	@SerializedName("memberIds")
	public String memberIds;

	/**
	 * Raw status number, kept as received.
	 */
	@SerializedName("status")
	public int status;

	/**
	 * Read from JSON and exposed through isChecked; this class has no setter for it.
	 */
	@SerializedName("checked")
	public boolean checked;

	public String getId() {
		return id;
	}

	public String getChannelId() {
		return channelId;
	}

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

	public long getMasterUserId() {
		return masterUserId;
	}

	public String getMemberIds() {
		return memberIds;
	}

	public int getStatus() {
		return status;
	}

	public boolean isChecked() {
		return checked;
	}
}
