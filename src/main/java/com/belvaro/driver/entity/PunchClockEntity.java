/*
 * Holds one upload record as Gson decodes it: vehicle licence number, motorcade and earthwork ids
 * with names, volume, distance, upload date, an exception flag, a status and an image path. Each
 * field maps to its @SerializedName key, and the getters and setters only read and write those
 * fields.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, unlike several sibling entities, so it cannot be passed through
 * Java serialization as it stands.
 */
public class PunchClockEntity {

	@SerializedName("volume")
	public double volume;

	@SerializedName("motorcadeName")
	public String motorcadeName;

	@SerializedName("distance")
	public double distance;

	/**
	 * Stored as a long, so Gson rejects a JSON number with a fractional part here rather than
	 * truncating it.
	 */
	@SerializedName("uploadDate")
	public long uploadDate;

	/**
	 * Ids here are int, so a JSON value above 2147483647 fails to parse instead of wrapping
	 * around.
	 */
	@SerializedName("motorcadeId")
	public int motorcadeId;

	/**
	 * An int flag that this class gives no meaning to. Any int is stored as sent.
	 */
	@SerializedName("isException")
	public int isException;

	@SerializedName("vehicleLicenseNo")
	public String vehicleLicenseNo;

	@SerializedName("id")
	public int id;

	@SerializedName("earthworkName")
	public String earthworkName;

	@SerializedName("earthworkId")
	public int earthworkId;

	/**
	 * 上传状态
	 */
	@SerializedName("status")
	public int status;
	/**
	 * 图片路径
	 */
	@SerializedName("imagePath")
	public String imagePath;

	public double getDistance() {
		return distance;
	}

	public int getEarthworkId() {
		return earthworkId;
	}

	public String getEarthworkName() {
		return earthworkName;
	}

	public int getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getIsException() {
		return isException;
	}

	public int getMotorcadeId() {
		return motorcadeId;
	}

	public String getMotorcadeName() {
		return motorcadeName;
	}

	public int getStatus() {
		return status;
	}

	public long getUploadDate() {
		return uploadDate;
	}

	public String getVehicleLicenseNo() {
		return vehicleLicenseNo;
	}

	public double getVolume() {
		return volume;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEarthworkId(int earthworkId) {
		this.earthworkId = earthworkId;
	}

	public void setEarthworkName(String earthworkName) {
		this.earthworkName = earthworkName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsException(int isException) {
		this.isException = isException;
	}

	public void setMotorcadeId(int motorcadeId) {
		this.motorcadeId = motorcadeId;
	}

	public void setMotorcadeName(String motorcadeName) {
		this.motorcadeName = motorcadeName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUploadDate(long uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setVehicleLicenseNo(String vehicleLicenseNo) {
		this.vehicleLicenseNo = vehicleLicenseNo;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}
}
