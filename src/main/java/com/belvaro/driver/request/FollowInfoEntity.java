/*
 * Gson-mapped pair of a driver name and plate number, nested as the followInfo object in
 * LogFollowFreightDeptCountRequest.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class FollowInfoEntity {
	@SerializedName("driverName")
	public String driverName; 

	@SerializedName("licensePlateNo")
	public String licensePlateNo;

	public String getDriverName() {
		return driverName;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}
	

}
