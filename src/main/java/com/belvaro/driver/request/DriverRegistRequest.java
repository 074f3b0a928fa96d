/*
 * Gson-mapped registration body for a driver. It holds the mobile number, name, plate, and the
 * vehicle's brand, type, tonnage, length and axle count, all sent as strings, plus a role type and
 * a market point id. Each field is public and has a plain getter and setter.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class DriverRegistRequest {
	
	/**
	 * 用户的手机号
	 */
	@SerializedName("mobileNo")
	public String mobileNo;
	
	@SerializedName("driverName")
	public String driverName;
	
	@SerializedName("licensePlateNo")
	public String licensePlateNo;
	
	@SerializedName("carBrand")
	public String carBrand;
	
	@SerializedName("carType")
	public String carType;
	
	/**
	 * Tonnage is a String, so whatever text the caller sets goes into the JSON without being
	 * parsed.
	 */
	@SerializedName("cargoTonnage")
	public String cargoTonnage;
	
	@SerializedName("carLength")
	public String carLength;
	
	/**
	 * Primitive int, so it is always sent and reads 0 when never set.
	 */
	@SerializedName("registerRoleType")
	public int registerRoleType;
	
	/**
	 * Axle count travels as text, like the other vehicle measurements here.
	 */
	@SerializedName("axleNum")
	public String axleNum;
	
	/**
	 * Boxed Long, so a null value keeps this key out of default Gson output.
	 */
	@SerializedName("marketPointId")
	public Long marketPointId;
	



	public String getAxleNum() {
		return axleNum;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarLength() {
		return carLength;
	}

	public String getCarType() {
		return carType;
	}

	public String getCargoTonnage() {
		return cargoTonnage;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public Long getMarketPointId() {
		return marketPointId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public int getRegisterRoleType() {
		return registerRoleType;
	}

	public void setAxleNum(String axleNum) {
		this.axleNum = axleNum;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCargoTonnage(String cargoTonnage) {
		this.cargoTonnage = cargoTonnage;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public void setMarketPointId(Long marketPointId) {
		this.marketPointId = marketPointId;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setRegisterRoleType(int registerRoleType) {
		this.registerRoleType = registerRoleType;
	}


}
