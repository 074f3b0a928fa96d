/*
 * Vehicle driving licence fields, read and written by Gson, and the base of the vehicle
 * registration request. Boxed Integer and Long fields stay null when a value is absent. fixPlateNo
 * puts the plate number in one form before use, and RegisterCarBaseEntity extends it with a
 * fallback to a second plate field.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 机动车行驶证
 */
public class DrivingLicenseEntity implements Serializable {

	@SerializedName("licensePlateNo")
	public String licensePlateNo;

	/**
	 * Holds a CarConstants.PlateColor code such as 1 or 93; null means no color was chosen.
	 */
	@SerializedName("plateColor")
	public Integer plateColor;

	@SerializedName("vehicleTypeDesc")
	public String vehicleTypeDesc;

	@SerializedName("usingNature")
	public String usingNature;

	@SerializedName("holderName")
	public String holderName;

	@SerializedName("vehicleIdentityCode")
	public String vehicleIdentityCode;

	@SerializedName("engineNumber")
	public String engineNumber;

	/**
	 * Dates here are numbers, unlike the string dates on the driver licences.
	 */
	@SerializedName("licenceRegistrationDate")
	public Long licenceRegistrationDate;

	@SerializedName("licenseFirstGetDate")
	public Long licenseFirstGetDate;

	@SerializedName("licenceIssuingAuthority")
	public String licenceIssuingAuthority;

	@SerializedName("totalQuality")
	public String totalQuality;

	@SerializedName("cargoTonnage")
	public String cargoTonnage;

	@SerializedName("carLength")
	public String carLength;

	@SerializedName("carType")
	public String carType;

	@SerializedName("axleNum")
	public String axleNum;

	@SerializedName("checkValidityDate")
	public Long checkValidityDate;

	/**
	 * A primitive int, so a missing value is 0, not null, and is always sent when serialized.
	 */
	@SerializedName("fuelType")
	public int fuelType;

	@SerializedName("vehicleLicensePicture")
	public String vehicleLicensePicture;

	@SerializedName("vehicleLicensePictureBack")
	public String vehicleLicensePictureBack;

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public Integer getPlateColor() {
		return plateColor;
	}

	public void setPlateColor(Integer plateColor) {
		this.plateColor = plateColor;
	}

	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		this.vehicleTypeDesc = vehicleTypeDesc;
	}

	public void setUsingNature(String usingNature) {
		this.usingNature = usingNature;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setVehicleIdentityCode(String vehicleIdentityCode) {
		this.vehicleIdentityCode = vehicleIdentityCode;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public void setLicenceRegistrationDate(Long licenceRegistrationDate) {
		this.licenceRegistrationDate = licenceRegistrationDate;
	}

	public void setLicenseFirstGetDate(Long licenseFirstGetDate) {
		this.licenseFirstGetDate = licenseFirstGetDate;
	}

	public void setLicenceIssuingAuthority(String licenceIssuingAuthority) {
		this.licenceIssuingAuthority = licenceIssuingAuthority;
	}

	public void setTotalQuality(String totalQuality) {
		this.totalQuality = totalQuality;
	}

	public void setCargoTonnage(String cargoTonnage) {
		this.cargoTonnage = cargoTonnage;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setAxleNum(String axleNum) {
		this.axleNum = axleNum;
	}

	public void setCheckValidityDate(Long checkValidityDate) {
		this.checkValidityDate = checkValidityDate;
	}

	public void setFuelType(int fuelType) {
		this.fuelType = fuelType;
	}

	public String getVehicleLicensePicture() {
		return vehicleLicensePicture;
	}

	public void setVehicleLicensePicture(String vehicleLicensePicture) {
		this.vehicleLicensePicture = vehicleLicensePicture;
	}

	public void setVehicleLicensePictureBack(String vehicleLicensePictureBack) {
		this.vehicleLicensePictureBack = vehicleLicensePictureBack;
	}

	/**
	 * 车牌号去掉空格并转为大写
	 */
	public static String normalizePlateNo(String plateNo) {
		// Removes every whitespace character, including tabs, then upper-cases; "ab 12 3cd"
		// becomes "AB123CD", and null stays null.
		return plateNo == null ? null : plateNo.replaceAll("\\s", "").toUpperCase();
	}

	public void fixPlateNo() {
		// Changes the field in place, so call it before building a lookup key or sending the
		// request.
		licensePlateNo = normalizePlateNo(licensePlateNo);
	}
}
