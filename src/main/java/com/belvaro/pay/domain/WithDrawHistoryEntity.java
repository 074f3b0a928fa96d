/*
 * Gson model of one withdrawal record, read-only through its getters.
 */
package com.belvaro.pay.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 提现记录
 */
public class WithDrawHistoryEntity implements Serializable {

	@SerializedName("id")
	public String id;

	/**
	 * The boxed Double and Long are null when absent, so unbox them only after a null check;
	 * status, a plain int, reads 0 instead.
	 */
	@SerializedName("amount")
	public Double amount;

	@SerializedName("bankName")
	public String bankName;

	@SerializedName("createTime")
	public Long createTime;

	@SerializedName("status")
	public int status;

	public String getId() {
		return id;
	}

	public Double getAmount() {
		return amount;
	}

	public String getBankName() {
		return bankName;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}
}
