/*
 * Gson-mapped push message record, used for list rows and inside the detail response. Fields are
 * boxed, so a field missing from the JSON stays null. MsgListFragment turns a null msgType into -1
 * and a null id into 0 before it opens the detail page.
 */
package com.belvaro.message.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息
 */
public class PushMsg implements Serializable {

	@SerializedName("id")
	public Long id;

	@SerializedName("recipientId")
	public Long recipientId;

	@SerializedName("strId")
	public String strId;

	@SerializedName("msgType")
	public Integer msgType;

	@SerializedName("msgTitle")
	public String msgTitle;

	@SerializedName("msgSummary")
	public String msgSummary;

	@SerializedName("msgContent")
	public String msgContent;

	@SerializedName("createTime")
	public Date createTime;

	/**
	 * MessageHelper uses this only for types that fall into its default goods branch: 1 appends
	 * the accepted tag, 2 the rejected tag, and any other value appends nothing.
	 */
	@SerializedName("isProcess")
	public Integer isProcess;

	@SerializedName("waybillId")
	public Long waybillId;

	@SerializedName("authentication")
	public Integer authentication;

	@SerializedName("authenticationType")
	public Integer authenticationType;

	public Long getId() {
		return id;
	}

	public String getStrId() {
		return strId;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgSummary() {
		return msgSummary;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getIsProcess() {
		return isProcess;
	}

	public Long getWaybillId() {
		return waybillId;
	}

	public Integer getAuthentication() {
		return authentication;
	}

	public Integer getAuthenticationType() {
		return authenticationType;
	}

	public Long getRecipientId() {
		return recipientId;
	}
}
