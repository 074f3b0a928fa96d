/*
 * Response extending BaseResp that carries one CarInfo.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 车辆实体类
 */
public class CarData extends BaseResp {
    /**
     * When reading, Gson accepts either vehicle or carInfo as the key; when serializing, it writes
     * vehicle.
     */
    @SerializedName(value = "vehicle", alternate = "carInfo")
    public CarInfo  carData;

	public CarInfo getCarData() {
		return carData;
	}

	public void setCarData(CarInfo carData) {
		this.carData = carData;
	}
}
