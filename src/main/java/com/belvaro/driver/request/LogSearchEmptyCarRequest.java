/*
 * Gson-mapped log entry for an empty-vehicle search. It holds the searcher's id and type, the
 * vehicle filters (axle count, length, type), the route cities and a creation time. It shares
 * LogSearchCargo's keys except that it adds axleNum and has no cargo type or description.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogSearchEmptyCarRequest {
	
	@SerializedName("userId")
	public Long userId;
	
	/**
	 * Axle count is text, matching axleNum in DriverRegistRequest.
	 */
	@SerializedName("axleNum")
	public String axleNum;
	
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
	
	/**
	 * Boxed Long, so a null value leaves createTime out of default Gson output.
	 */
	@SerializedName("createTime")
	public Long createTime;


	public String getArrivalCity() {
		return arrivalCity;
	}


	public String getAxleNum() {
		return axleNum;
	}


	public String getCarLength() {
		return carLength;
	}


	public String getCarType() {
		return carType;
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


	public void setAxleNum(String axleNum) {
		this.axleNum = axleNum;
	}


	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}


	public void setCarType(String carType) {
		this.carType = carType;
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
