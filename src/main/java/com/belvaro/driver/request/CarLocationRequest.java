/*
 * Gson-mapped report of a vehicle's position: car info id, driver id and type, coordinates and an
 * address text. The primitive long and double fields default to 0 and are always serialized. The
 * nullable driverType and locality are omitted by default Gson settings while they are null.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class CarLocationRequest {

    /**
     *	车辆信息ID
     */
    @SerializedName("carInfoId")
    public long carInfoId;
    /**
     * Boxed, so unlike the id fields it can stay null and then drops out of the JSON.
     */
    @SerializedName("driverType")
    public Integer driverType;
    
    /**
     * 	用户id
     */
    @SerializedName("driverId")
    public long driverId;

    /**
     * 	经度
     */
    @SerializedName("longitude")
    public double longitude;
    
    /**
     * 	纬度
     */
    @SerializedName("latitude")
    public double latitude;

    /**
     *当前所在地址
     */
    @SerializedName("locality")
    public String locality;

    /**
     * Calls only the Object constructor, so every field keeps its default until a setter runs.
     */
    public CarLocationRequest() {
		super();
	}

	public long getCarInfoId() {
		return carInfoId;
	}

	public long getDriverId() {
		return driverId;
	}

	public Integer getDriverType() {
		return driverType;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocality() {
		return locality;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setCarInfoId(long carInfoId) {
		this.carInfoId = carInfoId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public void setDriverType(Integer driverType) {
		this.driverType = driverType;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}



}
