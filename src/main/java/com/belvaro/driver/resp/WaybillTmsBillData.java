package com.belvaro.driver.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay serializable. All fields today are primitives
 * or String.
 */
public class WaybillTmsBillData implements Serializable{

    /**
     * Both ids are long and read 0 when their key is missing.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("waybillId")
    public long waybillId;
    @SerializedName("uploadSendInvoice")
    public String uploadSendInvoice;
    @SerializedName("uploadReceiveInvoice")
    public String uploadReceiveInvoice;
    /**
     * Gross, tare and net weights arrive as three separate values, and nothing here derives net
     * from the other two. For example, gross 30.0 and tare 12.5 yield a net of 17.5 only if that
     * value is sent.
     */
    @SerializedName("grossWeightBySend")
    public double grossWeightBySend;
    @SerializedName("tareWeightBySend")
    public double tareWeightBySend;
    @SerializedName("netWeightBySend")
    public double netWeightBySend;
    /**
     * The receive-side weights follow the same rule. They are independent of the send-side weights
     * and are never computed from them.
     */
    @SerializedName("receiveGrossWeight")
    public double receiveGrossWeight;
    @SerializedName("receiveTareWeight")
    public double receiveTareWeight;
    @SerializedName("receiveNetWeight")
    public double receiveNetWeight;
    /**
     * allowDifference and allowDifferenceVal are doubles, while allowDifferenceAmount at 446 is
     * kept as the String that was sent.
     */
    @SerializedName("allowDifference")
    public double allowDifference;
    @SerializedName("allowDifferenceVal")
    public double allowDifferenceVal;
    @SerializedName("allowDifferenceAmount")
    public String allowDifferenceAmount;
    /**
     * Reads 0 when the key is missing.
     */
    @SerializedName("weightType")
    public int weightType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    public String getUploadSendInvoice() {
        return uploadSendInvoice;
    }

    public void setUploadSendInvoice(String uploadSendInvoice) {
        this.uploadSendInvoice = uploadSendInvoice;
    }

    public String getUploadReceiveInvoice() {
        return uploadReceiveInvoice;
    }

    public void setUploadReceiveInvoice(String uploadReceiveInvoice) {
        this.uploadReceiveInvoice = uploadReceiveInvoice;
    }

    public double getGrossWeightBySend() {
        return grossWeightBySend;
    }

    public void setGrossWeightBySend(double grossWeightBySend) {
        this.grossWeightBySend = grossWeightBySend;
    }

    public double getTareWeightBySend() {
        return tareWeightBySend;
    }

    public void setTareWeightBySend(double tareWeightBySend) {
        this.tareWeightBySend = tareWeightBySend;
    }

    public double getNetWeightBySend() {
        return netWeightBySend;
    }

    public void setNetWeightBySend(double netWeightBySend) {
        this.netWeightBySend = netWeightBySend;
    }

    public double getReceiveGrossWeight() {
        return receiveGrossWeight;
    }

    public void setReceiveGrossWeight(double receiveGrossWeight) {
        this.receiveGrossWeight = receiveGrossWeight;
    }

    public double getReceiveTareWeight() {
        return receiveTareWeight;
    }

    public void setReceiveTareWeight(double receiveTareWeight) {
        this.receiveTareWeight = receiveTareWeight;
    }

    public double getReceiveNetWeight() {
        return receiveNetWeight;
    }

    public void setReceiveNetWeight(double receiveNetWeight) {
        this.receiveNetWeight = receiveNetWeight;
    }

    public double getAllowDifference() {
        return allowDifference;
    }

    public void setAllowDifference(double allowDifference) {
        this.allowDifference = allowDifference;
    }

    public double getAllowDifferenceVal() {
        return allowDifferenceVal;
    }

    public void setAllowDifferenceVal(double allowDifferenceVal) {
        this.allowDifferenceVal = allowDifferenceVal;
    }

    public String getAllowDifferenceAmount() {
        return allowDifferenceAmount;
    }

    public void setAllowDifferenceAmount(String allowDifferenceAmount) {
        this.allowDifferenceAmount = allowDifferenceAmount;
    }

    public int getWeightType() {
        return weightType;
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }
}
