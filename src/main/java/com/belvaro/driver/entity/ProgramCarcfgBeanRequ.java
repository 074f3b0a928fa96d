/*
 * Request body carrying a waybillId, a carcfgId, image ids and optional from, type and Location
 * values, written with the @SerializedName keys. Every field is a reference type, so an unset
 * field stays null, and under Gson's default settings it is left out of the JSON rather than sent
 * as 0.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramCarcfgBeanRequ implements Serializable{

	/**
	 * 运单单据ID
	 */

	@SerializedName("waybillId")
	public Long waybillId;

	/**
	 * 车型ID
	 */

	@SerializedName("carcfgId")
	public Long carcfgId;

	/**
	 * 图片ID
	 */

	@SerializedName("imageIds")
	public String imageIds;

	/**
	 * from and type are Integer, so unboxing a null from getFrom or getType into an int throws
	 * NullPointerException.
	 */
	@SerializedName("from")
	public Integer from;

	@SerializedName("type")
	public Integer type;

	@SerializedName("location")
	public Location location;

	public Long getCarcfgId() {
		return carcfgId;
	}

	public Integer getFrom() {
		return from;
	}

	public String getImageIds() {
		return imageIds;
	}

	public Location getLocation() {
		return location;
	}

	public Integer getType() {
		return type;
	}

	public Long getWaybillId() {
		return waybillId;
	}

	public void setCarcfgId(Long carcfgId) {
		this.carcfgId = carcfgId;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public void setImageIds(String imageIds) {
		this.imageIds = imageIds;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}

}
