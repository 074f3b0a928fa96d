/*
 * Response of the driver detail call: the BaseResp fields plus the driver, that driver's car info
 * and a waybill count.
 */
package com.belvaro.imlib.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.google.gson.annotations.SerializedName;

public class DriverResp extends BaseResp {

    @SerializedName("driver")
    private Driver driver;
    @SerializedName("carInfo")
    private CarInfo carInfo;

    /**
     * Has no SerializedName, so Gson maps it by its own field name under the default naming
     * policy; it is an int here but a long in FreightDeptResp.
     */
    private int waybillCount;
    
    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public int getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(int waybillCount) {
        this.waybillCount = waybillCount;
    }
}
