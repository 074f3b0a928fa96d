/*
 * Response model for a driver's current bill, extending BaseResp with fields that Gson fills from
 * same-named JSON keys. Besides plain getters and setters, two derived checks turn integer codes
 * into booleans: isFromSpecialFreightDept tests specialFreightDept against 1, and isTSF tests
 * materialType against 2. Primitive fields fall back to 0 or false when a key is absent, while
 * wrapper and reference fields fall back to null.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @ClassName: DriverCurrentBillResp
 */
public class DriverCurrentBillResp extends BaseResp {
    @SerializedName("qrcode")
    public String qrcode;
    /**
     * The explicit 0 matches the int default, and because the class has an implicit no-argument
     * constructor, Gson runs this initializer, so a missing scanQR key still reads as 0.
     */
    @SerializedName("scanQR")
    public int scanQR = 0;
    @SerializedName("waybillCar")
    public WaybillCar waybillCar;
    @SerializedName("waybill")
    public Waybill waybill;

    @SerializedName("driverNeedFillData")
    public int driverNeedFillData = 0;
    @SerializedName("waitingCount")
    public int waitingCount;

    @SerializedName("needSign")
    public boolean needSign;

    @SerializedName("pdfPath")
    public String pdfPath;

    @SerializedName("materialType")
    public int materialType;

    /**
     * The getters hand back these list references themselves, so a caller that edits a returned
     * list changes this response; either list is null when its key is missing.
     */
    @SerializedName("sendInvoices")
    public List<String> sendInvoices;
    @SerializedName("sendThumbnailInvoices")
    public List<String> sendThumbnailInvoices;
    @SerializedName("specialFreightDept")
    public int specialFreightDept;

    @SerializedName("freightBusinessType")
    public int freightBusinessType;

    /**
     * 是否来自包运
     */
    public boolean isFromSpecialFreightDept() {
        // Only the exact value 1 yields true; 0, 2 or any other code yields false, so
        // specialFreightDept 3 returns false.
        return specialFreightDept==1;
    }

    /**
     * 是否需要填货单
     */
    @SerializedName("driverNeedFillBill")
    public int driverNeedFillBill = 0;
    /**
     * 运输契约id
     */
    @SerializedName("transportContractId")
    public Long transportContractId;

    public int getDriverNeedFillBill() {
        return driverNeedFillBill;
    }

    public int getDriverNeedFillData() {
        return driverNeedFillData;
    }

    public int getFreightBusinessType() {
        return freightBusinessType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getScanQR() {
        return scanQR;
    }

    public List<String> getSendInvoices() {
        return sendInvoices;
    }

    public List<String> getSendThumbnailInvoices() {
        return sendThumbnailInvoices;
    }

    /**
     * transportContractId is held as a boxed Long, so it is null when the key is absent, and
     * unboxing it into a long without a null check throws NullPointerException.
     */
    public Long getTransportContractId() {
        return transportContractId;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public Waybill getWaybill() {
        return waybill;
    }

    public WaybillCar getWaybillCar() {
        return waybillCar;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isTSF() {
        // Reads through getMaterialType rather than the field, so materialType 2 gives true and
        // every other value, including the default 0, gives false.
        return getMaterialType() == 2;
    }


    public void setDriverNeedFillBill(int driverNeedFillBill) {
        this.driverNeedFillBill = driverNeedFillBill;
    }

    public void setDriverNeedFillData(int driverNeedFillData) {
        this.driverNeedFillData = driverNeedFillData;
    }

    public void setFreightBusinessType(int freightBusinessType) {
        this.freightBusinessType = freightBusinessType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setScanQR(int scanQR) {
        this.scanQR = scanQR;
    }

    public void setSendInvoices(List<String> sendInvoices) {
        this.sendInvoices = sendInvoices;
    }

    public void setSendThumbnailInvoices(List<String> sendThumbnailInvoices) {
        this.sendThumbnailInvoices = sendThumbnailInvoices;
    }

    public void setTransportContractId(Long transportContractId) {
        this.transportContractId = transportContractId;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    public void setWaybill(Waybill waybill) {
        this.waybill = waybill;
    }

    public void setWaybillCar(WaybillCar waybillCar) {
        this.waybillCar = waybillCar;
    }

    /**
     * Declared after the methods, these fields are mapped by Gson in the same way; they have
     * getters only, so outside Gson they are set through the public fields.
     */
    @SerializedName("loadAddress")
    public String loadAddress;
    @SerializedName("arrivalAddress")
    public String arrivalAddress;

    public String getLoadAddress() {
        return loadAddress;
    }

    public String getArrivalAddress() {
        return arrivalAddress;
    }
}
