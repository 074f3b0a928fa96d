/*
 * Gson model of one bound bank card, Serializable so it can be returned in an Intent extra;
 * equality and hashing use only the id and ignore every other field.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 绑定的银行卡
 */
public class PayBankListEntity implements Serializable {

	@SerializedName("id")
	public int id;

	@SerializedName("bankName")
	public String bankName;

	@SerializedName("bankCode")
	public String bankCode;

	/**
	 * The number text that BankItemHelper masks down to its last four characters.
	 */
	@SerializedName("bankCard")
	public String bankCard;

	@SerializedName("bankCardType")
	public int bankCardType;

	@SerializedName("bankAccountName")
	public String bankAccountName;

	@SerializedName("bankAccountNo")
	public String bankAccountNo;

	@SerializedName("idCard")
	public String idCard;

	@SerializedName("preMobileNo")
	public String preMobileNo;

	@SerializedName("icon")
	public String icon;

	@SerializedName("sameNameFlag")
	public boolean sameNameFlag;

	public int getId() {
		return id;
	}

	/**
	 * Changing id changes equals and hashCode, so do not call this on an entity already held in a
	 * HashSet or used as a map key.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankCard() {
		return bankCard;
	}

	public int getBankCardType() {
		return bankCardType;
	}

	public String getBankAccountName() {
		return bankAccountName;
	}

	public String getBankAccountNo() {
		return bankAccountNo;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPreMobileNo() {
		return preMobileNo;
	}

	public String getIcon() {
		return icon;
	}

	public boolean isSameNameFlag() {
		return sameNameFlag;
	}

	/** 同一张卡（id相同）即相等，选中的卡在重新加载的列表中仍被认出 */
	@Override
	public boolean equals(Object o) {
		return o instanceof PayBankListEntity && ((PayBankListEntity) o).id == id;
	}

	/**
	 * Returns the id itself, consistent with equals: equal ids give equal hashes.
	 */
	@Override
	public int hashCode() {
		return id;
	}
}
