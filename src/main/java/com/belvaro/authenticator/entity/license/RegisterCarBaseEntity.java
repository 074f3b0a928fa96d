/*
 * Request body for registering a vehicle or authenticating its owner. It adds road transport
 * certificate fields and the environmental checklist to the driving licence fields, and
 * AuthOwnerReq reuses it unchanged. fixPlateNo normalizes both plate fields and fills a missing
 * licence plate from the transport certificate.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;

/**
 * 注册/认证车辆的请求：行驶证信息加上道路运输证和环保清单
 */
public class RegisterCarBaseEntity extends DrivingLicenseEntity {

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
	 * Holds a CarConstants.OperatingType code; null when not chosen.
	 */
	@SerializedName("vehicleOperatingType")
	public Integer vehicleOperatingType;
	@SerializedName("operatingExpireTime")
	public Long operatingExpireTime;
	@SerializedName("vehicleEnvironmentalChecklist")
	public String vehicleEnvironmentalChecklist;

	public void setVehicleOperatingNo(String vehicleOperatingNo) {
		this.vehicleOperatingNo = vehicleOperatingNo;
	}

	public void setVehicleOperatingPicture(String vehicleOperatingPicture) {
		this.vehicleOperatingPicture = vehicleOperatingPicture;
	}

	public void setRoadTransportCertificateNo(String roadTransportCertificateNo) {
		this.roadTransportCertificateNo = roadTransportCertificateNo;
	}

	public void setOperatEstablishmentName(String operatEstablishmentName) {
		this.operatEstablishmentName = operatEstablishmentName;
	}

	public void setOperatVehiclePlatNo(String operatVehiclePlatNo) {
		this.operatVehiclePlatNo = operatVehiclePlatNo;
	}

	public void setVehicleBusinessPermitNo(String vehicleBusinessPermitNo) {
		this.vehicleBusinessPermitNo = vehicleBusinessPermitNo;
	}

	public void setVehicleOperatingType(Integer vehicleOperatingType) {
		this.vehicleOperatingType = vehicleOperatingType;
	}

	public void setOperatingExpireTime(Long operatingExpireTime) {
		this.operatingExpireTime = operatingExpireTime;
	}

	public void setVehicleEnvironmentalChecklist(String vehicleEnvironmentalChecklist) {
		this.vehicleEnvironmentalChecklist = vehicleEnvironmentalChecklist;
	}

	/**
	 * 车牌号规范为大写无空格；行驶证上没有车牌号时取道路运输证上的车牌号
	 */
	@Override
	public void fixPlateNo() {
		// Runs first so licensePlateNo is normalized before the empty check below.
		super.fixPlateNo();
		// The fallback copies this value, so it must be normalized before that copy.
		operatVehiclePlatNo = normalizePlateNo(operatVehiclePlatNo);
		// A plate that was whitespace only becomes empty after normalizing, so it is replaced too;
		// with "" and " ab1 ", the result is "AB1". When both are null, it stays null.
		if (licensePlateNo == null || licensePlateNo.length() == 0) {
			licensePlateNo = operatVehiclePlatNo;
		}
	}
}
