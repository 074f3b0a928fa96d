/*
 * Gson model of a quick-pay card, read-only through its getters and Serializable so it can go in
 * Intent extras.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 快捷支付银行卡
 */
public class QuickPayBankEntity implements Serializable {

	/**
	 * openId is a String, the same type as RechargeSmsReq.openId and TradeCreateReq.openId.
	 */
	@SerializedName("openId")
	public String openId;

	@SerializedName("accNo")
	public String accNo;

	@SerializedName("bankCode")
	public String bankCode;

	/**
	 * Every field is text, including bankType, unlike the int bankCardType of PayBankListEntity.
	 */
	@SerializedName("bankType")
	public String bankType;

	@SerializedName("plantBankName")
	public String plantBankName;

	@SerializedName("telephone")
	public String telephone;

	public String getOpenId() {
		return openId;
	}

	public String getAccNo() {
		return accNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankType() {
		return bankType;
	}

	public String getPlantBankName() {
		return plantBankName;
	}

	public String getTelephone() {
		return telephone;
	}
}
