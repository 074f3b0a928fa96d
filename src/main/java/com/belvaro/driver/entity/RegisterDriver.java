/*
 * Holds one driver record as Gson reads it from JSON, with one public field per @SerializedName
 * key plus getters and setters. Identifiers are ints, times and dates are longs, flags are ints,
 * and credit and the coordinates are doubles, so every number falls back to 0 or 0.0 when its key
 * is missing. An instance arrives nested as the driver member of RegisterDriverExitData.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Strings left out of the JSON stay null while primitive fields stay 0, so this class alone cannot
 * tell a missing number from a real 0.
 */
public class RegisterDriver implements Serializable{

    /**
     * attendanceTimes is an int count beside lastAttendanceTime, a long. Nothing in this class
     * keeps the two in step, so each holds only what the JSON sent.
     */
    @SerializedName("attendanceTimes")
    public int attendanceTimes;
    @SerializedName("lastAttendanceTime")
    public long lastAttendanceTime;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastLoginTime")
    public long lastLoginTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;
    @SerializedName("status")
    public int status;
    /**
     * idCardBeginDate and idCardEndDate are separate longs with no ordering check, so a response
     * with the end before the start is stored as given.
     */
    @SerializedName("idCardBeginDate")
    public long idCardBeginDate;
    @SerializedName("idCardEndDate")
    public long idCardEndDate;
    /**
     * isForever is stored as an int exactly as received. This class attaches no meaning to its
     * values and does not relate it to idCardEndDate.
     */
    @SerializedName("isForever")
    public int isForever;
    @SerializedName("licenseType")
    public String licenseType;
    @SerializedName("licenseFirstGetDate")
    public long licenseFirstGetDate;
    @SerializedName("effectiveStartDate")
    public long effectiveStartDate;
    @SerializedName("effectiveEndDate")
    public long effectiveEndDate;
    /**
     * The ids here are int, while RegisterCarInfo uses long for id and userDMId. A value above
     * 2147483647 makes Gson throw JsonSyntaxException, and the whole parse fails, not just this
     * field.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("userId")
    public int userId;
    @SerializedName("ownerId")
    public int ownerId;
    @SerializedName("userDMId")
    public int userDMId;
    @SerializedName("isOwner")
    public int isOwner;
    /**
     * defaultCarId and defaultCarPlateNo are independent fields, and setting one does not update
     * the other.
     */
    @SerializedName("defaultCarId")
    public int defaultCarId;
    @SerializedName("defaultCarPlateNo")
    public String defaultCarPlateNo;
    @SerializedName("driverType")
    public int driverType;
    @SerializedName("driverName")
    public String driverName;
    @SerializedName("mobileNo")
    public String mobileNo;
    @SerializedName("idCardNo")
    public String idCardNo;
    /**
     * driverCarDate and driverCarApproveDate are long here but String in RegisterDriverRequ under
     * the same keys. A value sent as text must therefore be a whole number to be read into this
     * class, or the parse fails.
     */
    @SerializedName("driverCarNo")
    public String driverCarNo;
    @SerializedName("driverCarDate")
    public long driverCarDate;
    @SerializedName("driverCarApproveDate")
    public long driverCarApproveDate;
    @SerializedName("driverIcon")
    public String driverIcon;
    @SerializedName("idCardPicture")
    public String idCardPicture;
    @SerializedName("idCardPictureBack")
    public String idCardPictureBack;
    /**
     * Picture and icon fields are plain strings copied from the JSON, and this class neither loads
     * nor checks them.
     */
    @SerializedName("driverPhoto")
    public String driverPhoto;
    @SerializedName("driverCarPicture")
    public String driverCarPicture;
    @SerializedName("driverCarPictureBack")
    public String driverCarPictureBack;
    /**
     * credit accepts fractional numbers such as 4.5, while grade is an int, so the same 4.5 there
     * fails the parse.
     */
    @SerializedName("credit")
    public double credit;
    @SerializedName("grade")
    public int grade;
    @SerializedName("isFree")
    public int isFree;
    /**
     * longitude and latitude default to 0.0 when absent and positioningTime to 0, so a record
     * without a position looks like one at 0.0, 0.0 with time 0.
     */
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("positioningTime")
    public long positioningTime;

    /**
     * Getters return fields as stored, with no formatting or null checks, so the String getters
     * may return null.
     */
    public int getAttendanceTimes() {
        return attendanceTimes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getCredit() {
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

    public long getDriverCarDate() {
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

    public int getDriverType() {
        return driverType;
    }

    public long getEffectiveEndDate() {
        return effectiveEndDate;
    }

    public long getEffectiveStartDate() {
        return effectiveStartDate;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public long getIdCardBeginDate() {
        return idCardBeginDate;
    }

    public long getIdCardEndDate() {
        return idCardEndDate;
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

    public int getIsForever() {
        return isForever;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public long getLastAttendanceTime() {
        return lastAttendanceTime;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getLicenseFirstGetDate() {
        return licenseFirstGetDate;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public long getPositioningTime() {
        return positioningTime;
    }

    public int getStatus() {
        return status;
    }

    public int getUserDMId() {
        return userDMId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Setters overwrite the field directly. Since the fields are also public, a value can change
     * without passing through them.
     */
    public void setAttendanceTimes(int attendanceTimes) {
        this.attendanceTimes = attendanceTimes;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCredit(double credit) {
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

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public void setEffectiveEndDate(long effectiveEndDate) {
        this.effectiveEndDate = effectiveEndDate;
    }

    public void setEffectiveStartDate(long effectiveStartDate) {
        this.effectiveStartDate = effectiveStartDate;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCardBeginDate(long idCardBeginDate) {
        this.idCardBeginDate = idCardBeginDate;
    }

    public void setIdCardEndDate(long idCardEndDate) {
        this.idCardEndDate = idCardEndDate;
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

    public void setIsForever(int isForever) {
        this.isForever = isForever;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setLastAttendanceTime(long lastAttendanceTime) {
        this.lastAttendanceTime = lastAttendanceTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicenseFirstGetDate(long licenseFirstGetDate) {
        this.licenseFirstGetDate = licenseFirstGetDate;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPositioningTime(long positioningTime) {
        this.positioningTime = positioningTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * setUserDMId takes an int, so a long userDMId taken from RegisterCarInfo must be narrowed by
     * the caller, and a cast of a value above 2147483647 wraps to a negative number.
     */
    public void setUserDMId(int userDMId) {
        this.userDMId = userDMId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
