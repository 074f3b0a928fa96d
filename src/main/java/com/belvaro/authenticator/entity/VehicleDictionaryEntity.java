/*
 * Gson target for the vehicle dictionary; the vehicle type names sit one level down in a nested
 * object.
 */
package com.belvaro.authenticator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 车辆字典
 */
public class VehicleDictionaryEntity {

	@SerializedName("vehicleStaticInfo")
	public VehicleStaticInfo vehicleStaticInfo;

	public VehicleStaticInfo getVehicleStaticInfo() {
		return vehicleStaticInfo;
	}

	public static class VehicleStaticInfo {
		@SerializedName("vehicleTypeList")
		public List<String> vehicleTypeList;

		/**
		 * Null if the response has no vehicleTypeList key.
		 */
		public List<String> getVehicleTypeList() {
			return vehicleTypeList;
		}
	}
}
