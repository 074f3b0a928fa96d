/*
 * Holds one driver profile as a Gson data object: position and positioning time, account ids,
 * licence and identity details, picture references and rating figures, with each public field
 * mapped to its JSON key by @SerializedName. Gson fills and writes the fields directly, and the
 * getters and setters are plain pass-throughs for Java code. The mix of boxed and primitive types
 * decides what a missing key turns into. longitude, latitude, effectiveStartDate and
 * effectiveEndDate become null, while every other numeric field becomes 0.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Siji implements Serializable {

	/**
	 * Boxed Double, so a missing position stays null. Unboxing it into a double while it is null
	 * throws a NullPointerException.
	 */
	@SerializedName("longitude")
    public Double longitude;
	@SerializedName("latitude")
    public Double latitude;
	/**
	 * Stored as a raw long, and nothing here states its unit. A missing key yields 0.
	 */
	@SerializedName("positioningTime")
    public long positioningTime;
	@SerializedName("attendanceTimes")
    public int attendanceTimes;
	/**
	 * Typed Object, so it may be null, a String, or a Double if the JSON sends a number. Code that
	 * expects a Long has to convert the value rather than cast it.
	 */
	@SerializedName("lastAttendanceTime")
    public Object lastAttendanceTime;
	@SerializedName("createTime")
    public long createTime;
	@SerializedName("lastUpdateTime")
    public long lastUpdateTime;
	@SerializedName("status")
    public int status;
	@SerializedName("driverCarApproveDate")
    public long driverCarApproveDate;
	@SerializedName("driverSignOrganization")
    public String driverSignOrganization;

	/**
	 * Unlike the other dates in this class, this one is a boxed Long, so null marks an absent
	 * value. In the same case, driverCarDate and driverCarApproveDate read 0.
	 */
	@SerializedName("effectiveStartDate")
	public Long effectiveStartDate;

	@SerializedName("effectiveEndDate")
	public Long effectiveEndDate;
	@SerializedName("id")
    public long id;
	@SerializedName("userId")
    public long userId;
	@SerializedName("ownerId")
    public long ownerId;
	@SerializedName("userDMId")
    public long userDMId;
	@SerializedName("isOwner")
    public int isOwner;
	/**
	 * An int, whereas the other ids here are long. An id above Integer.MAX_VALUE (2147483647) in
	 * the JSON makes the parse fail.
	 */
	@SerializedName("defaultCarId")
    public int defaultCarId;
	@SerializedName("defaultCarPlateNo")
    public String defaultCarPlateNo;
	@SerializedName("driverType")
    public int driverType;
	@SerializedName("driverName")
    public String  driverName;
	@SerializedName("mobileNo")
    public String mobileNo;
	@SerializedName("idCardNo")
    public String idCardNo;
	@SerializedName("driverCarNo")
    public String driverCarNo;
	@SerializedName("driverCarDate")
    public long driverCarDate;
	@SerializedName("driverIcon")
    public String driverIcon;
	@SerializedName("idCardPicture")
    public String idCardPicture;
	@SerializedName("idCardPictureBack")
    public String idCardPictureBack;
	@SerializedName("driverPhoto")
    public String driverPhoto;
	@SerializedName("driverCarPicture")
    public String driverCarPicture;
	@SerializedName("driverCarPictureBack")
    public String driverCarPictureBack;
	@SerializedName("licenceoPicture")
    public String licenceoPicture;
	@SerializedName("licenseType")
    public String licenseType;
	@SerializedName("birthday")
    public String birthday;
	@SerializedName("idCardSignOrganization")
    public String idCardSignOrganization;
	/**
	 * A float, so a value such as 4.7 is held only approximately. Gson reads the JSON number as a
	 * double and narrows it to float, and the same applies to grade.
	 */
	@SerializedName("credit")
    public float credit;
	@SerializedName("grade")
    public float grade;
	/**
	 * An int flag rather than a boolean. A JSON true or false here makes the parse fail, while any
	 * integer is accepted.
	 */
	@SerializedName("isFree")
    public int isFree;
	public int getAttendanceTimes() {
		return attendanceTimes;
	}
	public String getBirthday() {
		return birthday;
	}
	public long getCreateTime() {
		return createTime;
	}
	public float getCredit() {
		return credit;
	}
	public int getDefaultCarId() {
		return defaultCarId;
	}
	public String getDefaultCarPlateNo() {
		return defaultCarPlateNo;
	}
	public long getDriverCarApproveDate() {
		return driverCarApproveDate;
	}
	/**
	 * Returns Object although the field is a long. The value is autoboxed to a Long, so it is
	 * never null and reads 0 when the key was missing, and callers need a cast to use it as a
	 * number.
	 */
	public Object getDriverCarDate() {
		return driverCarDate;
	}
	public String getDriverCarNo() {
		return driverCarNo;
	}
	public String getDriverCarPicture() {
		return driverCarPicture;
	}
	public String getDriverCarPictureBack() {
		return driverCarPictureBack;
	}
	public String getDriverIcon() {
		return driverIcon;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getDriverPhoto() {
		return driverPhoto;
	}
	public String getDriverSignOrganization() {
		return driverSignOrganization;
	}
	public int getDriverType() {
		return driverType;
	}

	public Long getEffectiveEndDate() {
		return effectiveEndDate;
	}

	public Long getEffectiveStartDate() {
		return effectiveStartDate;
	}

	public float getGrade() {
		return grade;
	}
	public long getId() {
		return id;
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
	public String getIdCardSignOrganization() {
		return idCardSignOrganization;
	}
	public int getIsFree() {
		return isFree;
	}
	public int getIsOwner() {
		return isOwner;
	}
	public Object getLastAttendanceTime() {
		return lastAttendanceTime;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public Double getLatitude() {
		return latitude;
	}
	public String getLicenceoPicture() {
		return licenceoPicture;
	}
	public String getLicenseType() {
		return licenseType;
	}
	public Double getLongitude() {
		return longitude;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public long getOwnerId() {
		return ownerId;
	}
	public long getPositioningTime() {
		return positioningTime;
	}
	public int getStatus() {
		return status;
	}
	public long getUserDMId() {
		return userDMId;
	}
	public long getUserId() {
		return userId;
	}
	/**
	 * The setters assign without checks. setLatitude, setLongitude and the two effective-date
	 * setters accept null, while every other numeric setter takes a primitive.
	 */
	public void setAttendanceTimes(int attendanceTimes) {
		this.attendanceTimes = attendanceTimes;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCredit(float credit) {
		this.credit = credit;
	}
	public void setDefaultCarId(int defaultCarId) {
		this.defaultCarId = defaultCarId;
	}
	public void setDefaultCarPlateNo(String defaultCarPlateNo) {
		this.defaultCarPlateNo = defaultCarPlateNo;
	}
	public void setDriverCarApproveDate(long driverCarApproveDate) {
		this.driverCarApproveDate = driverCarApproveDate;
	}
	public void setDriverCarDate(long driverCarDate) {
		this.driverCarDate = driverCarDate;
	}
	public void setDriverCarNo(String driverCarNo) {
		this.driverCarNo = driverCarNo;
	}
	public void setDriverCarPicture(String driverCarPicture) {
		this.driverCarPicture = driverCarPicture;
	}
	public void setDriverCarPictureBack(String driverCarPictureBack) {
		this.driverCarPictureBack = driverCarPictureBack;
	}
	public void setDriverIcon(String driverIcon) {
		this.driverIcon = driverIcon;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setDriverPhoto(String driverPhoto) {
		this.driverPhoto = driverPhoto;
	}
	public void setDriverSignOrganization(String driverSignOrganization) {
		this.driverSignOrganization = driverSignOrganization;
	}
	public void setDriverType(int driverType) {
		this.driverType = driverType;
	}
	public void setEffectiveEndDate(Long effectiveEndDate) {
		this.effectiveEndDate = effectiveEndDate;
	}
	public void setEffectiveStartDate(Long effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}
	public void setGrade(float grade) {
		this.grade = grade;
	}
	public void setId(long id) {
		this.id = id;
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
	public void setIdCardSignOrganization(String idCardSignOrganization) {
		this.idCardSignOrganization = idCardSignOrganization;
	}
	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}
	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}
	public void setLastAttendanceTime(Object lastAttendanceTime) {
		this.lastAttendanceTime = lastAttendanceTime;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setLicenceoPicture(String licenceoPicture) {
		this.licenceoPicture = licenceoPicture;
	}
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}
	public void setPositioningTime(long positioningTime) {
		this.positioningTime = positioningTime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUserDMId(long userDMId) {
		this.userDMId = userDMId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
    

}
