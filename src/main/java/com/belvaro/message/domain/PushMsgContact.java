/*
 * Gson-mapped block of contact, waybill car, driver, freight department and oil site details,
 * carried in the contact field of a push message detail response. It only holds data: Gson fills
 * each public field, and each getter returns its field unchanged. Most fields are Strings and stay
 * null when missing. The id, status and distance fields are primitives and read 0 instead.
 */
package com.belvaro.message.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 推送消息相关的联系人、运单车辆和油站信息
 */
public class PushMsgContact implements Serializable {

	/**
	 * Unlike PushMsg.recipientId, this is a primitive long, so an absent value cannot be told
	 * apart from 0.
	 */
	@SerializedName("recipientId")
	public long recipientId;

	@SerializedName("waybillCarId")
	public long waybillCarId;

	@SerializedName("waybillCarStatus")
	public int waybillCarStatus;

	@SerializedName("status")
	public int status;

	/**
	 * Kept as a String, so the text the server sends is shown without numeric parsing or
	 * formatting.
	 */
	@SerializedName("amount")
	public String amount;

	/**
	 * Parsed as a double, and 0.0 both when the field is absent and when the server sends zero.
	 */
	@SerializedName("distance")
	public double distance;

	@SerializedName("reason")
	public String reason;

	@SerializedName("companyName")
	public String companyName;

	@SerializedName("companyTel")
	public String companyTel;

	@SerializedName("contactName")
	public String contactName;

	@SerializedName("contactMobileNo")
	public String contactMobileNo;

	@SerializedName("backupMobileNo")
	public String backupMobileNo;

	@SerializedName("managerName")
	public String managerName;

	@SerializedName("driverName")
	public String driverName;

	@SerializedName("driverMobileNo")
	public String driverMobileNo;

	/**
	 * Credit values here and in freightDeptCredit are kept as text, not numbers.
	 */
	@SerializedName("driverCredit")
	public String driverCredit;

	@SerializedName("freightDeptName")
	public String freightDeptName;

	@SerializedName("freightDeptMobileNo")
	public String freightDeptMobileNo;

	@SerializedName("freightDeptCredit")
	public String freightDeptCredit;

	@SerializedName("oilSiteName")
	public String oilSiteName;

	@SerializedName("oilCategory")
	public String oilCategory;

	@SerializedName("oilGunNo")
	public String oilGunNo;

	public long getRecipientId() {
		return recipientId;
	}

	public long getWaybillCarId() {
		return waybillCarId;
	}

	public int getWaybillCarStatus() {
		return waybillCarStatus;
	}

	public int getStatus() {
		return status;
	}

	public String getAmount() {
		return amount;
	}

	public double getDistance() {
		return distance;
	}

	public String getReason() {
		return reason;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactMobileNo() {
		return contactMobileNo;
	}

	public String getBackupMobileNo() {
		return backupMobileNo;
	}

	public String getManagerName() {
		return managerName;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverMobileNo() {
		return driverMobileNo;
	}

	public String getDriverCredit() {
		return driverCredit;
	}

	public String getFreightDeptName() {
		return freightDeptName;
	}

	public String getFreightDeptMobileNo() {
		return freightDeptMobileNo;
	}

	public String getFreightDeptCredit() {
		return freightDeptCredit;
	}

	public String getOilSiteName() {
		return oilSiteName;
	}

	public String getOilCategory() {
		return oilCategory;
	}

	public String getOilGunNo() {
		return oilGunNo;
	}
}
