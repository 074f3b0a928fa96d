/*
 * Builds the body of a vehicle request: a caller fills the fields through the setters or directly,
 * and Gson writes each one under its @SerializedName key. It shares most keys with RegisterCarInfo
 * but adds registerRoleType and ownerType, and it uses boxed number types so an unset number can
 * be left out instead of sent as 0.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson by default skips null fields when writing, so any String, Integer or Long left unset is
 * absent from the JSON body rather than sent as null.
 */
public class RegisterCarRequ implements Serializable{
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("carBrand")
    public String carBrand;
    @SerializedName("carType")
    public String carType;
    @SerializedName("axleNum")
    public String axleNum;
    @SerializedName("carLength")
    public String carLength;
    @SerializedName("cargoTonnage")
    public String cargoTonnage;
    @SerializedName("engineNumber")
    public String engineNumber;


    @SerializedName("vehicleIdentityCode")
    public String vehicleIdentityCode;
    @SerializedName("vehicleLicensePicture")
    public String vehicleLicensePicture;
    @SerializedName("vehicleLicensePictureBack")
    public String vehicleLicensePictureBack;
    @SerializedName("vehicleOperatingNo")
    public String vehicleOperatingNo;
    @SerializedName("vehicleOperatingPicture")
    public String vehicleOperatingPicture;
    /**
     * Integer rather than int, so null means not set. RegisterCarInfo reads the same key back into
     * an int, where a missing value becomes 0.
     */
    @SerializedName("isNewEnergy")
    public Integer isNewEnergy;

    @SerializedName("registerRoleType")
    public Integer registerRoleType;
    /**
     * A null ownerId or id is left out of the written JSON: with id null and ownerId 7, only
     * ownerId appears.
     */
    @SerializedName("ownerId")
    public Long ownerId;
    @SerializedName("ownerType")
    public Integer ownerType;
    @SerializedName("vehicleLicenseNo")
    public String vehicleLicenseNo;
    @SerializedName("id")
    public Long id;
    /**
     * fuelType is the only primitive number in this class, so it is always written, and an
     * untouched request sends fuelType 0 even when the caller never chose a value.
     */
    @SerializedName("fuelType")
    public int fuelType;

    /**
     * Getters return the stored value directly. The Integer and Long getters may return null, so
     * unboxing their result into int or long throws NullPointerException when the field was never
     * set.
     */
    public String getAxleNum() {
        return axleNum;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarType() {
        return carType;
    }

    public String getCargoTonnage() {
        return cargoTonnage;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public int getFuelType() {
        return fuelType;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsNewEnergy() {
        return isNewEnergy;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public Integer getRegisterRoleType() {
        return registerRoleType;
    }

    public String getVehicleIdentityCode() {
        return vehicleIdentityCode;
    }

    public String getVehicleLicenseNo() {
        return vehicleLicenseNo;
    }

    public String getVehicleLicensePicture() {
        return vehicleLicensePicture;
    }

    public String getVehicleLicensePictureBack() {
        return vehicleLicensePictureBack;
    }

    public String getVehicleOperatingNo() {
        return vehicleOperatingNo;
    }

    public String getVehicleOperatingPicture() {
        return vehicleOperatingPicture;
    }

    public void setAxleNum(String axleNum) {
        this.axleNum = axleNum;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCargoTonnage(String cargoTonnage) {
        this.cargoTonnage = cargoTonnage;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    /**
     * setId accepts null, which drops id from the written JSON.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNewEnergy(Integer isNewEnergy) {
        this.isNewEnergy = isNewEnergy;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * ownerType and registerRoleType are passed through unchanged, and nothing here checks their
     * range.
     */
    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    public void setRegisterRoleType(Integer registerRoleType) {
        this.registerRoleType = registerRoleType;
    }

    public void setVehicleIdentityCode(String vehicleIdentityCode) {
        this.vehicleIdentityCode = vehicleIdentityCode;
    }

    public void setVehicleLicenseNo(String vehicleLicenseNo) {
        this.vehicleLicenseNo = vehicleLicenseNo;
    }

    public void setVehicleLicensePicture(String vehicleLicensePicture) {
        this.vehicleLicensePicture = vehicleLicensePicture;
    }

    public void setVehicleLicensePictureBack(String vehicleLicensePictureBack) {
        this.vehicleLicensePictureBack = vehicleLicensePictureBack;
    }

    public void setVehicleOperatingNo(String vehicleOperatingNo) {
        this.vehicleOperatingNo = vehicleOperatingNo;
    }

    public void setVehicleOperatingPicture(String vehicleOperatingPicture) {
        this.vehicleOperatingPicture = vehicleOperatingPicture;
    }
}
