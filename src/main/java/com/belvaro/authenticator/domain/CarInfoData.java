/*
 * Gson target for a vehicle lookup by plate number, which wraps the registered driving licence
 * data.
 */
package com.belvaro.authenticator.domain;

import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 按车牌号查到的已登记车辆信息；查无此车时cacheInfo为空
 */
public class CarInfoData {

	/**
	 * Null when no vehicle matches the plate.
	 */
	@SerializedName("cacheInfo")
	public DrivingLicenseEntity cacheInfo;

	public DrivingLicenseEntity getCacheInfo() {
		return cacheInfo;
	}
}
