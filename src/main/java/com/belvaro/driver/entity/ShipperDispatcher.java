/*
 * Carries one dispatch record that Gson maps to and from JSON. The record holds ids linking it to
 * a project, waybill, vehicle, driver and owner, send and receive weights, price figures, invoice
 * references and a status code. Each public field is bound by @SerializedName to its JSON key, and
 * Gson reads and writes the fields directly, so the getter and setter pairs only serve Java
 * callers. Every numeric field is a primitive, so a missing key or a JSON null leaves it at 0,
 * which can't be told apart from a real zero. Fields typed Object take whatever JSON shape
 * arrives.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 调度单
 *
 */

public class ShipperDispatcher implements Serializable {
	/**
	 * These status codes share the disStatus prefix, but disStatus is a plain int, so nothing here
	 * limits it to these three values. A record whose JSON lacks the key reads as 0, which equals
	 * DisStatus_UPLOAD_ALL.
	 */
	public static final int DisStatus_ONLY_UPLOAD_SENDINVOICE = -1;
	public static final int DisStatus_UPLOAD_ALL = 0;
	public static final int DisStatus_FINISHED = 1;

	/**
	 * Declared as Object, so Gson picks the Java type from the JSON token. A string becomes a
	 * String, a number becomes a Double, an object becomes a map, an array becomes a list, and
	 * null stays null. Callers must check the type before casting, and the same holds for every
	 * other Object field in this class.
	 */
	@SerializedName("gradeNo")
    public Object gradeNo;
    /**
     * The send and receive weights are stored exactly as given. No method here computes net from
     * gross and tare, or compares the send side with the receive side, so any relation between
     * these six values rests on whoever filled the record.
     */
    @SerializedName("sendGrossWeight")
    public double sendGrossWeight;
    @SerializedName("receiveGrossWeight")
    public double receiveGrossWeight;
    @SerializedName("sendTareWeight")
    public double sendTareWeight;
    @SerializedName("receiveTareWeight")
    public double receiveTareWeight;
    @SerializedName("sendNetWeight")
    public double sendNetWeight;
    @SerializedName("receiveNetWeight")
    public double receiveNetWeight;
    /**
     * Nothing in this class ties these three fields together. allowDifference is an int while the
     * other two are doubles, so a fractional value such as 1.5 sent for allowDifference makes
     * Gson's parse fail.
     */
    @SerializedName("allowDifference")
    public int allowDifference;
    @SerializedName("allowDifferenceVal")
    public double allowDifferenceVal;
    @SerializedName("allowDifferenceAmount")
    public double allowDifferenceAmount;
    /**
     * Prices are binary doubles, so a figure like 0.1 is held only approximately. totalPrice is
     * stored rather than computed from unitPrice and the weights, so it reflects only what the
     * sender supplied.
     */
    @SerializedName("unitPrice")
    public double unitPrice;
    @SerializedName("unit")
    public int unit;
    @SerializedName("valuePrice")
    public double valuePrice;
    @SerializedName("totalPrice")
    public double totalPrice;
    /**
     * Unlike invoiceNo and the other Object-typed references, these two are Strings, so a JSON
     * number sent here arrives as its text.
     */
    @SerializedName("sendInvoice")
    public String sendInvoice;
    @SerializedName("receiveInvoice")
    public String receiveInvoice;
    @SerializedName("editUserId")
    public long editUserId;
    @SerializedName("editRemarks")
    public Object editRemarks;
    /**
     * These flags are ints rather than booleans, so any integer from the JSON is accepted. A JSON
     * true or false here makes the parse fail.
     */
    @SerializedName("isRecycling")
    public int isRecycling;
    @SerializedName("isManual")
    public int isManual;
    @SerializedName("disStatus")
    public int disStatus;
    /**
     * Unlike createTime, this date is an Object, so it may hold a String, a Double or null,
     * depending on the JSON token.
     */
    @SerializedName("invoiceDate")
    public Object invoiceDate;
    /**
     * Held as a raw long rather than a Date, so Gson expects a JSON number here. A non-numeric
     * date string makes the parse fail, and a missing key leaves 0.
     */
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;
    /**
     * Primitive id, so a missing key and a real id of zero both read as 0.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("ownerId")
    public long ownerId;
    @SerializedName("projectId")
    public long projectId;
    @SerializedName("projectName")
    public String projectName;
    @SerializedName("waybillId")
    public long waybillId;
    @SerializedName("waybillNo")
    public String waybillNo;
    @SerializedName("departureCity")
    public String departureCity;
    @SerializedName("arrivalCity")
    public String arrivalCity;
    @SerializedName("waybillCarId")
    public long waybillCarId;
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("driverName")
    public String driverName;
    @SerializedName("carInfoId")
    public long carInfoId;
    @SerializedName("licensePlateNo")
    public String licensePlateNo;
    @SerializedName("driverMobileNo")
    public String driverMobileNo;
    @SerializedName("freightDeptId")
    public long freightDeptId;
    @SerializedName("serialNo")
    public Object serialNo;
    @SerializedName("factoryName")
    public String factoryName;
    @SerializedName("customerName")
    public String customerName;
    @SerializedName("titleName")
    public String titleName;
    @SerializedName("outFactoryNo")
    public Object outFactoryNo;
    @SerializedName("outFactoryInvoiceNo")
    public Object outFactoryInvoiceNo;
    @SerializedName("invoiceNo")
    public Object invoiceNo;
    @SerializedName("transportCompany")
    public String transportCompany;
    @SerializedName("transportStyle")
    public Object transportStyle;
    @SerializedName("kindOfName")
    public String kindOfName;

    @SerializedName("packageStyle")
    public Object packageStyle;
    
	/**
	 * The getters hand back the fields directly. The Object-typed getters return whatever Gson
	 * stored, so the caller decides how to cast the result.
	 */
	public int getAllowDifference() {
		return allowDifference;
	}
	public double getAllowDifferenceAmount() {
		return allowDifferenceAmount;
	}
	public double getAllowDifferenceVal() {
		return allowDifferenceVal;
	}
	public String getArrivalCity() {
		return arrivalCity;
	}
	public long getCarInfoId() {
		return carInfoId;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getDepartureCity() {
		return departureCity;
	}
	public int getDisStatus() {
		return disStatus;
	}
	public long getDriverId() {
		return driverId;
	}
	public String getDriverMobileNo() {
		return driverMobileNo;
	}
	public String getDriverName() {
		return driverName;
	}
	public Object getEditRemarks() {
		return editRemarks;
	}
	public long getEditUserId() {
		return editUserId;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public long getFreightDeptId() {
		return freightDeptId;
	}
	public Object getGradeNo() {
		return gradeNo;
	}
	public long getId() {
		return id;
	}
	public Object getInvoiceDate() {
		return invoiceDate;
	}
	public Object getInvoiceNo() {
		return invoiceNo;
	}
	public int getIsManual() {
		return isManual;
	}
	public int getIsRecycling() {
		return isRecycling;
	}
	public String getKindOfName() {
		return kindOfName;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public String getLicensePlateNo() {
		return licensePlateNo;
	}
	public Object getOutFactoryInvoiceNo() {
		return outFactoryInvoiceNo;
	}
	public Object getOutFactoryNo() {
		return outFactoryNo;
	}
	public long getOwnerId() {
		return ownerId;
	}
	public Object getPackageStyle() {
		return packageStyle;
	}
	public long getProjectId() {
		return projectId;
	}
	public String getProjectName() {
		return projectName;
	}
	public double getReceiveGrossWeight() {
		return receiveGrossWeight;
	}
	public String getReceiveInvoice() {
		return receiveInvoice;
	}
	public double getReceiveNetWeight() {
		return receiveNetWeight;
	}
	public double getReceiveTareWeight() {
		return receiveTareWeight;
	}
	public double getSendGrossWeight() {
		return sendGrossWeight;
	}
	public String getSendInvoice() {
		return sendInvoice;
	}
	public double getSendNetWeight() {
		return sendNetWeight;
	}
	public double getSendTareWeight() {
		return sendTareWeight;
	}
	public Object getSerialNo() {
		return serialNo;
	}
	public String getTitleName() {
		return titleName;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public String getTransportCompany() {
		return transportCompany;
	}
	public Object getTransportStyle() {
		return transportStyle;
	}
	public int getUnit() {
		return unit;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public double getValuePrice() {
		return valuePrice;
	}
	public long getWaybillCarId() {
		return waybillCarId;
	}
	public long getWaybillId() {
		return waybillId;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	/**
	 * The setters take primitives for the numeric fields, so none of those fields can be cleared
	 * to null. The closest a caller can get is setting 0.
	 */
	public void setAllowDifference(int allowDifference) {
		this.allowDifference = allowDifference;
	}
	public void setAllowDifferenceAmount(double allowDifferenceAmount) {
		this.allowDifferenceAmount = allowDifferenceAmount;
	}
	public void setAllowDifferenceVal(double allowDifferenceVal) {
		this.allowDifferenceVal = allowDifferenceVal;
	}
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}
	public void setCarInfoId(long carInfoId) {
		this.carInfoId = carInfoId;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}
	public void setDisStatus(int disStatus) {
		this.disStatus = disStatus;
	}
	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}
	public void setDriverMobileNo(String driverMobileNo) {
		this.driverMobileNo = driverMobileNo;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setEditRemarks(Object editRemarks) {
		this.editRemarks = editRemarks;
	}
	public void setEditUserId(long editUserId) {
		this.editUserId = editUserId;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public void setFreightDeptId(long freightDeptId) {
		this.freightDeptId = freightDeptId;
	}
	public void setGradeNo(Object gradeNo) {
		this.gradeNo = gradeNo;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setInvoiceDate(Object invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	public void setInvoiceNo(Object invoiceNo) {
		this.invoiceNo = invoiceNo;
	}
	public void setIsManual(int isManual) {
		this.isManual = isManual;
	}
	public void setIsRecycling(int isRecycling) {
		this.isRecycling = isRecycling;
	}
	public void setKindOfName(String kindOfName) {
		this.kindOfName = kindOfName;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}
	public void setOutFactoryInvoiceNo(Object outFactoryInvoiceNo) {
		this.outFactoryInvoiceNo = outFactoryInvoiceNo;
	}
	public void setOutFactoryNo(Object outFactoryNo) {
		this.outFactoryNo = outFactoryNo;
	}
	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}
	public void setPackageStyle(Object packageStyle) {
		this.packageStyle = packageStyle;
	}
	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setReceiveGrossWeight(double receiveGrossWeight) {
		this.receiveGrossWeight = receiveGrossWeight;
	}
	public void setReceiveInvoice(String receiveInvoice) {
		this.receiveInvoice = receiveInvoice;
	}
	public void setReceiveNetWeight(double receiveNetWeight) {
		this.receiveNetWeight = receiveNetWeight;
	}
	public void setReceiveTareWeight(double receiveTareWeight) {
		this.receiveTareWeight = receiveTareWeight;
	}
	public void setSendGrossWeight(double sendGrossWeight) {
		this.sendGrossWeight = sendGrossWeight;
	}
	public void setSendInvoice(String sendInvoice) {
		this.sendInvoice = sendInvoice;
	}
	public void setSendNetWeight(double sendNetWeight) {
		this.sendNetWeight = sendNetWeight;
	}
	public void setSendTareWeight(double sendTareWeight) {
		this.sendTareWeight = sendTareWeight;
	}
	public void setSerialNo(Object serialNo) {
		this.serialNo = serialNo;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setTransportCompany(String transportCompany) {
		this.transportCompany = transportCompany;
	}
	public void setTransportStyle(Object transportStyle) {
		this.transportStyle = transportStyle;
	}
	public void setUnit(int unit) {
		this.unit = unit;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public void setValuePrice(double valuePrice) {
		this.valuePrice = valuePrice;
	}
	public void setWaybillCarId(long waybillCarId) {
		this.waybillCarId = waybillCarId;
	}
	public void setWaybillId(long waybillId) {
		this.waybillId = waybillId;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
    

}
