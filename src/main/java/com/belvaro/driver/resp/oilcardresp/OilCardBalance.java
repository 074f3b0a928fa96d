/*
 * Gson model of one company's oil-card and gas-card balances, with a flag telling whether credit
 * is granted there.
 */
package com.belvaro.driver.resp.oilcardresp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 各油气公司的油卡/气卡余额
 */
public class OilCardBalance implements Serializable {

	/**
	 * companyId is a boxed Long, so it stays null when the JSON omits it, while the numeric fields
	 * below default to 0.
	 */
	@SerializedName("companyId")
	public Long companyId;
	@SerializedName("companyName")
	public String companyName;
	/** 油卡余额 */
	@SerializedName("balance")
	public double balance;
	/** 气卡余额 */
	@SerializedName("gasBalance")
	public double gasBalance;
	/** 是否有授信：1 有 */
	@SerializedName("hasCredit")
	public int hasCredit;

	public Long getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public double getBalance() {
		return balance;
	}

	public double getGasBalance() {
		return gasBalance;
	}

	public int getHasCredit() {
		return hasCredit;
	}
}
