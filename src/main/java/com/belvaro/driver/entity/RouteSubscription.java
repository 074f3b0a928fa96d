/*
 * Holds one route subscription that Gson reads from or writes to JSON, with each field declared
 * next to its getter and setter. Numbers are boxed, so a missing key leaves null rather than 0.
 * The four time fields are java.util.Date, whose text form depends on the Date handling of the
 * Gson instance in use.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class RouteSubscription implements Serializable{
	/**
	 * 出发城市
	 */
	@SerializedName("departureCity")
	public String departureCity;
	public String getDepartureCity() {
		return departureCity;
	}
	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	/**
	 * 到达城市
	 */
	@SerializedName("arrivalCity")
	public String arrivalCity;
	public String getArrivalCity() {
		return arrivalCity;
	}
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	/**
	 * isAcceptMsg is an Integer, so callers must null-check it before unboxing. Comparing it with
	 * == can fail for equal values above 127, because those are separate Integer objects.
	 */
	@SerializedName("isAcceptMsg")
	public Integer isAcceptMsg;
	public Integer getIsAcceptMsg() {
		return isAcceptMsg;
	}
	public void setIsAcceptMsg(Integer isAcceptMsg) {
		this.isAcceptMsg = isAcceptMsg;
	}

	@SerializedName("createTime")
	public Date createTime;
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}
	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	@SerializedName("id")
	public Long id;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}

	@SerializedName("driverId")
	public Long driverId;
	public Long getDriverId() {
		return driverId;
	}
	public void setDriverId(Long driverId) {
		this.driverId = driverId;
	}

	/**
	 * cargoCount is stored as received, and unboxing a null count into int throws
	 * NullPointerException.
	 */
	@SerializedName("cargoCount")
	public Integer cargoCount;
	public Integer getCargoCount() {
		return cargoCount;
	}
	public void setCargoCount(Integer cargoCount) {
		this.cargoCount = cargoCount;
	}

	@SerializedName("driverName")
	public String driverName;
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	/**
	 * lastUpdateStart and lastUpdateEnd are independent Dates with no ordering check, and either
	 * may be null.
	 */
	@SerializedName("lastUpdateStart")
	public Date lastUpdateStart;
	public Date getLastUpdateStart() {
		return lastUpdateStart;
	}
	public void setLastUpdateStart(Date lastUpdateStart) {
		this.lastUpdateStart = lastUpdateStart;
	}

	@SerializedName("lastUpdateEnd")
	public Date lastUpdateEnd;
	public Date getLastUpdateEnd() {
		return lastUpdateEnd;
	}
	public void setLastUpdateEnd(Date lastUpdateEnd) {
		this.lastUpdateEnd = lastUpdateEnd;
	}


}
