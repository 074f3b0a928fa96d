/*
 * Gson-mapped log entry describing a cargo search. It records who searched (user id and type), the
 * vehicle filters (length and type), the route (departure and arrival city), the cargo type and
 * description, and a creation time. Numeric fields are boxed, so any of them can be null and is
 * then left out of default Gson output. Accessors are ordered by name rather than by field.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogSearchCargo {


	/**
	 * A boxed Long here, whereas LogLoginRuquest uses a primitive long under the same userId key.
	 */
	@SerializedName("userId")
	public Long userId;
	
	@SerializedName("carLength")
	public String carLength;
	
	@SerializedName("userType")
	public Integer userType;
	
	@SerializedName("carType")
	public String carType;
	
	@SerializedName("departureCity")
	public String departureCity;
	
	@SerializedName("arrivalCity")
	public String arrivalCity;
	
	@SerializedName("cargoType")
	public String cargoType;
	
	/**
	 * Unboxing a null createTime into a primitive long throws NullPointerException.
	 */
	@SerializedName("createTime")
	public Long createTime;
	
	@SerializedName("cargoDesc")
	public String cargoDesc;


	public String getArrivalCity() {
		return arrivalCity;
	}


	public String getCarLength() {
		return carLength;
	}

	public String getCarType() {
		return carType;
	}


	public String getCargoDesc() {
		return cargoDesc;
	}


	public String getCargoType() {
		return cargoType;
	}
	

	public Long getCreateTime() {
		return createTime;
	}


	public String getDepartureCity() {
		return departureCity;
	}


	public Long getUserId() {
		return userId;
	}


	public Integer getUserType() {
		return userType;
	}


	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}


	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}


	public void setCarType(String carType) {
		this.carType = carType;
	}


	public void setCargoDesc(String cargoDesc) {
		this.cargoDesc = cargoDesc;
	}


	public void setCargoType(String cargoType) {
		this.cargoType = cargoType;
	}


	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}


	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}


	public void setUserId(Long userId) {
		this.userId = userId;
	}


	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	
	


}
