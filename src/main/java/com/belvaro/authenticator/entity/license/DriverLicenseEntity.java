/*
 * Driving licence fields as Gson reads them; Serializable so the object can be passed between
 * screens in an Intent or Bundle. All fields are strings, and dates are stored as they were
 * entered.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 驾驶证
 */
public class DriverLicenseEntity implements Serializable {

	@SerializedName("driverName")
	public String driverName;

	@SerializedName("idCardNo")
	public String idCardNo;

	@SerializedName("driverLicenseNo")
	public String driverLicenseNo;

	@SerializedName("driverLicensePicture")
	public String driverLicensePicture;

	@SerializedName("quasiDrivingType")
	public String quasiDrivingType;

	/**
	 * Kept as plain strings; RegisterDriverBaseEntity.fixTime rewrites them to a single dash
	 * format.
	 */
	@SerializedName("driverLicenseStartTime")
	public String driverLicenseStartTime;

	@SerializedName("driverLicenseEndTime")
	public String driverLicenseEndTime;
}
