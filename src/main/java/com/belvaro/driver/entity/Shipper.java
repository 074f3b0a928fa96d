/*
 * Holds one shipper account record as a plain data object that Gson fills from JSON or writes back
 * to it, with each public field bound to the JSON key named in its @SerializedName annotation.
 * Gson reads and writes the fields directly, so the getters and setters below only serve Java
 * callers and play no part in the JSON mapping. Every field is a reference type (String, Date,
 * Integer or Long), so a key that is absent from the JSON leaves the field null rather than zero.
 * The class is Serializable, so an instance can also be written out through Java object
 * serialization.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Shipper implements Serializable{

	/**
	 * Kept as a String, whereas Siji holds coordinates as Double, so callers must parse it before
	 * doing arithmetic. A JSON number here is still accepted, because Gson's String adapter reads
	 * a number token as its text.
	 */
	@SerializedName("latitude")
	public String	 latitude;
	
	@SerializedName("passwd")
	public String	 passwd;
	
	@SerializedName("oldPasswd")
	public String	 oldPasswd;
	
	/**
	 * Parsed by Gson's Date handling, so the JSON format accepted depends on how the Gson instance
	 * was built, for example through setDateFormat. A date string in any other format makes the
	 * whole parse fail with a JsonSyntaxException.
	 */
	@SerializedName("lastUpdateStart")
	public Date lastUpdateStart;

	@SerializedName("lastUpdateEnd")
	public Date lastUpdateEnd;
	
	/**
	 * Boxed Long, so it is null when the key was missing or null in the JSON. Unboxing it into a
	 * long without a null check throws a NullPointerException.
	 */
	@SerializedName("userId")
	public Long	 userId;

	@SerializedName("shipperName")
	public String	 shipperName;
	
	@SerializedName("mobileNo")
	public String	 mobileNo;
	
	@SerializedName("idCardNo")
	public String	 idCardNo;
	
	@SerializedName("shipperIcon")
	public String	 shipperIcon;
	
	@SerializedName("shipperPhoto")
	public String	 shipperPhoto;
	
	@SerializedName("idCardPicture")
	public String idCardPicture;
	
	@SerializedName("companyName")
	public String	 companyName;
	
	@SerializedName("companyAddr")
	public String	 companyAddr;
	
	@SerializedName("companyCity")
	public String	 companyCity;
	
	@SerializedName("companyTel")
	public String	 companyTel;
	
	@SerializedName("businessLicenseNo")
	public String	 businessLicenseNo;
	
	@SerializedName("legalPerson")
	public String	 legalPerson;

	@SerializedName("registerNo")
	public String   registerNo;

	@SerializedName("registerType")
	public String	 registerType;
	
	@SerializedName("businessScope")
	public String	 businessScope;
	
	@SerializedName("registeredCapital")
	public String	 registeredCapital;
    
    @SerializedName("operationPeriod")
    public String	 operationPeriod;
	
	@SerializedName("businessLicensePicture")
	public String	 businessLicensePicture;
	
	@SerializedName("establishingTime")
	public Date establishingTime;
	
	@SerializedName("credit")
	public String	 credit;
	
	/**
	 * Boxed Integer, so null stays distinct from 0 and has to be checked before unboxing. The same
	 * holds for membership below.
	 */
	@SerializedName("accountStatus")
	public Integer	 accountStatus;
	
	@SerializedName("createTime")
	public Date createTime;
	
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;
	
	@SerializedName("membership")
	public Integer	 membership;
	
	@SerializedName("longitude")
	public String	 longitude;

	/**
	 * Each getter returns its field as it is, with no copy or check. A Date returned here is the
	 * same mutable object the field holds, so changing it changes this record.
	 */
	public Integer getAccountStatus() {
		return accountStatus;
	}

	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}

	public String getBusinessLicensePicture() {
		return businessLicensePicture;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getCredit() {
		return credit;
	}

	public Date getEstablishingTime() {
		return establishingTime;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIdCardPicture() {
		return idCardPicture;
	}

	public Date getLastUpdateEnd() {
		return lastUpdateEnd;
	}

	public Date getLastUpdateStart() {
		return lastUpdateStart;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public String getLongitude() {
		return longitude;
	}

	public Integer getMembership() {
		return membership;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getOldPasswd() {
		return oldPasswd;
	}

	public String getOperationPeriod() {
		return operationPeriod;
	}

	public String getPasswd() {
		return passwd;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public String getRegisterType() {
		return registerType;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public String getShipperIcon() {
		return shipperIcon;
	}

	public String getShipperName() {
		return shipperName;
	}

	public String getShipperPhoto() {
		return shipperPhoto;
	}

	public Long getUserId() {
		return userId;
	}

	/**
	 * Each setter accepts null, which clears the value. Gson then leaves that key out of its JSON
	 * output unless the Gson instance was built to serialize nulls.
	 */
	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}

	public void setBusinessLicensePicture(String businessLicensePicture) {
		this.businessLicensePicture = businessLicensePicture;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setEstablishingTime(Date establishingTime) {
		this.establishingTime = establishingTime;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIdCardPicture(String idCardPicture) {
		this.idCardPicture = idCardPicture;
	}

	public void setLastUpdateEnd(Date lastUpdateEnd) {
		this.lastUpdateEnd = lastUpdateEnd;
	}

	public void setLastUpdateStart(Date lastUpdateStart) {
		this.lastUpdateStart = lastUpdateStart;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMembership(Integer membership) {
		this.membership = membership;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setOldPasswd(String oldPasswd) {
		this.oldPasswd = oldPasswd;
	}

	public void setOperationPeriod(String operationPeriod) {
		this.operationPeriod = operationPeriod;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public void setShipperIcon(String shipperIcon) {
		this.shipperIcon = shipperIcon;
	}

	public void setShipperName(String shipperName) {
		this.shipperName = shipperName;
	}

	public void setShipperPhoto(String shipperPhoto) {
		this.shipperPhoto = shipperPhoto;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
