/*
 * Gson-mapped, Serializable request body describing a driver to add, with public fields and
 * matching accessors. Because it is Serializable, the whole object can also be put into a Bundle
 * or Intent extra.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddNewSijiRequest implements Serializable{
    /**
     * 司机名称
     */
    @SerializedName("driverName")
    public String driverName;
    /**
     * 车牌号
     */
    @SerializedName("driverCarNo")
    public String driverCarNo;
    /**
     * 身份证照片
     */
    @SerializedName("idCardPicture")
    public String idCardPicture;
    /**
     * 手机号
     */
    @SerializedName("mobileNo")
    public String mobileNo;
    /**
     * Starts false and changes only through setAddSuccess or direct field access. Gson writes it
     * under isAddSuccess alongside the other fields.
     */
    @SerializedName("isAddSuccess")
    public boolean isAddSuccess=false;

    public String getDriverCarNo() {
        return driverCarNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getIdCardPicture() {
        return idCardPicture;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public boolean isAddSuccess() {
        return isAddSuccess;
    }

    public void setAddSuccess(boolean addSuccess) {
        isAddSuccess = addSuccess;
    }

    public void setDriverCarNo(String driverCarNo) {
        this.driverCarNo = driverCarNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setIdCardPicture(String idCardPicture) {
        this.idCardPicture = idCardPicture;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
