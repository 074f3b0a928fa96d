/*
 * Holds a single environmental checklist field for Gson; RegisterCarBaseEntity uses the same JSON
 * key for the value it sends.
 */
package com.belvaro.authenticator.entity.license;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 环保清单
 */
public class EnvironmentalChecklistEntity implements Serializable {

	@SerializedName("vehicleEnvironmentalChecklist")
	public String vehicleEnvironmentalChecklist;

	public String getVehicleEnvironmentalChecklist() {
		return vehicleEnvironmentalChecklist;
	}
}
