/*
 * Gson model of the person receiving a transfer, Serializable so it can be passed between screens
 * in an Intent.
 */
package com.belvaro.paylib.payentity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 转账对象
 */
public class TransferUserInfo implements Serializable {

	/**
	 * The same long type as OrderCreateReq.acceptUserId, so it can be passed to createConvert
	 * directly.
	 */
	@SerializedName("acceptUserId")
	public long acceptUserId;

	@SerializedName("acceptUsername")
	public String acceptUsername;

	@SerializedName("acceptUserMobileNo")
	public String acceptUserMobileNo;

	@SerializedName("acceptUserIcon")
	public String acceptUserIcon;

	/**
	 * Has a setter but, unlike the other four fields, no getter; it is 0 when absent.
	 */
	@SerializedName("acceptUserType")
	public int acceptUserType;

	public long getAcceptUserId() {
		return acceptUserId;
	}

	public void setAcceptUserId(long acceptUserId) {
		this.acceptUserId = acceptUserId;
	}

	public String getAcceptUsername() {
		return acceptUsername;
	}

	public void setAcceptUsername(String acceptUsername) {
		this.acceptUsername = acceptUsername;
	}

	public String getAcceptUserMobileNo() {
		return acceptUserMobileNo;
	}

	public void setAcceptUserMobileNo(String acceptUserMobileNo) {
		this.acceptUserMobileNo = acceptUserMobileNo;
	}

	public String getAcceptUserIcon() {
		return acceptUserIcon;
	}

	public void setAcceptUserIcon(String acceptUserIcon) {
		this.acceptUserIcon = acceptUserIcon;
	}

	public void setAcceptUserType(int acceptUserType) {
		this.acceptUserType = acceptUserType;
	}
}
