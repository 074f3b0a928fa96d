package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicReply implements Serializable {
	/**
	 * Used as the key in SocialTopic.topicReplyHashMap, so two replies with the same id overwrite
	 * each other there, and a null id is stored under the null key.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("userType")
	public int userType;
	@SerializedName("userId")
	public long userId;
	@SerializedName("topicId")
	public String topicId;
	@SerializedName("content")
	public String content;
	@SerializedName("status")
	public int status;
	/**
	 * Both timestamps are longs and default to 0 when missing.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	/**
	 * Null when absent; compared with other replies' id strings, not with the numeric userId.
	 */
	@SerializedName("parentReplyId")
	public String parentReplyId;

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

	public String getParentReplyId() {
		return this.parentReplyId;
	}

	public int getStatus() {
		return this.status;
	}

	public String getTopicId() {
		return this.topicId;
	}

	public long getUserId() {
		return this.userId;
	}

	public int getUserType() {
		return this.userType;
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

	public void setParentReplyId(String parentReplyId) {
		this.parentReplyId = parentReplyId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
