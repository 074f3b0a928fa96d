/*
 * Holds one vehicle record as Gson reads it from JSON, with one public field per @SerializedName
 * key plus getters and setters that read and write those same fields. Because the fields are
 * public, code can bypass the accessors, and both paths share the same storage. An instance
 * arrives nested as the carInfo member of RegisterDriverExitData, and Serializable lets it be
 * passed wherever Java serialization is used.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterCarInfo implements Serializable{
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON token: a string, a Double for
     * a number under default settings, a map for an object, a list for an array, or null. Callers
     * must check the type before casting.
     */
    @SerializedName("lastUpdateEnd") public Object lastUpdateEnd;
    @SerializedName("licensePlateNo") public String licensePlateNo;
    @SerializedName("plateColor") public int plateColor;
    /**
     * Like lastUpdateEnd this is an Object, so a numeric horsepower arrives as a Double: JSON 150
     * reads back as 150.0, and casting it to Integer throws ClassCastException.
     */
    @SerializedName("horsepower") public Object horsepower;
    @SerializedName("carType") public String carType;
    @SerializedName("axleNum") public String axleNum;
    @SerializedName("carLength") public String carLength;
    @SerializedName("cargoTonnage") public String cargoTonnage;
    @SerializedName("vehicleLicenseNo") public String vehicleLicenseNo;
    /**
     * Time values are whole numbers read with nextLong, so a fractional JSON number such as 1.5
     * fails the whole parse instead of being truncated, while 1.0 is accepted as 1.
     */
    @SerializedName("licenseFirstGetDate") public long licenseFirstGetDate;
    @SerializedName("accountStatus") public int accountStatus;
    @SerializedName("vehicleIdentityCode") public String vehicleIdentityCode;
    @SerializedName("vehicleHeadPicture") public String vehicleHeadPicture;
    @SerializedName("vehicleLicensePicture") public String vehicleLicensePicture;
    @SerializedName("vehicleIsExist") public int vehicleIsExist;
    @SerializedName("createTime") public long createTime;
    @SerializedName("lastUpdateTime") public long lastUpdateTime;
    /**
     * userDMId and id are long here, while RegisterDriver declares its userDMId and id as int, so
     * the same value can fit this class and overflow there.
     */
    @SerializedName("userDMId") public long userDMId;
    @SerializedName("checkValidityDate") public long checkValidityDate;
    /**
     * ownerId is an int here but a Long in RegisterCarRequ, so an id above 2147483647 can be sent
     * but fails with JsonSyntaxException when read back into this class.
     */
    @SerializedName("ownerId") public int ownerId;
    @SerializedName("lastUpdateStart") public Object lastUpdateStart;
    @SerializedName("engineNumber") public String engineNumber;
    @SerializedName("carRegTime") public long carRegTime;
    @SerializedName("buyCarTime") public long buyCarTime;
    @SerializedName("isNewEnergy") public int isNewEnergy;
    @SerializedName("id") public long id;
    @SerializedName("page") public int page;
    @SerializedName("fuelType") public int fuelType;
    @SerializedName("vehicleOperatingNo") public String vehicleOperatingNo;
    @SerializedName("carBrand") public String carBrand;
    @SerializedName("vehicleLicensePictureBack") public String vehicleLicensePictureBack;
    @SerializedName("vehicleOperatingPicture") public String vehicleOperatingPicture;
    @SerializedName("obdNo") public String obdNo;
    @SerializedName("cmirrorDeviceNo") public String cmirrorDeviceNo;
    /**
     * The field is spelled Mileage with a capital M, but Gson goes by the annotation, so the JSON
     * key stays mileage. As with the other Object fields, a number comes back as Double.
     */
    @SerializedName("mileage") public Object Mileage;
    @SerializedName("positioningTime") public long positioningTime;
    @SerializedName("isFree") public int isFree;
    @SerializedName("obdSimNo") public String obdSimNo;
    /**
     * An absent latitude or longitude leaves 0.0, which cannot be told apart from a real zero
     * coordinate: with both keys missing the record reads as the point 0.0, 0.0.
     */
    @SerializedName("longitude") public double longitude;
    @SerializedName("latitude") public double latitude;

    /**
     * Getters return their fields as stored, with no conversion. Object values come back in
     * whatever type Gson chose, and String values are null when the key was missing.
     */
    public int getAccountStatus() {
        return accountStatus;
    }

    public String getAxleNum() {
        return axleNum;
    }

    public long getBuyCarTime() {
        return buyCarTime;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarLength() {
        return carLength;
    }

    public long getCarRegTime() {
        return carRegTime;
    }

    public String getCarType() {
        return carType;
    }

    public String getCargoTonnage() {
        return cargoTonnage;
    }

    public long getCheckValidityDate() {
        return checkValidityDate;
    }

    public String getCmirrorDeviceNo() {
        return cmirrorDeviceNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public int getFuelType() {
        return fuelType;
    }

    public Object getHorsepower() {
        return horsepower;
    }

    public long getId() {
        return id;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsNewEnergy() {
        return isNewEnergy;
    }

    public Object getLastUpdateEnd() {
        return lastUpdateEnd;
    }

    public Object getLastUpdateStart() {
        return lastUpdateStart;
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

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public double getLongitude() {
        return longitude;
    }

    public Object getMileage() {
        return Mileage;
    }

    public String getObdNo() {
        return obdNo;
    }

    public String getObdSimNo() {
        return obdSimNo;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getPage() {
        return page;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public long getPositioningTime() {
        return positioningTime;
    }

    public long getUserDMId() {
        return userDMId;
    }

    public String getVehicleHeadPicture() {
        return vehicleHeadPicture;
    }

    public String getVehicleIdentityCode() {
        return vehicleIdentityCode;
    }

    public int getVehicleIsExist() {
        return vehicleIsExist;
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

    /**
     * Setters store the argument without checks. A null passed to a String or Object setter is
     * kept as null, and Gson leaves null fields out when it writes JSON unless serializeNulls is
     * enabled.
     */
    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAxleNum(String axleNum) {
        this.axleNum = axleNum;
    }

    public void setBuyCarTime(long buyCarTime) {
        this.buyCarTime = buyCarTime;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarRegTime(long carRegTime) {
        this.carRegTime = carRegTime;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCargoTonnage(String cargoTonnage) {
        this.cargoTonnage = cargoTonnage;
    }

    public void setCheckValidityDate(long checkValidityDate) {
        this.checkValidityDate = checkValidityDate;
    }

    public void setCmirrorDeviceNo(String cmirrorDeviceNo) {
        this.cmirrorDeviceNo = cmirrorDeviceNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setFuelType(int fuelType) {
        this.fuelType = fuelType;
    }

    public void setHorsepower(Object horsepower) {
        this.horsepower = horsepower;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsNewEnergy(int isNewEnergy) {
        this.isNewEnergy = isNewEnergy;
    }

    public void setLastUpdateEnd(Object lastUpdateEnd) {
        this.lastUpdateEnd = lastUpdateEnd;
    }

    public void setLastUpdateStart(Object lastUpdateStart) {
        this.lastUpdateStart = lastUpdateStart;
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

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The parameter is lowercase and the field uppercase, so this assigns the field without this.
     * Renaming the parameter to Mileage would make the line assign the parameter to itself.
     */
    public void setMileage(Object mileage) {
        Mileage = mileage;
    }

    public void setObdNo(String obdNo) {
        this.obdNo = obdNo;
    }

    public void setObdSimNo(String obdSimNo) {
        this.obdSimNo = obdSimNo;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPositioningTime(long positioningTime) {
        this.positioningTime = positioningTime;
    }

    public void setUserDMId(long userDMId) {
        this.userDMId = userDMId;
    }

    public void setVehicleHeadPicture(String vehicleHeadPicture) {
        this.vehicleHeadPicture = vehicleHeadPicture;
    }

    public void setVehicleIdentityCode(String vehicleIdentityCode) {
        this.vehicleIdentityCode = vehicleIdentityCode;
    }

    public void setVehicleIsExist(int vehicleIsExist) {
        this.vehicleIsExist = vehicleIsExist;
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
