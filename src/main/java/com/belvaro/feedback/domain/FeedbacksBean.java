/*
 * Gson-mapped feedback record, Serializable so it can be placed in a Bundle or Intent.
 */
package com.belvaro.feedback.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * 一条意见反馈；status 处理状态，feedBackType 反馈类型
 */
public class FeedbacksBean implements Serializable {

	@SerializedName("id")
	public long id;

	/**
	 * FeedBackUtils.getFeedBackTypes turns this into text when it is shown.
	 */
	@SerializedName("feedBackType")
	public int feedBackType;

	@SerializedName("feedbackContent")
	public String feedbackContent;

	@SerializedName("feedbackTime")
	public Date feedbackTime;

	/**
	 * Index into FeedBackUtils.STATUS_DESC; any out-of-range value is shown as the first entry.
	 */
	@SerializedName("status")
	public int status;

	public long getId() {
		return id;
	}

	public int getFeedBackType() {
		return feedBackType;
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public Date getFeedbackTime() {
		return feedbackTime;
	}

	public int getStatus() {
		return status;
	}
}
