/*
 * Carries a balance query response decoded by Gson: card numbers, several balance and credit
 * amounts, a fuel type and a migration flag, on top of whatever BaseResp declares. Each field maps
 * to the JSON key in its @SerializedName, and the accessors only read and write those fields.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class OldBalanceResp  extends BaseResp {

	@SerializedName("gasCommonBalance")
	public double gasCommonBalance;

	@SerializedName("oilCardNo")
	public String oilCardNo;

	@SerializedName("oilBalance")
	public double oilBalance;

	/**
	 * hasCredit, fuelType and hadMigrated are int flags with no mapping in this class. Any int
	 * arrives as sent.
	 */
	@SerializedName("hasCredit")
	public int hasCredit;

	/**
	 * oilCredit and oilUsedCredit are stored independently. Nothing here derives one from the
	 * other or checks the used amount against the credit.
	 */
	@SerializedName("oilCredit")
	public double oilCredit;

	/**
	 * 运单ID
	 */
	@SerializedName("waybillId")
	public String waybillId;
	
	@SerializedName("waybillNo")
	public String waybillNo;
	
	@SerializedName("fuelType")
	public int fuelType;
	
	@SerializedName("gasCardNo")
	public String gasCardNo;

	@SerializedName("oilUsedCredit")
	public double oilUsedCredit;

	@SerializedName("oilCommonBalance")
	public double oilCommonBalance;

	@SerializedName("gasBalance")
	public double gasBalance;

	@SerializedName("balance")
	public double balance;

	/**
	 * 是否已迁移
	 */
	@SerializedName("hadMigrated")
	public int hadMigrated = 0;

	public double getBalance() {
		return balance;
	}

	public int getFuelType() {
		return fuelType;
	}

	public double getGasBalance() {
		return gasBalance;
	}

	public String getGasCardNo() {
		return gasCardNo;
	}

	public double getGasCommonBalance() {
		return gasCommonBalance;
	}

	/**
	 * Gson builds this class through its no-argument constructor, so the field starts at 0 and
	 * stays 0 when the key is absent.
	 */
	public int getHadMigrated() {
		return hadMigrated;
	}

	public int getHasCredit() {
		return hasCredit;
	}

	public double getOilBalance() {
		return oilBalance;
	}

	public String getOilCardNo() {
		return oilCardNo;
	}

	public double getOilCommonBalance() {
		return oilCommonBalance;
	}

	public double getOilCredit() {
		return oilCredit;
	}

	public double getOilUsedCredit() {
		return oilUsedCredit;
	}

	/**
	 * Returns the id as a String. Gson's String handling also accepts a bare JSON number and
	 * stores its text, so a numeric id from the server still arrives here.
	 */
	public String getWaybillId() {
		return waybillId;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setFuelType(int fuelType) {
		this.fuelType = fuelType;
	}

	public void setGasBalance(double gasBalance) {
		this.gasBalance = gasBalance;
	}

	public void setGasCardNo(String gasCardNo) {
		this.gasCardNo = gasCardNo;
	}

	public void setGasCommonBalance(double gasCommonBalance) {
		this.gasCommonBalance = gasCommonBalance;
	}

	public void setHadMigrated(int hadMigrated) {
		this.hadMigrated = hadMigrated;
	}

	public void setHasCredit(int hasCredit) {
		this.hasCredit = hasCredit;
	}

	public void setOilBalance(double oilBalance) {
		this.oilBalance = oilBalance;
	}

	public void setOilCardNo(String oilCardNo) {
		this.oilCardNo = oilCardNo;
	}

	public void setOilCommonBalance(double oilCommonBalance) {
		this.oilCommonBalance = oilCommonBalance;
	}

	public void setOilCredit(double oilCredit) {
		this.oilCredit = oilCredit;
	}

	public void setOilUsedCredit(double oilUsedCredit) {
		this.oilUsedCredit = oilUsedCredit;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
}
