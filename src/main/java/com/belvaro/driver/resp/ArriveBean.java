/*
 * Describes an arrival report for a waybill and a driver: invoices, a Location and the send and
 * receive gross, tare and net weights. The weights are Strings here, unlike the Double fields of
 * the upload requests, so any numeric parsing or formatting is left to callers. It implements
 * Serializable, so it can also go through Java object serialization.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArriveBean implements Serializable {

	/**
	 * waybillId and driverId are primitive longs, so a missing value reads as 0.
	 */
	@SerializedName("waybillId")
	public long waybillId;
	
	@SerializedName("driverId")
	public long driverId;
	
	/**
	 * sendInvoice and invoice are separate keys; invoice carries no send or receive prefix, and
	 * this class does not relate the two.
	 */
	@SerializedName("sendInvoice")
	public String sendInvoice;
	
	@SerializedName("invoice")
	public String invoice;
	
	@SerializedName("location")
	public Location location;
	/**
	 * These JSON keys use the sendGrossWeight form, not the grossWeightBySend form of
	 * UploadWaybill and UpdateBillInfoReq, so this object cannot stand in for those payloads
	 * without changing the annotations.
	 */
	@SerializedName("sendGrossWeight")
	public String sendGrossWeight;

	@SerializedName("receiveGrossWeight")
	public String receiveGrossWeight;

	@SerializedName("sendTareWeight")
	public String sendTareWeight;

	@SerializedName("receiveTareWeight")
	public String receiveTareWeight;

	@SerializedName("sendNetWeight")
	public String sendNetWeight;

	@SerializedName("receiveNetWeight")
	public String receiveNetWeight;

	public long getDriverId() {
		return driverId;
	}

	public String getInvoice() {
		return invoice;
	}

	public Location getLocation() {
		return location;
	}

	public String getReceiveGrossWeight() {
		return receiveGrossWeight;
	}

	public String getReceiveTareWeight() {
		return receiveTareWeight;
	}

	public String getSendGrossWeight() {
		return sendGrossWeight;
	}

	public String getSendInvoice() {
		return sendInvoice;
	}

	public String getSendTareWeight() {
		return sendTareWeight;
	}

	public long getWaybillId() {
		return waybillId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setReceiveGrossWeight(String receiveGrossWeight) {
		this.receiveGrossWeight = receiveGrossWeight;
	}

	public void setReceiveNetWeight(String receiveNetWeight) {
		this.receiveNetWeight = receiveNetWeight;
	}

	public void setReceiveTareWeight(String receiveTareWeight) {
		this.receiveTareWeight = receiveTareWeight;
	}

	public void setSendGrossWeight(String sendGrossWeight) {
		this.sendGrossWeight = sendGrossWeight;
	}

	public void setSendInvoice(String sendInvoice) {
		this.sendInvoice = sendInvoice;
	}

	public void setSendNetWeight(String sendNetWeight) {
		this.sendNetWeight = sendNetWeight;
	}

	public void setSendTareWeight(String sendTareWeight) {
		this.sendTareWeight = sendTareWeight;
	}

	public void setWaybillId(long waybillId) {
		this.waybillId = waybillId;
	}

}
