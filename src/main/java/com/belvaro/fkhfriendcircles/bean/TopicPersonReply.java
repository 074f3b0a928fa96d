package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicPersonReply implements Serializable {

	/**
	 * Stays null when the JSON omits it, as with the other string fields.
	 */
	@SerializedName("parentReplyId")
	public String parentReplyId;
	@SerializedName("userType")
	public int userType;
	@SerializedName("content")
	public String content;
	@SerializedName("topicId")
	public String topicId;
	@SerializedName("userId")
	public long userId;

	public String getContent() {
		return this.content;
	}

	public String getParentReplyId() {
		return this.parentReplyId;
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

	public void setParentReplyId(String parentReplyId) {
		this.parentReplyId = parentReplyId;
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
