/*
 * Response pairing one Waybill with one TmsWaybillCar, read by Gson from the "waybill" and
 * "tmsWaybillCar" keys. Either field stays null when its key is absent from the JSON.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.driver.entity.TmsWaybillCar;
import com.google.gson.annotations.SerializedName;

public class CargoDetailResp extends BaseResp {
	@SerializedName("waybill")
	public Waybill waybill;
	@SerializedName("tmsWaybillCar")
	public TmsWaybillCar tmsWaybillCar;

	public TmsWaybillCar getTmsWaybillCar() {
		return tmsWaybillCar;
	}

	public Waybill getWaybill() {
		return waybill;
	}

	public void setTmsWaybillCar(TmsWaybillCar tmsWaybillCar) {
		this.tmsWaybillCar = tmsWaybillCar;
	}

	public void setWaybill(Waybill waybill) {
		this.waybill = waybill;
	}

}
