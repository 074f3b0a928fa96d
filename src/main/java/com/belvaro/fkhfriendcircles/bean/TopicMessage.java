package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicMessage implements Serializable {

	@SerializedName("id")
	public String id;
	/**
	 * senderId with senderType, and receiverId with receiverType, form pairs in the same way as
	 * userId and userType in the other beans, so a party is identified by both values together.
	 */
	@SerializedName("senderId")
	public long senderId;
	@SerializedName("receiverId")
	public long receiverId;
	/**
	 * A string, matching the string id of SocialTopic, whereas the sender and receiver ids are
	 * longs.
	 */
	@SerializedName("topicId")
	public String topicId;
	@SerializedName("content")
	public String content;
	@SerializedName("receiverType")
	public int receiverType;
	@SerializedName("senderType")
	public int senderType;
	/**
	 * type is a separate code from senderType and receiverType; no values are checked or
	 * interpreted here.
	 */
	@SerializedName("type")
	public int type;
	@SerializedName("objectId")
	public String objectId;
	@SerializedName("status")
	public int status;
	/**
	 * Both timestamps are longs and default to 0 when absent from the JSON.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	public String getContent() {
		return this.content;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public String getId() {
		return this.id;
	}

	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public String getObjectId() {
		return this.objectId;
	}

	public long getReceiverId() {
		return this.receiverId;
	}

	public int getReceiverType() {
		return this.receiverType;
	}

	public long getSenderId() {
		return this.senderId;
	}

	public int getSenderType() {
		return this.senderType;
	}

	public int getStatus() {
		return this.status;
	}

	public String getTopicId() {
		return this.topicId;
	}

	public int getType() {
		return this.type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}

	public void setReceiverType(int receiverType) {
		this.receiverType = receiverType;
	}

	public void setSenderId(long senderId) {
		this.senderId = senderId;
	}

	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
