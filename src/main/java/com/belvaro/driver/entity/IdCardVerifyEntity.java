package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson model for one ID card check result. The accessors follow the JSON key spelling (getId,
 * getErrorcode, getIsok), not the field names, so check both sides when renaming either.
 */
public class IdCardVerifyEntity {
	@SerializedName("id")
	public long recordId;
	@SerializedName("realName")
	public String realName;
	@SerializedName("cardNo")
	public String cardNo;
	@SerializedName("errorcode")
	public String errorCode;
	@SerializedName("reason")
	public String reason;
	@SerializedName("isok")
	public Boolean isOk;
	@SerializedName("createTime")
	public Date createTime;
	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @return the errorcode
	 */
	public String getErrorcode() {
		return errorCode;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return recordId;
	}
	/**
	 * @return the isok
	 */
	public Boolean getIsok() {
		return isOk;
	}
	/**
	 * @return the realName
	 */
	public String getRealName() {
		return realName;
	}
	/**
	 * @return the reason
	 */
	public String getReason() {
		return reason;
	}
	/**
	 * @param cardNo the cardNo to set
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param errorCode the errorcode to set
	 */
	public void setErrorcode(String errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * @param recordId the id to set
	 */
	public void setId(long recordId) {
		this.recordId = recordId;
	}
	/**
	 * @param isOk the isok to set
	 */
	public void setIsok(Boolean isOk) {
		this.isOk = isOk;
	}
	/**
	 * @param realName the realName to set
	 */
	public void setRealName(String realName) {
		this.realName = realName;
	}
	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
}
