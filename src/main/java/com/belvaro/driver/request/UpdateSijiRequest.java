/*
 * Describes a driver update: the driver's identity, plate number, license type, ID card number and
 * the front and back picture strings for the ID card and vehicle license, converted to JSON by
 * Gson under the annotated keys. It implements Serializable but declares no serialVersionUID. The
 * JVM therefore derives the version id from the class structure, and adding or renaming a field
 * makes copies serialized before the change unreadable.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateSijiRequest implements Serializable {
	/**
	 * id and userId are both Long and are sent as separate keys; nothing in this class links one
	 * to the other.
	 */
	@SerializedName("id")
	public Long id; // 司机ID
	@SerializedName("driverName")
	public String driverName; // 司机名字
	@SerializedName("driverCarNo")
	public String driverCarNo; // 车牌号
	@SerializedName("licenseType")
	public String licenseType; // 车牌类型
	/**
	 * The picture fields hold whatever strings the caller supplies; the class does not load, check
	 * or convert images.
	 */
	@SerializedName("idCardPicture")
	public String idCardPicture; // 身份证正面
	@SerializedName("idCardPictureBack")
	public String idCardPictureBack; // 身份证反面
	@SerializedName("driverCarPicture")
	public String driverCarPicture; // 行驶证正面
	@SerializedName("driverCarPictureBack")
	public String driverCarPictureBack; // 行驶证反面
	@SerializedName("userId")
	public Long userId;
	@SerializedName("idCardNo")
	public String idCardNo;
	/**
	 * driverCarDate is kept as a String, so its date format is whatever the caller writes; no
	 * parsing happens here.
	 */
	@SerializedName("driverCarDate")
	public String driverCarDate;


	public String getDriverCarDate() {
		return driverCarDate;
	}

	public String getDriverCarNo() {
		return driverCarNo;
	}

	public String getDriverCarPicture() {
		return driverCarPicture;
	}

	public String getDriverCarPictureBack() {
		return driverCarPictureBack;
	}

	public String getDriverName() {
		return driverName;
	}

	public Long getId() {
		return id;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIdCardPicture() {
		return idCardPicture;
	}

	public String getIdCardPictureBack() {
		return idCardPictureBack;
	}

	public String getLicenseType() {
		return licenseType;
	}

	public Long getUserId() {
		return userId;
	}

	public void setDriverCarDate(String driverCarDate) {
		this.driverCarDate = driverCarDate;
	}

	public void setDriverCarNo(String driverCarNo) {
		this.driverCarNo = driverCarNo;
	}

	public void setDriverCarPicture(String driverCarPicture) {
		this.driverCarPicture = driverCarPicture;
	}

	public void setDriverCarPictureBack(String driverCarPictureBack) {
		this.driverCarPictureBack = driverCarPictureBack;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIdCardPicture(String idCardPicture) {
		this.idCardPicture = idCardPicture;
	}

	public void setIdCardPictureBack(String idCardPictureBack) {
		this.idCardPictureBack = idCardPictureBack;
	}

	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
