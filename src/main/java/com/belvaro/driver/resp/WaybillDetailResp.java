package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.entity.waybill.WaybillPayment;
import com.belvaro.driver.entity.WaybillActor;
import com.belvaro.driver.entity.WaybillTms;
import com.google.gson.annotations.SerializedName;

public class WaybillDetailResp extends BaseResp {
    @SerializedName("units")
    public String units;
    @SerializedName("waybillTmsBillData")
    public WaybillTmsBillData waybillTmsBillData;
    /**
     * Primitive fields such as this one read 0 when the key is missing, so a missing key cannot be
     * told apart from a real 0.
     */
    @SerializedName("freightBusinessType")
    public int freightBusinessType;
	@SerializedName("freightAmount")
    public double freightAmount;
    
    @SerializedName("serviceAmount")
    public double serviceAmount;

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public double getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(double serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public WaybillTmsBillData getWaybillTmsBillData() {
        return waybillTmsBillData;
    }

    public void setWaybillTmsBillData(WaybillTmsBillData waybillTmsBillData) {
        this.waybillTmsBillData = waybillTmsBillData;
    }

    /**
	 * @return the freightAmount
	 */
	public double getFreightAmount() {
		return freightAmount;
	}

	/**
	 * @param freightAmount the freightAmount to set
	 */
	public void setFreightAmount(double freightAmount) {
		this.freightAmount = freightAmount;
	}

    /**
     * Declaring a field here, between methods, has no effect on how it maps to JSON.
     */
    @SerializedName("qrcode")
    public String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
	/**
     * 是否特殊货运部
     */
    @SerializedName("specialFreightDept")
	public int specialFreightDept;

    /**
     * 是否特殊货运部
     */
    public boolean isFromSpecialFreightDept(){
        // Only the exact value 1 gives true. 0, 2, any other number, or a missing key (left at 0)
        // all give false.
        return specialFreightDept==1?true:false;
    }
    
    
    
    /**
     * Nested objects stay null when their key is missing. Check for null before reading their
     * fields.
     */
    @SerializedName("waybill")
    public Waybill waybill;

    @SerializedName("waybillCar")
    public WaybillCar waybillCar;

    @SerializedName("waybillPayment")
    public WaybillPayment waybillPayment;

    @SerializedName("waybillTms")
    public WaybillTms waybillTms;

    @SerializedName("acceptOwner")
    public String acceptOwner;

    public void setAcceptOwner(String acceptOwner) {
        this.acceptOwner = acceptOwner;
    }

    public String getAcceptOwner() {
        return acceptOwner;
    }
    
    /**
     * Sender, transporter and consignee share the WaybillActor type. Each is filled only from its
     * own key, and any of them may be null.
     */
    @SerializedName("sender")
    public WaybillActor sender;

    @SerializedName("transporter")
    public WaybillActor transporter;

    @SerializedName("consignee")
    public WaybillActor consignee;

    @SerializedName("invoice1")
    public String invoice1;

    @SerializedName("invoice2")
    public String invoice2;

    @SerializedName("remark")
    public String remark;

    @SerializedName("waitingCount")
    public int waitingCount;

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    @SerializedName("dispatcherName")
    public String dispatcherName;

    @SerializedName("dispatcherMobileNo")
    public String dispatcherMobileNo;

    /**
     * Boxed Integer, unlike the int flags, so a missing key leaves null rather than 0. Unboxing it
     * without a null check throws.
     */
    @SerializedName("materialType")
    public Integer materialType;

    /**
     * These int flags are paired with the free-text reasons at checkSendBillReason and
     * checkReceiveBillReason. Nothing here keeps a flag and its reason in step.
     */
    @SerializedName("checkSendBill")
    public int checkSendBill;

    @SerializedName("checkReceiveBill")
    public int checkReceiveBill;

    @SerializedName("checkReceiveBillReason")
    public String checkReceiveBillReason;

    @SerializedName("checkSendBillReason")
    public String checkSendBillReason;

    /**
     * Starts as true. It stays true when the key is missing only if the object is built through
     * its constructor, because that is where the initializer runs.
     */
    @SerializedName("canUploadReceiveInvoice")
    public boolean canUploadReceiveInvoice = true;

    /**
     * The explicit 0 initializers here match Java's default for int.
     */
    @SerializedName("scanQR")
    public int scanQR = 0;

    @SerializedName("driverNeedFillData")
    public int driverNeedFillData = 0;

    @SerializedName("driverNeedFillBill")
    public int driverNeedFillBill = 0;

    /**
     * This field has a getter but no setter, so outside Gson it changes only through direct field
     * access.
     */
    @SerializedName("isScanWaybill")
    public int isScanWaybill = 0;

    public int getScanQR() {
        return scanQR;
    }

    public void setScanQR(int scanQR) {
        this.scanQR = scanQR;
    }

    public int getIsScanWaybill() {
        return isScanWaybill;
    }

    public boolean isCanUploadReceiveInvoice() {
        return canUploadReceiveInvoice;
    }

    public void setCanUploadReceiveInvoice(boolean canUploadReceiveInvoice) {
        this.canUploadReceiveInvoice = canUploadReceiveInvoice;
    }

    public int getDriverNeedFillData() {
        return driverNeedFillData;
    }

    public void setDriverNeedFillData(int driverNeedFillData) {
        this.driverNeedFillData = driverNeedFillData;
    }

    public void setWaybillTms(WaybillTms waybillTms) {
        this.waybillTms = waybillTms;
    }

    public void setDispatcherName(String dispatcherName) {
        this.dispatcherName = dispatcherName;
    }

    public void setInvoice1(String invoice1) {
        this.invoice1 = invoice1;
    }

    public void setInvoice2(String invoice2) {
        this.invoice2 = invoice2;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public String getDispatcherMobileNo() {
        return dispatcherMobileNo;
    }

    public void setDispatcherMobileNo(String dispatcherMobileNo) {
        this.dispatcherMobileNo = dispatcherMobileNo;
    }

    public String getInvoice1() {
        return invoice1;
    }

    public String getInvoice2() {
        return invoice2;
    }

    public int getFreightBusinessType() {
        return freightBusinessType;
    }

    public void setFreightBusinessType(int freightBusinessType) {
        this.freightBusinessType = freightBusinessType;
    }

    public String getDispatcherName() {
        return dispatcherName;
    }

    public Integer getMaterialType() {
        return materialType;
    }

    public void setMaterialType(Integer materialType) {
        this.materialType = materialType;
    }

    public WaybillActor getSender() {
        return sender;
    }

    public void setSender(WaybillActor sender) {
        this.sender = sender;
    }

    public WaybillActor getTransporter() {
        return transporter;
    }

    public void setTransporter(WaybillActor transporter) {
        this.transporter = transporter;
    }

    public WaybillActor getConsignee() {
        return consignee;
    }

    public void setConsignee(WaybillActor consignee) {
        this.consignee = consignee;
    }

    public Waybill getWaybill() {
        return waybill;
    }

    public void setWaybill(Waybill waybill) {
        this.waybill = waybill;
    }

    public WaybillCar getWaybillCar() {
        return waybillCar;
    }

    public void setWaybillCar(WaybillCar waybillCar) {
        this.waybillCar = waybillCar;
    }

    public WaybillPayment getWaybillPayment() {
        return waybillPayment;
    }

    public void setWaybillPayment(WaybillPayment waybillPayment) {
        this.waybillPayment = waybillPayment;
    }

    public WaybillTms getWaybillTms() {
        return waybillTms;
    }

    public int getCheckSendBill() {
        return checkSendBill;
    }

    public void setCheckSendBill(int checkSendBill) {
        this.checkSendBill = checkSendBill;
    }

    public int getCheckReceiveBill() {
        return checkReceiveBill;
    }

    public void setCheckReceiveBill(int checkReceiveBill) {
        this.checkReceiveBill = checkReceiveBill;
    }

    public String getCheckReceiveBillReason() {
        return checkReceiveBillReason;
    }

    public void setCheckReceiveBillReason(String checkReceiveBillReason) {
        this.checkReceiveBillReason = checkReceiveBillReason;
    }

    public String getCheckSendBillReason() {
        return checkSendBillReason;
    }

    public void setCheckSendBillReason(String checkSendBillReason) {
        this.checkSendBillReason = checkSendBillReason;
    }

    public int getDriverNeedFillBill() {
        return driverNeedFillBill;
    }

    public void setDriverNeedFillBill(int driverNeedFillBill) {
        this.driverNeedFillBill = driverNeedFillBill;
    }
    
}
