/*
 * Serializable expense claim linked to a waybill, project, driver and vehicle, whose fields Gson
 * maps from same-named JSON keys. exStatus holds one of the exStatus_ code constants and starts at
 * exStatus_DEFAULT, so a claim with no status key reads -1; getStatusName turns a code into a
 * display label. Review and recheck outcomes are carried by the reviewer and recheck user ids and
 * their description strings. Apart from getStatusName, every method is a plain getter or setter.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Expense implements Serializable {
    /**
     * getStatusName uses FILL, PASS, NOT_PASS and DEFAULT as case labels, so those four must keep
     * distinct compile-time constant values or the switch stops compiling.
     */
    public static final int exStatus_DEFAULT = -1;
    public static final int exStatus_FILL = 0; // 审核中
    public static final int exStatus_DELETE = 9;
    public static final int exStatus_PASS = 1;        // 审核成功
    public static final int exStatus_NOT_PASS = 2;        // 审核失败
    public static final int exStatus_CHECK_PASS = 3;        // 复核成功
    public static final int exStatus_CHECK_NOT_PASS = 4;        // 复核失败
    public static final int exStatus_FINISHED = 5;
    @SerializedName("id")
    public long id;
    /**
     * Typed as Object, so Gson fills it with its generic forms: a JSON object becomes a map, an
     * array becomes a list, a number becomes a Double and a string becomes a String.
     */
    @SerializedName("page")
    public Object page;
    @SerializedName("ownerId")
    public long ownerId;
    @SerializedName("waybillId")
    public long waybillId;
    @SerializedName("waybillNo")
    public String waybillNo;
    @SerializedName("waybillCarId")
    public long waybillCarId;
    @SerializedName("projectId")
    public long projectId;
    @SerializedName("projectName")
    public String projectName;
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("carInfoId")
    public long carInfoId;
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("driverMobileNo")
    public String driverMobileNo;
    @SerializedName("departureCity")
    public String departureCity;
    @SerializedName("departurePoint")
    public String departurePoint;
    @SerializedName("arrivalCity")
    public String arrivalCity;
    @SerializedName("arrivalPoint")
    public String arrivalPoint;
    @SerializedName("cargoNum")
    public String cargoNum;
    @SerializedName("cargoType")
    public String cargoType;
    @SerializedName("carType")
    public String carType;
    @SerializedName("carLength")
    public String carLength;
    @SerializedName("invoiceData")
    public InvoiceData invoiceData;
    /**
     * Both amounts are doubles, so sums can differ from decimal arithmetic; for example, 0.1 + 0.2
     * evaluates to 0.30000000000000004.
     */
    @SerializedName("totalAmount")
    public double totalAmount;
    @SerializedName("payTotalAmount")
    public double payTotalAmount;
    /**
     * Like the other ids here, these are primitive longs, so a missing key reads 0 and cannot be
     * told apart from an explicit 0.
     */
    @SerializedName("reviewerUserId")
    public long reviewerUserId;

    @SerializedName("reviewDesc")
    public String reviewDesc;

    @SerializedName("reCheckUserId")
    public long reCheckUserId;

    @SerializedName("reCheckDesc")
    public String reCheckDesc;

    /**
     * The initializer runs because Gson builds this class through its implicit no-argument
     * constructor, so a JSON body without exStatus leaves -1 rather than 0, which is
     * exStatus_FILL.
     */
    @SerializedName("exStatus")
    public int exStatus = exStatus_DEFAULT; // 报销状态，默认值

    @SerializedName("exType")
    public int exType;

    /**
     * Timestamps are raw longs here, unlike the Date fields in the other entities, and this class
     * does no unit conversion.
     */
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    public String getArrivalCity() {
        return arrivalCity;
    }

    public String getArrivalPoint() {
        return arrivalPoint;
    }

    public long getCarInfoId() {
        return carInfoId;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getCarType() {
        return carType;
    }

    public String getCargoNum() {
        return cargoNum;
    }

    public String getCargoType() {
        return cargoType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getDeparturePoint() {
        return departurePoint;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public int getExStatus() {
        return exStatus;
    }

    public int getExType() {
        return exType;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the nested InvoiceData object itself, which is null when the JSON carried no
     * invoiceData key.
     */
    public InvoiceData getInvoiceData() {
        return invoiceData;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Object getPage() {
        return page;
    }

    public double getPayTotalAmount() {
        return payTotalAmount;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getReCheckDesc() {
        return reCheckDesc;
    }

    public long getReCheckUserId() {
        return reCheckUserId;
    }

    public String getReviewDesc() {
        return reviewDesc;
    }

    public long getReviewerUserId() {
        return reviewerUserId;
    }

    /**
     * Reads only its argument, never this object's exStatus, so callers pass the code explicitly,
     * as in getStatusName(getExStatus()). Codes 0, 1, 2 and -1 get fixed labels; anything else,
     * including exStatus_CHECK_PASS, exStatus_FINISHED or exStatus_DELETE, falls to the default
     * branch, so 5 returns "未知[5]".
     */
    public String getStatusName(int s) {
        switch (s) {
            case exStatus_FILL: {
                return "审核中";
            }
            case exStatus_PASS: {
                return "审核通过";
            }
            case exStatus_NOT_PASS: {
                return "审核不通过";
            }
            // A fresh instance with no exStatus in its JSON lands here, since the field starts at
            // exStatus_DEFAULT.
            case exStatus_DEFAULT: {
                return "默认";
            }
            default:
                // String concatenation puts the raw code in brackets, so -7 gives "未知[-7]".
                return "未知[" + s + "]";
        }
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public long getWaybillCarId() {
        return waybillCarId;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setArrivalPoint(String arrivalPoint) {
        this.arrivalPoint = arrivalPoint;
    }

    public void setCarInfoId(long carInfoId) {
        this.carInfoId = carInfoId;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCargoNum(String cargoNum) {
        this.cargoNum = cargoNum;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setDeparturePoint(String departurePoint) {
        this.departurePoint = departurePoint;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    /**
     * Takes any int without checking it against the exStatus_ constants; an unlisted code only
     * shows up when getStatusName falls back to its default label.
     */
    public void setExStatus(int exStatus) {
        this.exStatus = exStatus;
    }

    public void setExType(int exType) {
        this.exType = exType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvoiceData(InvoiceData invoiceData) {
        this.invoiceData = invoiceData;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Any object can be stored here, and Gson serializes it by its runtime type.
     */
    public void setPage(Object page) {
        this.page = page;
    }

    public void setPayTotalAmount(double payTotalAmount) {
        this.payTotalAmount = payTotalAmount;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setReCheckDesc(String reCheckDesc) {
        this.reCheckDesc = reCheckDesc;
    }

    public void setReCheckUserId(long reCheckUserId) {
        this.reCheckUserId = reCheckUserId;
    }

    public void setReviewDesc(String reviewDesc) {
        this.reviewDesc = reviewDesc;
    }

    public void setReviewerUserId(long reviewerUserId) {
        this.reviewerUserId = reviewerUserId;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setWaybillCarId(long waybillCarId) {
        this.waybillCarId = waybillCarId;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
