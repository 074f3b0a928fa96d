/*
 * Gson model of one refuelling or gas-filling record, holding amounts, discount, credit used,
 * quantity, site and payment status; the class comment gives the codes for orderType and
 * payStatus. It implements Serializable so a record can be put into an Intent or Bundle extra.
 */
package com.belvaro.driver.resp.oilcardresp;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 加油/加气消费记录；orderType 1 加油，4 加气；payStatus 1 成功
 */
public class TuYouOilTradeLog implements Serializable {

	@SerializedName("id")
	public int id;

	@SerializedName("orderNo")
	public String orderNo;

	/**
	 * 1 means fuel and 4 means gas; any other int in the JSON is kept unchanged.
	 */
	@SerializedName("orderType")
	public int orderType;

	@SerializedName("amount")
	public double amount;

	@SerializedName("gasAmount")
	public double gasAmount;

	@SerializedName("originalBalance")
	public double originalBalance;

	@SerializedName("discount")
	public double discount;

	@SerializedName("realCommonAmount")
	public double realCommonAmount;

	@SerializedName("usedCreditAmount")
	public double usedCreditAmount;

	@SerializedName("oilCapacity")
	public double oilCapacity;

	@SerializedName("oilCategory")
	public String oilCategory;

	@SerializedName("oilSiteName")
	public String oilSiteName;

	/**
	 * Only 1 means paid successfully; an absent field reads 0.
	 */
	@SerializedName("payStatus")
	public int payStatus;

	/**
	 * Both times are raw longs from the server; no unit conversion happens here.
	 */
	@SerializedName("payTime")
	public long payTime;

	@SerializedName("createTime")
	public long createTime;

	public int getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getOrderType() {
		return orderType;
	}

	public double getAmount() {
		return amount;
	}

	public double getGasAmount() {
		return gasAmount;
	}

	public double getOriginalBalance() {
		return originalBalance;
	}

	public double getDiscount() {
		return discount;
	}

	public double getRealCommonAmount() {
		return realCommonAmount;
	}

	public double getUsedCreditAmount() {
		return usedCreditAmount;
	}

	public double getOilCapacity() {
		return oilCapacity;
	}

	public String getOilCategory() {
		return oilCategory;
	}

	public String getOilSiteName() {
		return oilSiteName;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public long getPayTime() {
		return payTime;
	}

	public long getCreateTime() {
		return createTime;
	}
}
