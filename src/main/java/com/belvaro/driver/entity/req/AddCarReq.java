/*
 * Adds sijiId to the inherited driving-license fields, so Gson sends both in one request body.
 */
package com.belvaro.driver.entity.req;

import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 添加已存在的车辆（按行驶证信息）
 */
public class AddCarReq extends DrivingLicenseEntity {

	@SerializedName("sijiId")
	public long sijiId;

	public void setSijiId(long sijiId) {
		this.sijiId = sijiId;
	}
}
