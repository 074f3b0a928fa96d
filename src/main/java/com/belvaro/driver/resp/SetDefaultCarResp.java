/*
 * Returns one vehicleStatus int, under the same JSON key that LoginResp uses. As a primitive, it
 * reads 0 when the key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class SetDefaultCarResp extends BaseResp {

	@SerializedName("vehicleStatus")
	public int vehicleStatus;

	public int getVehicleStatus() {
		return vehicleStatus;
	}

	public void setVehicleStatus(int vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}
}
