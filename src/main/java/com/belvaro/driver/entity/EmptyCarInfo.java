/*
 * Serializable model of one empty-vehicle listing, whose fields Gson fills from same-named JSON
 * keys and exposes through getters and setters. Every identifier and count is a boxed Long, so an
 * absent key leaves null instead of 0, and callers must check before unboxing. Vehicle measures
 * stay as text, and only the two timestamp fields become Date objects.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * 空车信息
 *
 */
public class EmptyCarInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or retyping a field makes older serialized copies unreadable.
     */
    @SerializedName("id")
    public Long id;
    @SerializedName("userId")
    public Long userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userMobile")
    public String userMobile;
    @SerializedName("carInfoId")
    public Long carInfoId;
    @SerializedName("departureCity")
    public String departureCity;
    @SerializedName("arrivalCity")
    public String arrivalCity;
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("carBrand")
    public String carBrand;
    @SerializedName("carType")
    public String carType;
    /**
     * Axle count, length and tonnage arrive as Strings and are never parsed here, so a value such
     * as 17.5 stays the text "17.5", and any arithmetic needs an explicit conversion.
     */
    @SerializedName("axleNum")
    public String axleNum;
    @SerializedName("carLength")
    public String carLength;
    @SerializedName("cargoTonnage")
    public String cargoTonnage;
    @SerializedName("currentPosition")
    public String currentPosition;
    /**
     * How JSON text turns into these Dates depends on the date format of the Gson instance that
     * reads it; with the default adapter, an unparseable value throws JsonSyntaxException.
     */
    @SerializedName("createTime")
    public Date createTime;
    @SerializedName("lastUpdateTime")
    public Date lastUpdateTime;
    @SerializedName("cargoCount")
    public Long cargoCount;
    /**
     * Unlike createTime and lastUpdateTime, the lastUpdateStart and lastUpdateEnd bounds are plain
     * Strings, so no date parsing or checking happens when they are set.
     */
    @SerializedName("lastUpdateStart")
    public String lastUpdateStart;
    @SerializedName("lastUpdateEnd")
    public String lastUpdateEnd;

    public String getArrivalCity() {
        return arrivalCity;
    }

    public String getAxleNum() {
        return axleNum;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public Long getCarInfoId() {
        return carInfoId;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Returns the boxed value, so a listing read without cargoCount gives null here, not 0.
     */
    public Long getCargoCount() {
        return cargoCount;
    }

    public String getCargoTonnage() {
        return cargoTonnage;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCurrentPosition() {
        return currentPosition;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public Long getId() {
        return id;
    }

    public String getLastUpdateEnd() {
        return lastUpdateEnd;
    }

    public String getLastUpdateStart() {
        return lastUpdateStart;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setAxleNum(String axleNum) {
        this.axleNum = axleNum;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarInfoId(Long carInfoId) {
        this.carInfoId = carInfoId;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCargoCount(Long cargoCount) {
        this.cargoCount = cargoCount;
    }

    public void setCargoTonnage(String cargoTonnage) {
        this.cargoTonnage = cargoTonnage;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastUpdateEnd(String lastUpdateEnd) {
        this.lastUpdateEnd = lastUpdateEnd;
    }

    public void setLastUpdateStart(String lastUpdateStart) {
        this.lastUpdateStart = lastUpdateStart;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes to that Date object
     * show through getLastUpdateTime.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
