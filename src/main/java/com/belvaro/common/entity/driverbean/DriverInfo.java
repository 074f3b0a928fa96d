package com.belvaro.common.entity.driverbean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 司机详细信息：司机、车主、默认车辆与运单数。
 */
public class DriverInfo extends BaseResp {

    @SerializedName("driver")
    public Driver driver;

    @SerializedName("owner")
    public CarOwner owner;

    @SerializedName("carInfo")
    public CarInfo carInfo;

    @SerializedName("waybillCount")
    public long waybillCount;

    public Driver getDriver() {
        return driver;
    }

    public CarOwner getOwner() {
        return owner;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public long getWaybillCount() {
        return waybillCount;
    }
}
