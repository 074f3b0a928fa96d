/*
 * Response with the list of Driver records under "drivers"; the list is null, not empty, when the
 * key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.driverbean.Driver;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DriverListResp extends BaseResp {
	@SerializedName("drivers")
	public List<Driver> drivers; // 司机们

	public List<Driver> getDrivers() {
		return drivers;
	}

	public void setDrivers(List<Driver> drivers) {
		this.drivers = drivers;
	}

}
