/*
 * Gson model of one car's record on a waybill, read through getters. id and freightDeptId are
 * primitive longs that read 0 when absent, while waybillCarStatus and payAmount are boxed and read
 * null.
 */
package com.belvaro.common.entity.waybill;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 运单中的一辆车（司机接单后的车辆运单记录）。
 */
public class WaybillCar implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("freightDeptId")
    public long freightDeptId;

    @SerializedName("waybillCarStatus")
    public Integer waybillCarStatus;

    @SerializedName("licensePlateNo")
    public String licensePlateNo;

    @SerializedName("driverName")
    public String driverName;

    @SerializedName("driverMobileNo")
    public String driverMobileNo;

    /**
     * A Double here, while Waybill uses float and WaybillSimple uses Float for payAmount; unbox it
     * only after a null check.
     */
    @SerializedName("payAmount")
    public Double payAmount;

    public long getId() {
        return id;
    }

    public long getFreightDeptId() {
        return freightDeptId;
    }

    public Integer getWaybillCarStatus() {
        return waybillCarStatus;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public Double getPayAmount() {
        return payAmount;
    }
}
