/*
 * Wraps one CarInfo that Gson reads from the "carInfo" key. It is null when the key is absent.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.google.gson.annotations.SerializedName;

public class SearchLicensePlateNoResp extends BaseResp {

	@SerializedName("carInfo")
	public CarInfo carInfo;

	public CarInfo getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(CarInfo carInfo) {
		this.carInfo = carInfo;
	}
	
	
}
