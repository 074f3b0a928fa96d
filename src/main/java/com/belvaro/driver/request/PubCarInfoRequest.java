/*
 * Gson-mapped request publishing a vehicle's trip: user and car info ids, departure and arrival
 * cities, coordinates and a current position text. The ids are primitive longs that default to 0
 * and are always sent. Latitude and longitude are boxed Doubles, so unlike in CarLocationRequest
 * they drop out of the JSON when null.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class PubCarInfoRequest {

	@SerializedName("userId")
	public long userId;
	
	@SerializedName("carInfoId")
	public long carInfoId;
	
	@SerializedName("departureCity")
	public String departureCity;
	
	@SerializedName("arrivalCity")
	public String arrivalCity;
	
	/**
	 * Unboxing a null latitude or longitude into a primitive double throws NullPointerException.
	 */
	@SerializedName("latitude")
	public Double latitude;
	
	@SerializedName("longitude")
	public Double longitude;
	
	@SerializedName("currentPosition")
	public String currentPosition;		
	
	

	public String getArrivalCity() {
		return arrivalCity;
	}

	public long getCarInfoId() {
		return carInfoId;
	}

	public String getCurrentPosition() {
		return currentPosition;
	}
	
	public String getDepartureCity() {
		return departureCity;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public long getUserId() {
		return userId;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public void setCarInfoId(long carInfoId) {
		this.carInfoId = carInfoId;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
