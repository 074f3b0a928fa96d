/*
 * Vehicle list response decoded by Gson, holding cars from the list key and the vehicles key in
 * two separate fields.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PagedCarListResp extends BaseResp {

	
	/**
	 * Both lists start empty, so an absent key gives an empty list. A JSON null, or a null passed
	 * to a setter, makes the field null.
	 */
	@SerializedName("list")
	public List<Vehicle> list = new ArrayList<Vehicle>();
	/**
	 * 车辆列表
	 */
	@SerializedName("vehicles")
	public List<Vehicle> vehicles = new ArrayList<Vehicle>();
	
	public List<Vehicle> getList() {
		return list;
	}

	public List<Vehicle> getVehicles() {
		return vehicles;
	}

	public void setList(List<Vehicle> list) {
		this.list = list;
	}

	public void setVehicles(List<Vehicle> vehicles) {
		this.vehicles = vehicles;
	}

}
