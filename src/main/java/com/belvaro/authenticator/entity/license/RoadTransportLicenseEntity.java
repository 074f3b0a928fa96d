/*
 * Holds one road transport license as a Gson-mapped, Serializable record whose public fields can
 * be set directly or read through the getters. In the shown screens, BaseRegisterCarActivity
 * creates it only after a road transport license photo uploads and fills just
 * vehicleOperatingPicture. AuthCarOwnerActivity checks that field before it submits the owner
 * request.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 道路运输证
 */
public class RoadTransportLicenseEntity implements Serializable {

	@SerializedName("vehicleOperatingNo")
	public String vehicleOperatingNo;

	@SerializedName("vehicleOperatingPicture")
	public String vehicleOperatingPicture;

	@SerializedName("roadTransportCertificateNo")
	public String roadTransportCertificateNo;

	@SerializedName("operatEstablishmentName")
	public String operatEstablishmentName;

	@SerializedName("operatVehiclePlatNo")
	public String operatVehiclePlatNo;

	@SerializedName("vehicleBusinessPermitNo")
	public String vehicleBusinessPermitNo;

	/**
	 * Boxed Integer, so a missing JSON value stays null rather than becoming 0.
	 */
	@SerializedName("vehicleOperatingType")
	public Integer vehicleOperatingType;

	public String getVehicleOperatingNo() {
		return vehicleOperatingNo;
	}

	public String getVehicleOperatingPicture() {
		return vehicleOperatingPicture;
	}

	public String getRoadTransportCertificateNo() {
		return roadTransportCertificateNo;
	}

	public String getOperatEstablishmentName() {
		return operatEstablishmentName;
	}

	public String getOperatVehiclePlatNo() {
		return operatVehiclePlatNo;
	}

	public String getVehicleBusinessPermitNo() {
		return vehicleBusinessPermitNo;
	}

	public Integer getVehicleOperatingType() {
		return vehicleOperatingType;
	}
}
