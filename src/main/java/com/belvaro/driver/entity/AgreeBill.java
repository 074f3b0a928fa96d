/*
 * Gson-mapped waybill record holding identifiers, route, prices, card amounts, send and receive
 * weights, review states and pound-deduction settings, plus a nested list of AdderBean tiers.
 * Fields are public and also wrapped by plain getters and setters, so both routes reach the same
 * state. Primitive fields read as 0 or false when their key is missing, so a zero cannot be told
 * apart from an absent value; String, Long and List fields read as null. Unlike AdderBean, it does
 * not implement Serializable.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 运单数据实体
 */

public class AgreeBill {

    /**
     * id, waybillId and waybillCarId come from three different keys and hold separate values, so
     * keep them apart when passing one to another call.
     */
    @SerializedName(value = "id")
    public long id;
    @SerializedName(value = "waybillNo")
    public String waybillNo;
    @SerializedName(value = "thirdNo")
    public String thirdNo;
    /**
     * freightDeptId, projectId, carInfoId and driverId are primitive longs, so a missing key reads
     * as 0 rather than null.
     */
    @SerializedName(value = "freightDeptId")
    public long freightDeptId;
    @SerializedName(value = "projectName")
    public String projectName;
    @SerializedName(value = "projectId")
    public long projectId;
    @SerializedName(value = "departureCity")
    public String departureCity;
    @SerializedName(value = "arrivalCity")
    public String arrivalCity;
    /**
     * materialType is an int code whose values are not defined in this class.
     */
    @SerializedName(value = "materialType")
    public int materialType;
    @SerializedName(value = "totalPrice")
    public double totalPrice;
    @SerializedName(value = "unitPrice")
    public double unitPrice;
    @SerializedName(value = "costPrice")
    public double costPrice;
    @SerializedName(value = "valuePrice")
    public double valuePrice;
    /**
     * Holds a unit code, not a label. When it is one of UnitConstant's codes,
     * UnitConstant.getUnitString and convertUnitValue turn it into text; any other code falls back
     * to their defaults.
     */
    @SerializedName(value = "unit")
    public int unit;
    /**
     * status, checkSendBill and checkReceiveBill are int codes; their matching Reason strings are
     * separate fields and may be null when no reason was sent.
     */
    @SerializedName(value = "status")
    public int status;
    @SerializedName(value = "checkSendBill")
    public int checkSendBill;
    @SerializedName(value = "checkSendBillReason")
    public String checkSendBillReason;
    @SerializedName(value = "checkReceiveBill")
    public int checkReceiveBill;
    @SerializedName(value = "checkReceiveBillReason")
    public String checkReceiveBillReason;
    @SerializedName(value = "carInfoId")
    public long carInfoId;
    @SerializedName(value = "licensePlateNo")
    public String licensePlateNo;
    @SerializedName(value = "waybillId")
    public long waybillId;
    @SerializedName(value = "waybillCarId")
    public long waybillCarId;
    @SerializedName(value = "driverId")
    public long driverId;
    @SerializedName(value = "driverName")
    public String driverName;
    @SerializedName(value = "driverMobileNo")
    public String driverMobileNo;
    /**
     * lastUpdateTime and createTime are raw longs, and this class applies no unit or conversion to
     * them.
     */
    @SerializedName(value = "lastUpdateTime")
    public long lastUpdateTime;
    @SerializedName(value = "createTime")
    public long createTime;
    @SerializedName(value = "etcCardAmount")
    public double etcCardAmount;
    @SerializedName(value = "oilCardAmount")
    public double oilCardAmount;
    @SerializedName(value = "depositAmount")
    public double depositAmount;
    /**
     * allowDifferenceVal (int), allowDifference (int) and allowDifferenceAmount (String) come from
     * three separate keys, so setting one does not change the others.
     */
    @SerializedName(value = "allowDifferenceVal")
    public int allowDifferenceVal;
    /**
     * All six weights are Strings, unlike the double price fields, so arithmetic on them needs
     * parsing and must first handle null or empty values.
     */
    @SerializedName(value = "sendTareWeight")
    public String sendTareWeight;
    @SerializedName(value = "sendGrossWeight")
    public String sendGrossWeight;
    @SerializedName(value = "sendNetWeight")
    public String sendNetWeight;
    @SerializedName(value = "receiveTareWeight")
    public String receiveTareWeight;
    @SerializedName(value = "receiveGrossWeight")
    public String receiveGrossWeight;
    @SerializedName(value = "receiveNetWeight")
    public String receiveNetWeight;
    @SerializedName(value = "allowDifferenceAmount")
    public String allowDifferenceAmount;
    @SerializedName(value = "cashPayAmount")
    public double cashPayAmount;
    @SerializedName(value = "weightData")
    public String weightData;
    @SerializedName(value = "invoice")
    public String invoice;

    /**
     * The key stays isManual whatever the field is called; because the field itself starts with
     * is, the accessors are isManual() and setManual().
     */
    @SerializedName(value = "isManual")
    public boolean isManual;
    @SerializedName(value = "isCorrelationLine")
    public boolean isCorrelationLine;
    /**
     * The JSON key downLevel fills adderBeans; the list is null, not empty, when the key is
     * missing.
     */
    @SerializedName(value = "downLevel")
    public List<AdderBean> adderBeans;

    public void setCoalProject(boolean coalProject) {
        this.coalProject = coalProject;
    }

    public boolean isCoalProject() {
        return coalProject;
    }

    /**
     * The field is declared after its accessors; source order has no effect on Gson mapping.
     */
    public boolean coalProject;

    /**
     * operatorType and upType are int codes with no values defined here; 0 also stands for a
     * missing key.
     */
    @SerializedName(value = "operatorType")
    public int operatorType;

    @SerializedName(value = "upType")
    public int upType;

    @SerializedName(value = "allowDifference")
    public int allowDifference;

    /**
     * A boxed Long, so a missing key stays null; unboxing the result of getPoundKey into a long
     * then throws NullPointerException.
     */
    @SerializedName(value = "poundKey")
    public Long poundKey;


    /**
     * An int flag rather than a boolean, unlike isManual and isCorrelationLine, so callers compare
     * it with numbers.
     */
    @SerializedName(value = "isDeductPound")
    public int isDeductPound;


    public long getId() {
        return id;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public double getValuePrice() {
        return valuePrice;
    }

    public int getUnit() {
        return unit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDriverId() {
        return driverId;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public int getCheckSendBill() {
        return checkSendBill;
    }

    public int getCheckReceiveBill() {
        return checkReceiveBill;
    }

    public int getStatus() {
        return status;
    }

    public long getWaybillCarId() {
        return waybillCarId;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getDriverMobileNo() {
        return driverMobileNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public long getCarInfoId() {
        return carInfoId;
    }

    public String getCheckSendBillReason() {
        return checkSendBillReason;
    }

    public String getCheckReceiveBillReason() {
        return checkReceiveBillReason;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public double getEtcCardAmount() {
        return etcCardAmount;
    }

    public int getMaterialType() {
        return materialType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public double getOilCardAmount() {
        return oilCardAmount;
    }

    public int getAllowDifferenceVal() {
        return allowDifferenceVal;
    }

    public String getSendTareWeight() {
        return sendTareWeight;
    }

    public String getSendGrossWeight() {
        return sendGrossWeight;
    }

    public String getSendNetWeight() {
        return sendNetWeight;
    }

    public String getReceiveTareWeight() {
        return receiveTareWeight;
    }

    public String getReceiveGrossWeight() {
        return receiveGrossWeight;
    }

    public String getReceiveNetWeight() {
        return receiveNetWeight;
    }

    public String getAllowDifferenceAmount() {
        return allowDifferenceAmount;
    }

    public long getFreightDeptId() {
        return freightDeptId;
    }

    public void setFreightDeptId(long freightDeptId) {
        this.freightDeptId = freightDeptId;
    }

    public int getUpType() {
        return upType;
    }

    public int getAllowDifference() {
        return allowDifference;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getProjectId() {
        return projectId;
    }

    public double getCashPayAmount() {
        return cashPayAmount;
    }

    public String getWeightData() {
        return weightData;
    }

    public void setWeightData(String weightData) {
        this.weightData = weightData;
    }

    public Long getPoundKey() {
        return poundKey;
    }

    public int getIsDeductPound() {
        return isDeductPound;
    }

    public void setIsDeductPound(int isDeductPound) {
        this.isDeductPound = isDeductPound;
    }

    public String getThirdNo() {
        return thirdNo;
    }

    public void setThirdNo(String thirdNo) {
        this.thirdNo = thirdNo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setDepartureCity(String departureCity) {
        this.departureCity = departureCity;
    }

    public void setArrivalCity(String arrivalCity) {
        this.arrivalCity = arrivalCity;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setValuePrice(double valuePrice) {
        this.valuePrice = valuePrice;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public void setCheckSendBill(int checkSendBill) {
        this.checkSendBill = checkSendBill;
    }

    public void setCheckReceiveBill(int checkReceiveBill) {
        this.checkReceiveBill = checkReceiveBill;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWaybillCarId(long waybillCarId) {
        this.waybillCarId = waybillCarId;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setDriverMobileNo(String driverMobileNo) {
        this.driverMobileNo = driverMobileNo;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setCarInfoId(long carInfoId) {
        this.carInfoId = carInfoId;
    }

    public void setCheckSendBillReason(String checkSendBillReason) {
        this.checkSendBillReason = checkSendBillReason;
    }

    public void setCheckReceiveBillReason(String checkReceiveBillReason) {
        this.checkReceiveBillReason = checkReceiveBillReason;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setEtcCardAmount(double etcCardAmount) {
        this.etcCardAmount = etcCardAmount;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOilCardAmount(double oilCardAmount) {
        this.oilCardAmount = oilCardAmount;
    }

    public void setAllowDifferenceVal(int allowDifferenceVal) {
        this.allowDifferenceVal = allowDifferenceVal;
    }

    public void setSendTareWeight(String sendTareWeight) {
        this.sendTareWeight = sendTareWeight;
    }

    public void setSendGrossWeight(String sendGrossWeight) {
        this.sendGrossWeight = sendGrossWeight;
    }

    public void setSendNetWeight(String sendNetWeight) {
        this.sendNetWeight = sendNetWeight;
    }

    public void setReceiveTareWeight(String receiveTareWeight) {
        this.receiveTareWeight = receiveTareWeight;
    }

    public void setReceiveGrossWeight(String receiveGrossWeight) {
        this.receiveGrossWeight = receiveGrossWeight;
    }

    public void setReceiveNetWeight(String receiveNetWeight) {
        this.receiveNetWeight = receiveNetWeight;
    }

    public void setAllowDifferenceAmount(String allowDifferenceAmount) {
        this.allowDifferenceAmount = allowDifferenceAmount;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    public void setAllowDifference(int allowDifference) {
        this.allowDifference = allowDifference;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setCashPayAmount(double cashPayAmount) {
        this.cashPayAmount = cashPayAmount;
    }

    public void setPoundKey(Long poundKey) {
        this.poundKey = poundKey;
    }

    /**
     * Follows the same accessor pattern as isManual: the getter keeps the is prefix and the setter
     * drops it.
     */
    public boolean isCorrelationLine() {
        return isCorrelationLine;
    }

    public void setCorrelationLine(boolean correlationLine) {
        isCorrelationLine = correlationLine;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public List<AdderBean> getAdderBeans() {
        return adderBeans;
    }

    public void setAdderBeans(List<AdderBean> adderBeans) {
        this.adderBeans = adderBeans;
    }

    /**
     * The key poundValue holds a String, while AdderBean reads its pound value from the key
     * poundVaule as a Double; the two are separate values.
     */
    @SerializedName(value = "poundValue")
    public String poundValue;

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getPoundValue() {
        return poundValue;
    }

    public void setPoundValue(String poundValue) {
        this.poundValue = poundValue;
    }

    /**
     * 油额度 使用
     */

    @SerializedName(value = "showOilUsedCredit")
    public int showOilUsedCredit;
    /**
     * showOilUsedCredit is an int flag kept next to the oilUsedCredit amount; both read as 0 when
     * the server omits them.
     */
    @SerializedName(value = "oilUsedCredit")
    public double oilUsedCredit;

    public int getShowOilUsedCredit() {
        return showOilUsedCredit;
    }

    public void setShowOilUsedCredit(int showOilUsedCredit) {
        this.showOilUsedCredit = showOilUsedCredit;
    }

    public double getOilUsedCredit() {
        return oilUsedCredit;
    }

    public void setOilUsedCredit(double oilUsedCredit) {
        this.oilUsedCredit = oilUsedCredit;
    }

    /**
     * An int flag that reads as 0 when the key is missing.
     */
    @SerializedName(value = "netWeightOnly")
    public int netWeightOnly;

    public int getNetWeightOnly() {
        return netWeightOnly;
    }

    public void setNetWeightOnly(int netWeightOnly) {
        this.netWeightOnly = netWeightOnly;
    }
}
