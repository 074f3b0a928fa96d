/*
 * Gson-mapped record of one vehicle's assignment on a waybill. It covers route and cargo, freight
 * and offer, driver and plate, the owning waybill's id and number, a status code, two timestamps
 * and a rating. Every field is public, tagged with @SerializedName and also has a plain getter and
 * setter, so writes through either route change the same field. A key missing from the JSON leaves
 * primitive fields at zero and String fields at null.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

public class TmsWaybillCar {

    /**
     * id : 268
     * departureCity : 峡州
     * arrivalCity : 果城
     * cargoType : 苹果
     * cargoNum : 24490
     * freight : 5.21
     * driverId : 16
     * driverType : 1
     * waybillId : 12422
     * waybillNo : 20170113001
     * freightDeptId : 48
     * tmsWaybillcarStatus : 0
     * createTime : 1484357047000
     * lastUpdateTime : 1484357047000
     */
    @SerializedName("id")
    public long id;
    /**
     * projectName, planName, driverName, driverMobileNo, licensePlateNo and carInfoId do not
     * appear in the sample above, so responses without them leave these fields at null or 0.
     */
    @SerializedName("projectName")
    public String projectName;
    @SerializedName("planName")
    public String planName;
    @SerializedName("departureCity")
    public String departureCity;
    @SerializedName("arrivalCity")
    public String arrivalCity;
    @SerializedName("cargoType")
    public String cargoType;
    /**
     * Kept as a String even though the sample shows a bare number. Gson's string adapter accepts a
     * JSON number and stores its text, so callers must parse the value before doing arithmetic
     * with it.
     */
    @SerializedName("cargoNum")
    public String cargoNum;
    /**
     * Handled the same way as cargoNum: a JSON value such as 5.21 arrives as the text "5.21", not
     * as a number.
     */
    @SerializedName("freight")
    public String freight;
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("driverType")
    public int driverType;
    @SerializedName("driverName")
    public String driverName;
    @SerializedName("driverMobileNo")
    public String driverMobileNo;
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("waybillId")
    public long waybillId;
    @SerializedName("waybillNo")
    public String waybillNo;
    @SerializedName("carInfoId")
    public long carInfoId;
    @SerializedName("freightDeptId")
    public long freightDeptId;
    /**
     * The status code is stored raw and this class gives its values no meaning. A missing key
     * reads as 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("tmsWaybillcarStatus")
    public int tmsWaybillcarStatus;
    /**
     * Held as a long because sample values such as 1484357047000 are far above the int limit of
     * about 2.1 billion. An int field would fail to parse them.
     */
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    /**
     * Not in the sample JSON. Gson sets it when the key is present, and setRating can change it
     * afterwards.
     */
    @SerializedName("rating")
    public int rating;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public long getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoNum() {
        return cargoNum;
    }

    public String getFreight() {
        return freight;
    }

    public long getDriverId() {
        return driverId;
    }

    public int getDriverType() {
        return driverType;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public long getCarInfoId() {
        return carInfoId;
    }

    public long getFreightDeptId() {
        return freightDeptId;
    }

    public int getTmsWaybillcarStatus() {
        return tmsWaybillcarStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setCarInfoId(long carInfoId) {
        this.carInfoId = carInfoId;
    }

    public void setFreightDeptId(long freightDeptId) {
        this.freightDeptId = freightDeptId;
    }

    public void setTmsWaybillcarStatus(int tmsWaybillcarStatus) {
        this.tmsWaybillcarStatus = tmsWaybillcarStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getDriverIcon() {
        return driverIcon;
    }

    public void setDriverIcon(String driverIcon) {
        this.driverIcon = driverIcon;
    }

    /**
     * Declared below its accessors. Where the field sits in the source has no effect on which JSON
     * key maps to it.
     */
    @SerializedName("driverIcon")
    public String driverIcon;


    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    @SerializedName("driverPhoto")
    public String driverPhoto;
    /**
     * Stored as a float, so a decimal offer is kept in single precision. A value with more
     * significant digits than float can hold is rounded when parsed.
     */
    @SerializedName("offer")
    public float offer;

    public float getOffer() {
        return offer;
    }

    public void setOffer(float offer) {
        this.offer = offer;
    }
}
