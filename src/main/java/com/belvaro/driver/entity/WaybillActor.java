/*
 * Carries one participant of a waybill as a Gson-mapped bean that also implements Serializable,
 * holding account, role, map view, identity documents and company registration fields. Each field
 * is public and mirrored by a plain getter and setter, so either path reads and writes the same
 * state, and no accessor checks or converts a value. Every numeric field is a primitive, so a JSON
 * object that omits a key leaves that field at 0 or 0.0, and a missing value cannot be told apart
 * from a real zero. String fields stay null when their key is absent.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 运单参与者对象
 */
public class WaybillActor implements Serializable {

	/**
	 * Primitive float, while Vehicle declares grade and credit under the same keys as Float. The
	 * same JSON without these keys therefore reads as 0.0 here but as null in Vehicle.
	 */
	@SerializedName("grade")
	public float grade;
	@SerializedName("lbsTimes")
	public int lbsTimes;				// lbs次数
	@SerializedName("accountStatus")
	public int accountStatus;			// 账号状态
	@SerializedName("shipperType")
	public int shipperType;
	@SerializedName("longitude")
	public double longitude;			// 用户位于
	@SerializedName("latitude")
	public double latitude;
	/**
	 * Declared as double, so the JSON value under "locality" must be readable as a number. A value
	 * that is not makes the whole parse fail instead of leaving this field empty.
	 */
	@SerializedName("locality")
	public double locality;
	/**
	 * mapCenterLat and mapCenterLng are kept apart from latitude and longitude, so setting one
	 * pair never changes the other.
	 */
	@SerializedName("mapCenterLat")
	public double mapCenterLat;
	@SerializedName("mapCenterLng")
	public double mapCenterLng;
	/**
	 * Primitive int, so an absent "mapLevel" key reads as 0.
	 */
	@SerializedName("mapLevel")
	public int mapLevel;
	@SerializedName("lastLoginTime")
	public long lastLoginTime;
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	@SerializedName("passwd")
	public String passwd;
	/**
	 * Primitive long, unlike Vehicle's Long userId, so an absent or unset id reads as 0 rather
	 * than null.
	 */
	@SerializedName("userId")
	public long userId;				// 用户ID
	@SerializedName("shipperName")
	public String shipperName;
	@SerializedName("userRoleId")
	public long userRoleId;
	@SerializedName("userRoleName")
	public String userRoleName;
	@SerializedName("userDMId")
	public long userDMId;				// 货主分公司Id
	@SerializedName("userDMName")
	public String userDMName;			// 货主分公司名称
	@SerializedName("mobileNo")
	public String mobileNo;			// 用户联系电话
	@SerializedName("idCardNo")
	public String idCardNo;
	@SerializedName("shipperIcon")
	public String shipperIcon;			// 缩略图
	@SerializedName("shipperPhoto")
	public String shipperPhoto;		// 货主大图
	@SerializedName("idCardPicture")
	public String idCardPicture;
	@SerializedName("idCardPictureBack")
	public String idCardPictureBack;
	@SerializedName("companyName")
	public String companyName;
	@SerializedName("companyAddr")
	public String companyAddr;
	@SerializedName("companyCity")
	public String companyCity;
	@SerializedName("companyTel")
	public String companyTel;
	@SerializedName("businessLicenseNo")
	public String businessLicenseNo;
	@SerializedName("legalPerson")
	public String legalPerson;
	@SerializedName("registerNo")
	public String registerNo;
	@SerializedName("registerType")
	public String registerType;
	@SerializedName("businessScope")
	public String businessScope;
	@SerializedName("registeredCapital")
	public String registeredCapital;
	@SerializedName("operationPeriod")
	public String operationPeriod;
	@SerializedName("businessLicensePicture")
	public String businessLicensePicture;
	@SerializedName("establishingTime")
	public String establishingTime;
	/**
	 * Same primitive default as grade: absent means 0.0.
	 */
	@SerializedName("credit")
	public float credit;

	public int getAccountStatus() {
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

	/**
	 * @return the companyAddr
	 */
	public String getCompanyAddr() {
		return companyAddr;
	}

	/**
	 * @return the companyCity
	 */
	public String getCompanyCity() {
		return companyCity;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Returns 0.0 rather than null when the source omitted credit or nothing set it.
	 */
	public float getCredit() {
		return credit;
	}

	public String getEstablishingTime() {
		return establishingTime;
	}

	public float getGrade() {
		return grade;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIdCardPicture() {
		return idCardPicture;
	}

	public String getIdCardPictureBack() {
		return idCardPictureBack;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	public int getLbsTimes() {
		return lbsTimes;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	/**
	 * Returns the stored number as is; no text form of the locality is kept here.
	 */
	public double getLocality() {
		return locality;
	}

	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @return the mapCenterLat
	 */
	public double getMapCenterLat() {
		return mapCenterLat;
	}

	/**
	 * @return the mapCenterLng
	 */
	public double getMapCenterLng() {
		return mapCenterLng;
	}

	/**
	 * @return the mapLevel
	 */
	public int getMapLevel() {
		return mapLevel;
	}

	/**
	 * @return the mobileNo
	 */
	public String getMobileNo() {
		return mobileNo;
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

	public int getShipperType() {
		return shipperType;
	}

	public long getUserDMId() {
		return userDMId;
	}

	public String getUserDMName() {
		return userDMName;
	}

	/**
	 * Returns 0 when no id was parsed or set, because the field cannot hold null.
	 */
	public long getUserId() {
		return userId;
	}

	public long getUserRoleId() {
		return userRoleId;
	}

	public String getUserRoleName() {
		return userRoleName;
	}

	/**
	 * Takes a primitive int, so passing a null Integer throws a NullPointerException during
	 * unboxing before the body runs.
	 */
	public void setAccountStatus(int accountStatus) {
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

	/**
	 * @param companyAddr
	 *            the companyAddr to set
	 */
	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	/**
	 * @param companyCity
	 *            the companyCity to set
	 */
	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCredit(float credit) {
		this.credit = credit;
	}

	public void setEstablishingTime(String establishingTime) {
		this.establishingTime = establishingTime;
	}

	/**
	 * Takes a primitive float, so a null Float argument fails on unboxing, and no call can clear
	 * grade back to a missing state.
	 */
	public void setGrade(float grade) {
		this.grade = grade;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIdCardPicture(String idCardPicture) {
		this.idCardPicture = idCardPicture;
	}

	public void setIdCardPictureBack(String idCardPictureBack) {
		this.idCardPictureBack = idCardPictureBack;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLbsTimes(int lbsTimes) {
		this.lbsTimes = lbsTimes;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	/**
	 * Stores the number unchanged; no range is enforced.
	 */
	public void setLocality(double locality) {
		this.locality = locality;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * @param mapCenterLat
	 *            the mapCenterLat to set
	 */
	public void setMapCenterLat(double mapCenterLat) {
		this.mapCenterLat = mapCenterLat;
	}

	/**
	 * @param mapCenterLng
	 *            the mapCenterLng to set
	 */
	public void setMapCenterLng(double mapCenterLng) {
		this.mapCenterLng = mapCenterLng;
	}

	/**
	 * @param mapLevel
	 *            the mapLevel to set
	 */
	public void setMapLevel(int mapLevel) {
		this.mapLevel = mapLevel;
	}

	/**
	 * @param mobileNo
	 *            the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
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

	public void setShipperType(int shipperType) {
		this.shipperType = shipperType;
	}

	public void setUserDMId(long userDMId) {
		this.userDMId = userDMId;
	}

	public void setUserDMName(String userDMName) {
		this.userDMName = userDMName;
	}

	/**
	 * A null Long argument throws a NullPointerException while unboxing, so this cannot record a
	 * missing user id; 0 is the only empty-like value.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * userRoleId and userRoleName are stored independently; neither setter updates the other.
	 */
	public void setUserRoleId(long userRoleId) {
		this.userRoleId = userRoleId;
	}

	/**
	 * Stores the name as given, with no link to the value in userRoleId.
	 */
	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

}
