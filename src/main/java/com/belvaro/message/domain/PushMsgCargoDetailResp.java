/*
 * Detail response that bundles a message with its contact and waybill data. MessageTemplateHolder
 * binds pushMsg only when it is non-null.
 */
package com.belvaro.message.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.Waybill;
import com.google.gson.annotations.SerializedName;

/**
 * 推送消息详情：消息、联系人、运单，以及未读数
 */
public class PushMsgCargoDetailResp extends BaseResp {

	@SerializedName("pushMsg")
	public PushMsg pushMsg;

	@SerializedName("contact")
	public PushMsgContact contact;

	@SerializedName("waybill")
	public Waybill waybill;

	@SerializedName("noReadCount")
	public String noReadCount;

	/**
	 * This is a primitive int, so it reads 0 when the field is absent. noReadCount, by contrast,
	 * is kept as text and may be null.
	 */
	@SerializedName("agoraMessageCount")
	public int agoraMessageCount;

	public PushMsg getPushMsg() {
		return pushMsg;
	}

	public PushMsgContact getContact() {
		return contact;
	}

	public Waybill getWaybill() {
		return waybill;
	}

	public String getNoReadCount() {
		return noReadCount;
	}

	public int getAgoraMessageCount() {
		return agoraMessageCount;
	}
}
