/*
 * Wraps one response that carries three nested records under the keys owner, carInfo and driver,
 * on top of whatever BaseResp holds. Gson fills each nested object only when its key is present.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarOwner;
import com.google.gson.annotations.SerializedName;

public class RegisterDriverExitData extends BaseResp {

    /**
     * The field name differs from its key: JSON owner fills carOwner. A missing key leaves the
     * field null, as it does for carInfo and driver.
     */
    @SerializedName("owner")
    public CarOwner carOwner;
    @SerializedName("carInfo")
    public RegisterCarInfo carInfo;
    @SerializedName("driver")
    public RegisterDriver driver;

    public RegisterCarInfo getCarInfo() {
        return carInfo;
    }

    public CarOwner getCarOwner() {
        return carOwner;
    }

    public RegisterDriver getDriver() {
        return driver;
    }

    public void setCarInfo(RegisterCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarOwner(CarOwner carOwner) {
        this.carOwner = carOwner;
    }

    public void setDriver(RegisterDriver driver) {
        this.driver = driver;
    }
}
