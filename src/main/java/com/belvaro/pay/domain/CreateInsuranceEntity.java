/*
 * Gson model of one cargo insurance policy, used both as the request body sent when insuring and
 * as the detail read back, so it mixes fields the client writes with fields only the server fills.
 * The accessors follow that split: some fields have only a setter and some only a getter, but
 * every field is public and can be read or written directly. Boxed fields come back null when
 * their key is missing from the JSON, while primitive fields fall back to 0 or false.
 */
package com.belvaro.pay.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 货运险投保单（投保请求与保单详情共用）；status 保单状态，insuranceCompany 保险公司编码
 */
public class CreateInsuranceEntity implements Serializable {

	/**
	 * A primitive long, so a missing id reads as 0; only getId is offered, with no setter.
	 */
	@SerializedName("id")
	public long id;

	@SerializedName("userId")
	public String userId;

	@SerializedName("userType")
	public String userType;

	@SerializedName("waybillId")
	public String waybillId;

	@SerializedName("waybillNo")
	public String waybillNo;

	/**
	 * A boxed Integer that is null when absent, so unboxing it into an int without a null check
	 * throws.
	 */
	@SerializedName("insuranceCompany")
	public Integer insuranceCompany;

	/**
	 * Boxed like insuranceCompany and null when the key is missing; getStatus returns the box
	 * unchanged.
	 */
	@SerializedName("status")
	public Integer status;

	/**
	 * Has only a getter, so the client reads this value but has no accessor to set it; it is 0
	 * when absent.
	 */
	@SerializedName("createTime")
	public long createTime;

	/**
	 * Defaults to false when absent from the JSON; only isNeedSendSms reads it.
	 */
	@SerializedName("needSendSms")
	public boolean needSendSms;

	/**
	 * The code and the name are separate fields with separate setters, and setting one never
	 * changes the other.
	 */
	@SerializedName("kindCode")
	public String kindCode;

	@SerializedName("kindName")
	public String kindName;

	@SerializedName("protocolNo")
	public String protocolNo;

	/**
	 * The packing fields follow the same split into code, name and number as the kind fields.
	 */
	@SerializedName("packerCode")
	public String packerCode;

	@SerializedName("packerName")
	public String packerName;

	@SerializedName("packerNum")
	public String packerNum;

	@SerializedName("claimSite")
	public String claimSite;

	/**
	 * Amounts are kept as text, so any parsing, rounding or formatting of the value happens
	 * outside this class.
	 */
	@SerializedName("sumAmount")
	public String sumAmount;

	@SerializedName("sumAmountRmb")
	public String sumAmountRmb;

	/**
	 * A boxed Float with only a getter: it is null when absent and, unlike the amounts, numeric.
	 */
	@SerializedName("rate")
	public Float rate;

	/**
	 * Text like the sum amounts, with only a getter.
	 */
	@SerializedName("sumPremium")
	public String sumPremium;

	/**
	 * The insured party's name, id number, address and phone each have a getter and a setter.
	 */
	@SerializedName("insuredName")
	public String insuredName;

	@SerializedName("identifyNumber")
	public String identifyNumber;

	@SerializedName("insuredAddress")
	public String insuredAddress;

	@SerializedName("phoneNumber")
	public String phoneNumber;

	/**
	 * A boxed Integer with only a setter, so it stays null unless the caller sets it.
	 */
	@SerializedName("insuredFlag")
	public Integer insuredFlag;

	/**
	 * Each site has a plain field and a detail field; the plain ones have only setters, and the
	 * detail ones have a getter and a setter.
	 */
	@SerializedName("startSite")
	public String startSite;

	@SerializedName("startSiteDetail")
	public String startSiteDetail;

	@SerializedName("endSite")
	public String endSite;

	@SerializedName("endSiteDetail")
	public String endSiteDetail;

	/**
	 * The start date is a String, so its format is whatever the caller puts in.
	 */
	@SerializedName("startTransportDate")
	public String startTransportDate;

	/**
	 * Both names are kept as given text; ladingNo has only a setter.
	 */
	@SerializedName("blName")
	public String blName;

	@SerializedName("ladingNo")
	public String ladingNo;

	/**
	 * The conveyance code and name are set independently and have no getters.
	 */
	@SerializedName("conveyance")
	public String conveyance;

	@SerializedName("conveyanceName")
	public String conveyanceName;

	/**
	 * Goods description fields, all free text; detailType is the only one without a getter.
	 */
	@SerializedName("bigClass")
	public String bigClass;

	@SerializedName("smallClass")
	public String smallClass;

	@SerializedName("detailName")
	public String detailName;

	@SerializedName("detailType")
	public String detailType;

	@SerializedName("detailDescribe")
	public String detailDescribe;

	public long getId() {
		return id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setWaybillId(String waybillId) {
		this.waybillId = waybillId;
	}

	public String getWaybillNo() {
		return waybillNo;
	}

	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

	public Integer getInsuranceCompany() {
		return insuranceCompany;
	}

	public void setInsuranceCompany(Integer insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public long getCreateTime() {
		return createTime;
	}

	public boolean isNeedSendSms() {
		return needSendSms;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public String getPackerCode() {
		return packerCode;
	}

	public void setPackerCode(String packerCode) {
		this.packerCode = packerCode;
	}

	public String getPackerName() {
		return packerName;
	}

	public void setPackerName(String packerName) {
		this.packerName = packerName;
	}

	public void setPackerNum(String packerNum) {
		this.packerNum = packerNum;
	}

	public String getClaimSite() {
		return claimSite;
	}

	public void setClaimSite(String claimSite) {
		this.claimSite = claimSite;
	}

	public String getSumAmount() {
		return sumAmount;
	}

	public void setSumAmount(String sumAmount) {
		this.sumAmount = sumAmount;
	}

	public void setSumAmountRmb(String sumAmountRmb) {
		this.sumAmountRmb = sumAmountRmb;
	}

	public Float getRate() {
		return rate;
	}

	public String getSumPremium() {
		return sumPremium;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getIdentifyNumber() {
		return identifyNumber;
	}

	public void setIdentifyNumber(String identifyNumber) {
		this.identifyNumber = identifyNumber;
	}

	public String getInsuredAddress() {
		return insuredAddress;
	}

	public void setInsuredAddress(String insuredAddress) {
		this.insuredAddress = insuredAddress;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setInsuredFlag(Integer insuredFlag) {
		this.insuredFlag = insuredFlag;
	}

	public void setStartSite(String startSite) {
		this.startSite = startSite;
	}

	public String getStartSiteDetail() {
		return startSiteDetail;
	}

	public void setStartSiteDetail(String startSiteDetail) {
		this.startSiteDetail = startSiteDetail;
	}

	public void setEndSite(String endSite) {
		this.endSite = endSite;
	}

	public String getEndSiteDetail() {
		return endSiteDetail;
	}

	public void setEndSiteDetail(String endSiteDetail) {
		this.endSiteDetail = endSiteDetail;
	}

	public String getStartTransportDate() {
		return startTransportDate;
	}

	public void setStartTransportDate(String startTransportDate) {
		this.startTransportDate = startTransportDate;
	}

	public String getBlName() {
		return blName;
	}

	public void setBlName(String blName) {
		this.blName = blName;
	}

	public void setLadingNo(String ladingNo) {
		this.ladingNo = ladingNo;
	}

	public void setConveyance(String conveyance) {
		this.conveyance = conveyance;
	}

	public void setConveyanceName(String conveyanceName) {
		this.conveyanceName = conveyanceName;
	}

	public String getBigClass() {
		return bigClass;
	}

	public void setBigClass(String bigClass) {
		this.bigClass = bigClass;
	}

	public String getSmallClass() {
		return smallClass;
	}

	public void setSmallClass(String smallClass) {
		this.smallClass = smallClass;
	}

	public String getDetailName() {
		return detailName;
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}

	public String getDetailDescribe() {
		return detailDescribe;
	}

	public void setDetailDescribe(String detailDescribe) {
		this.detailDescribe = detailDescribe;
	}
}
