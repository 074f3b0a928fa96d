/*
 * Response carrying a list of WaybillSimple entries under "waybills"; the field has no
 * initializer, so the list is null when the key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CargoResp extends BaseResp {

	@SerializedName("waybills")
	public List<WaybillSimple> waybills;

	public List<WaybillSimple> getWaybills() {
		return waybills;
	}

	public void setWaybills(List<WaybillSimple> waybills) {
		this.waybills = waybills;
	}

}
