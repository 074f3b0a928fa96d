/*
 * Holds a waybill update keyed by userId and waybillId, with the weights recorded at sending and
 * at receipt and two invoice strings, for Gson to write as JSON under the annotated names. Every
 * field is a wrapper type. Anything left unset stays null, and Gson's default settings leave null
 * fields out of the JSON rather than sending them as zero.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class UpdateBillInfoReq {
	@SerializedName("userId")
	public Long userId;

	@SerializedName("waybillId")
	public Long waybillId;

	/**
	 * The three send-side weights are stored independently and nothing here checks that net equals
	 * gross minus tare; for example, setting gross 30.5 and tare 10.5 does not fill in a net of
	 * 20.0.
	 */
	@SerializedName("grossWeightBySend")
	public Double grossWeightBySend;

	@SerializedName("tareWeightBySend")
	public Double tareWeightBySend;

	@SerializedName("netWeightBySend")
	public Double netWeightBySend;

	@SerializedName("receiveTareWeight")
	public Double receiveTareWeight;

	@SerializedName("receiveGrossWeight")
	public Double receiveGrossWeight;

	@SerializedName("receiveNetWeight")
	public Double receiveNetWeight;

	/**
	 * sendInvoice and receiveInvoice are plain strings passed through as given; this class does
	 * not parse or check their content.
	 */
	@SerializedName("sendInvoice")
	public String sendInvoice;

	@SerializedName("receiveInvoice")
	public String receiveInvoice;

	/**
	 * loadingType is an Integer rather than an int, so an absent value (null) stays distinct from
	 * 0.
	 */
	@SerializedName("loadingType")
	public Integer loadingType;
	@SerializedName("thirdNo")
	public String thirdNo;

	public Double getGrossWeightBySend() {
		return grossWeightBySend;
	}

	public Integer getLoadingType() {
		return loadingType;
	}

	public Double getNetWeightBySend() {
		return netWeightBySend;
	}

	public Double getReceiveGrossWeight() {
		return receiveGrossWeight;
	}

	public String getReceiveInvoice() {
		return receiveInvoice;
	}

	public Double getReceiveNetWeight() {
		return receiveNetWeight;
	}

	public Double getReceiveTareWeight() {
		return receiveTareWeight;
	}

	public String getSendInvoice() {
		return sendInvoice;
	}

	public Double getTareWeightBySend() {
		return tareWeightBySend;
	}

	public String getThirdNo() {
		return thirdNo;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getWaybillId() {
		return waybillId;
	}

	public void setGrossWeightBySend(Double grossWeightBySend) {
		this.grossWeightBySend = grossWeightBySend;
	}

	public void setLoadingType(Integer loadingType) {
		this.loadingType = loadingType;
	}

	public void setNetWeightBySend(Double netWeightBySend) {
		this.netWeightBySend = netWeightBySend;
	}

	public void setReceiveGrossWeight(Double receiveGrossWeight) {
		this.receiveGrossWeight = receiveGrossWeight;
	}

	public void setReceiveInvoice(String receiveInvoice) {
		this.receiveInvoice = receiveInvoice;
	}

	public void setReceiveNetWeight(Double receiveNetWeight) {
		this.receiveNetWeight = receiveNetWeight;
	}

	public void setReceiveTareWeight(Double receiveTareWeight) {
		this.receiveTareWeight = receiveTareWeight;
	}

	public void setSendInvoice(String sendInvoice) {
		this.sendInvoice = sendInvoice;
	}

	public void setTareWeightBySend(Double tareWeightBySend) {
		this.tareWeightBySend = tareWeightBySend;
	}

	public void setThirdNo(String thirdNo) {
		this.thirdNo = thirdNo;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setWaybillId(Long waybillId) {
		this.waybillId = waybillId;
	}
}
