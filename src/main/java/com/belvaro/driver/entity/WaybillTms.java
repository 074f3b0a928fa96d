/*
 * Gson data holder for the TMS part of a waybill detail. Each field maps a JSON key of the same
 * name, and each getter returns its field unchanged.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * TMS运单信息（运单详情中的waybillTms）
 */
public class WaybillTms {

	@SerializedName("waybillNo")
	public String waybillNo;

	@SerializedName("thirdNo")
	public String thirdNo;

	/**
	 * This is a primitive long, so when createTime is absent or null, Gson leaves 0. Callers
	 * cannot tell that apart from a real zero.
	 */
	@SerializedName("createTime")
	public long createTime;

	@SerializedName("departureCity")
	public String departureCity;

	@SerializedName("departurePoint")
	public String departurePoint;

	@SerializedName("arrivalCity")
	public String arrivalCity;

	@SerializedName("arrivalPoint")
	public String arrivalPoint;

	/**
	 * The same rule as createTime applies here: loadingTime, lastUpdateTime and receiveTime read 0
	 * when absent.
	 */
	@SerializedName("loadingTime")
	public long loadingTime;

	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	@SerializedName("receiveTime")
	public long receiveTime;

	/**
	 * An absent runningStatus reads as 0, for the same reason.
	 */
	@SerializedName("runningStatus")
	public int runningStatus;

	@SerializedName("projectName")
	public String projectName;

	@SerializedName("programName")
	public String programName;

	@SerializedName("cargoType")
	public String cargoType;

	/**
	 * The count is kept as text, so the value is shown exactly as sent and is never parsed as a
	 * number.
	 */
	@SerializedName("cargoNum")
	public String cargoNum;

	public String getWaybillNo() {
		return waybillNo;
	}

	public String getThirdNo() {
		return thirdNo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public String getDeparturePoint() {
		return departurePoint;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public String getArrivalPoint() {
		return arrivalPoint;
	}

	public long getLoadingTime() {
		return loadingTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public int getRunningStatus() {
		return runningStatus;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getCargoType() {
		return cargoType;
	}

	public String getCargoNum() {
		return cargoNum;
	}
}
