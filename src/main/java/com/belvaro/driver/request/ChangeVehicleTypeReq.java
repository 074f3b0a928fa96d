/*
 * Gson-mapped request with a driver's name, mobile number, vehicle license number, a numeric
 * vehicle type and a volume. The type and volume are boxed Integer and Double, so they can stay
 * null and are then omitted under default Gson settings.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class ChangeVehicleTypeReq {


    @SerializedName("driverName")
    public String driverName;

    @SerializedName("mobileNo")
    public String mobileNo;

    @SerializedName("vehicleLicenseNo")
    public String vehicleLicenseNo;

    @SerializedName("vehicleType")
    public Integer vehicleType;

    /**
     * Unboxing a null volume into a primitive double throws NullPointerException.
     */
    @SerializedName("volume")
    public Double volume;

    public String getDriverName() {
        return driverName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getVehicleLicenseNo() {
        return vehicleLicenseNo;
    }

    public Integer getVehicleType() {
        return vehicleType;
    }

    public Double getVolume() {
        return volume;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setVehicleLicenseNo(String vehicleLicenseNo) {
        this.vehicleLicenseNo = vehicleLicenseNo;
    }

    public void setVehicleType(Integer vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }
}
