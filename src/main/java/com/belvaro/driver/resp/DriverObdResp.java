/*
 * Response describing one OBD device record linked to a driver and a business: ids, names, mobile
 * numbers, plate number, OBD number, SIM number, a description and a creation time, each mapped
 * from JSON by Gson. It only stores values. Each getter and setter reads or writes the matching
 * public field with no checks.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DriverObdResp extends BaseResp{
    /**
     * id, driverId and businessId are primitive longs, so each reads as 0 when its key is absent,
     * which looks the same as an explicit 0.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("driverName")
    public String driverName;
    /**
     * licensePlateNo, obdNo and obdSimNo are free strings; no format is checked here.
     */
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("driverMobileNo")
    public String driverMobileNo;
    @SerializedName("obdNo")
    public String obdNo;
    @SerializedName("obdSimNo")
    public String obdSimNo;
    @SerializedName("obdDesc")
    public String obdDesc;
    @SerializedName("businessId")
    public long businessId;
    @SerializedName("businessName")
    public String businessName;
    /**
     * businessMobileNo and driverMobileNo are separate keys, so the business's number and the
     * driver's number travel independently.
     */
    @SerializedName("businessMobileNo")
    public String businessMobileNo;
    /**
     * How the JSON value becomes a java.util.Date depends on the date settings of the Gson
     * instance that parses it; a value that does not fit those settings makes parsing throw rather
     * than leaving createTime null.
     */
    @SerializedName("createTime")
    public Date createTime;

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessMobileNo() {
        return businessMobileNo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public long getId() {
        return id;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public String getObdDesc() {
        return obdDesc;
    }

    public String getObdNo() {
        return obdNo;
    }

    public String getObdSimNo() {
        return obdSimNo;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setBusinessMobileNo(String businessMobileNo) {
        this.businessMobileNo = businessMobileNo;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setObdDesc(String obdDesc) {
        this.obdDesc = obdDesc;
    }

    public void setObdNo(String obdNo) {
        this.obdNo = obdNo;
    }

    public void setObdSimNo(String obdSimNo) {
        this.obdSimNo = obdSimNo;
    }
}
