/*
 * Packages an upload for a waybill step: an invoice, a Location, a third-party number, the send
 * and receive weights and a driver flag, all serialized by Gson. Several Java names differ from
 * their JSON keys. Code uses names like sendGrossWeight while the JSON carries grossWeightBySend,
 * matching the keys used by UpdateBillInfoReq.
 */
package com.belvaro.driver.request;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;

public class UploadWaybill {

	@SerializedName("invoice")
	public String invoice;

	/**
	 * location is a nested object that Gson serializes with its own field mapping.
	 */
	@SerializedName("location")
	public Location location;

	@SerializedName("thirdNo")
	public String thirdNo;

	/**
	 * Renaming this Java field does not change the JSON, because the annotation fixes the key;
	 * changing the annotation string does change it, and the receiver reads by that key.
	 */
	@SerializedName("grossWeightBySend")
	public Double sendGrossWeight;

	@SerializedName("receiveGrossWeight")
	public Double receiveGrossWeight;

	@SerializedName("tareWeightBySend")
	public Double sendTareWeight;

	@SerializedName("receiveTareWeight")
	public Double receiveTareWeight;

	@SerializedName("netWeightBySend")
	public Double sendNetWeight;

	@SerializedName("receiveNetWeight")
	public Double receiveNetWeight;

	/**
	 * The JSON key isDriverPerfectBill maps to the field driverPerfectBill. Because it is a
	 * Boolean wrapper, an unset value stays null instead of becoming false.
	 */
	@SerializedName("isDriverPerfectBill")
	public Boolean driverPerfectBill;

	public Boolean getDriverPerfectBill() {
		return driverPerfectBill;
	}

	public String getInvoice() {
		return invoice;
	}

	public Location getLocation() {
		return location;
	}

	public Double getReceiveGrossWeight() {
		return receiveGrossWeight;
	}

	public Double getReceiveNetWeight() {
		return receiveNetWeight;
	}

	public Double getReceiveTareWeight() {
		return receiveTareWeight;
	}

	public Double getSendGrossWeight() {
		return sendGrossWeight;
	}

	public Double getSendNetWeight() {
		return sendNetWeight;
	}

	public Double getSendTareWeight() {
		return sendTareWeight;
	}

	public String getThirdNo() {
		return thirdNo;
	}

	public void setDriverPerfectBill(Boolean driverPerfectBill) {
		this.driverPerfectBill = driverPerfectBill;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setReceiveGrossWeight(Double receiveGrossWeight) {
		this.receiveGrossWeight = receiveGrossWeight;
	}

	public void setReceiveNetWeight(Double receiveNetWeight) {
		this.receiveNetWeight = receiveNetWeight;
	}

	public void setReceiveTareWeight(Double receiveTareWeight) {
		this.receiveTareWeight = receiveTareWeight;
	}

	public void setSendGrossWeight(Double sendGrossWeight) {
		this.sendGrossWeight = sendGrossWeight;
	}

	public void setSendNetWeight(Double sendNetWeight) {
		this.sendNetWeight = sendNetWeight;
	}

	public void setSendTareWeight(Double sendTareWeight) {
		this.sendTareWeight = sendTareWeight;
	}

	public void setThirdNo(String thirdNo) {
		this.thirdNo = thirdNo;
	}
}
