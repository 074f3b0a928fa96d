/*
 * One row of a waybill or cargo list, filled by Gson and read mostly through getters. It carries
 * three ids (id, waybillId, waybillCarId), many int status and permission flags, route and cargo
 * text, three money fields of different types, and shipper, freight-department and contact
 * details. Only waybillCarStatus and isRush have setters, so these are the two fields a row can
 * change through methods after parsing. Boxed fields read null when absent, and primitive ones
 * read 0 or false.
 */
package com.belvaro.common.entity.waybill;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * 运单/货源列表中的一条。waybillFrom 为 FromConsignor(1) 时运单来自货主，否则来自信息部。
 */
public class WaybillSimple implements Serializable {

    /** 运单来自货主 */
    public static final int FromConsignor = 1;

    /**
     * id is a nullable Long, while waybillId and waybillCarId are primitive and read 0 when
     * absent; the three are separate values, and nothing here ties them together.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("waybillId")
    public long waybillId;

    @SerializedName("waybillCarId")
    public long waybillCarId;

    @SerializedName("waybillNo")
    public String waybillNo;

    /**
     * type, waybillStatus, runningStatus, billType and canRating are plain int codes read as sent;
     * a missing key gives 0.
     */
    @SerializedName("type")
    public int type;

    /**
     * Integer, not int: compare it with FromConsignor only after a null check, because
     * getWaybillFrom() == FromConsignor unboxes and throws NullPointerException on null.
     */
    @SerializedName("waybillFrom")
    public Integer waybillFrom;

    @SerializedName("waybillStatus")
    public int waybillStatus;

    /**
     * Boxed and settable; setWaybillCarStatus replaces it in place.
     */
    @SerializedName("waybillCarStatus")
    public Integer waybillCarStatus;

    @SerializedName("runningStatus")
    public int runningStatus;

    @SerializedName("billType")
    public int billType;

    @SerializedName("canRating")
    public int canRating;

    /**
     * The route fields are free text as sent; city and point are independent strings.
     */
    @SerializedName("departureCity")
    public String departureCity;

    @SerializedName("departurePoint")
    public String departurePoint;

    @SerializedName("arrivalCity")
    public String arrivalCity;

    @SerializedName("arrivalPoint")
    public String arrivalPoint;

    @SerializedName("cargoType")
    public String cargoType;

    @SerializedName("cargoNum")
    public String cargoNum;

    @SerializedName("cargoDesc")
    public String cargoDesc;

    @SerializedName("carType")
    public String carType;

    /**
     * carType, carLength and mileage are strings, so any numeric use needs parsing by the reader.
     */
    @SerializedName("carLength")
    public String carLength;

    @SerializedName("mileage")
    public String mileage;

    /**
     * freight is text, freightAmount is a double and payAmount is a nullable Float; the class
     * keeps all three as received and derives none from another.
     */
    @SerializedName("freight")
    public String freight;

    @SerializedName("freightAmount")
    public double freightAmount;

    /**
     * A Float that is null when absent; as a float it keeps only about 7 significant digits.
     */
    @SerializedName("payAmount")
    public Float payAmount;

    @SerializedName("freightBusinessType")
    public int freightBusinessType;

    /**
     * freightBusinessType and materialType are int codes that read 0 when absent.
     */
    @SerializedName("materialType")
    public int materialType;

    @SerializedName("poundKey")
    public int poundKey;

    @SerializedName("poundValue")
    public String poundValue;

    /**
     * A boxed Integer with a setter; null means the key was absent.
     */
    @SerializedName("isRush")
    public Integer isRush;

    /**
     * checkSendBill through scanQR are int flags; an absent key reads 0, the same as an explicit
     * 0.
     */
    @SerializedName("checkSendBill")
    public int checkSendBill;

    @SerializedName("checkReceiveBill")
    public int checkReceiveBill;

    @SerializedName("driverNeedFillData")
    public int driverNeedFillData;

    @SerializedName("driverNeedFillBill")
    public int driverNeedFillBill;

    @SerializedName("scanQR")
    public int scanQR;

    /**
     * These three booleans read false when their key is missing.
     */
    @SerializedName("canUploadReceiveInvoice")
    public boolean canUploadReceiveInvoice;

    @SerializedName("fromSpecialFreightDept")
    public boolean fromSpecialFreightDept;

    @SerializedName("subWaybill")
    public boolean subWaybill;

    @SerializedName("projectId")
    public long projectId;

    @SerializedName("projectName")
    public String projectName;

    /**
     * transportContractId reads 0 when absent, and pdfPath is a string that is not checked here.
     */
    @SerializedName("transportContractId")
    public long transportContractId;

    @SerializedName("pdfPath")
    public String pdfPath;

    @SerializedName("licensePlateNo")
    public String licensePlateNo;

    @SerializedName("driverMobile")
    public String driverMobile;

    /**
     * A long here but a Long in Waybill, so a missing shipperId reads 0 in this class and null
     * there.
     */
    @SerializedName("shipperId")
    public long shipperId;

    @SerializedName("shipperIcon")
    public String shipperIcon;

    @SerializedName("shipperMobileNo")
    public String shipperMobileNo;

    @SerializedName("shipperCompanyName")
    public String shipperCompanyName;

    @SerializedName("shipperCompanyAddr")
    public String shipperCompanyAddr;

    /**
     * The reverse of shipperId: Long here and long in Waybill, so code moving values between the
     * two must handle null.
     */
    @SerializedName("freightDeptId")
    public Long freightDeptId;

    @SerializedName("freightDeptName")
    public String freightDeptName;

    @SerializedName("freightDeptIcon")
    public String freightDeptIcon;

    @SerializedName("freightDeptAddr")
    public String freightDeptAddr;

    /**
     * Both counts are longs that read 0 when absent.
     */
    @SerializedName("freightDeptSendCount")
    public long freightDeptSendCount;

    @SerializedName("freightDeptTurnover")
    public long freightDeptTurnover;

    /**
     * The four contact strings and backupMobileNo are independent; none of them falls back to
     * another here.
     */
    @SerializedName("managerName")
    public String managerName;

    @SerializedName("managerMobileNo")
    public String managerMobileNo;

    @SerializedName("contactName")
    public String contactName;

    @SerializedName("contactMobileNo")
    public String contactMobileNo;

    @SerializedName("contactDeptName")
    public String contactDeptName;

    @SerializedName("backupMobileNo")
    public String backupMobileNo;

    /**
     * These Dates depend on the Gson instance's date settings and are null when missing.
     */
    @SerializedName("createTime")
    public Date createTime;

    @SerializedName("lastUpdateTime")
    public Date lastUpdateTime;

    /**
     * All getters return fields as stored, with no defaulting or conversion.
     */
    public Long getId() {
        return id;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public long getWaybillCarId() {
        return waybillCarId;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the boxed value, so the null rule on the field applies.
     */
    public Integer getWaybillFrom() {
        return waybillFrom;
    }

    public int getWaybillStatus() {
        return waybillStatus;
    }

    public Integer getWaybillCarStatus() {
        return waybillCarStatus;
    }

    /**
     * The only setter besides setIsRush; null is stored as is, and unboxing it later throws
     * NullPointerException.
     */
    public void setWaybillCarStatus(Integer waybillCarStatus) {
        this.waybillCarStatus = waybillCarStatus;
    }

    public int getRunningStatus() {
        return runningStatus;
    }

    public int getBillType() {
        return billType;
    }

    public int getCanRating() {
        return canRating;
    }

    public String getDepartureCity() {
        return departureCity;
    }

    public String getDeparturePoint() {
        return departurePoint;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public String getArrivalPoint() {
        return arrivalPoint;
    }

    public String getCargoType() {
        return cargoType;
    }

    public String getCargoNum() {
        return cargoNum;
    }

    public String getCargoDesc() {
        return cargoDesc;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public String getMileage() {
        return mileage;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * Primitive double, so an absent amount returns 0.0 rather than null, unlike getPayAmount.
     */
    public double getFreightAmount() {
        return freightAmount;
    }

    public Float getPayAmount() {
        return payAmount;
    }

    public int getFreightBusinessType() {
        return freightBusinessType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getPoundKey() {
        return poundKey;
    }

    public String getPoundValue() {
        return poundValue;
    }

    public Integer getIsRush() {
        return isRush;
    }

    /**
     * Replaces the rush flag on this row; null is accepted and stored.
     */
    public void setIsRush(Integer isRush) {
        this.isRush = isRush;
    }

    public int getCheckSendBill() {
        return checkSendBill;
    }

    public int getCheckReceiveBill() {
        return checkReceiveBill;
    }

    public int getDriverNeedFillData() {
        return driverNeedFillData;
    }

    public int getDriverNeedFillBill() {
        return driverNeedFillBill;
    }

    public int getScanQR() {
        return scanQR;
    }

    public boolean isCanUploadReceiveInvoice() {
        return canUploadReceiveInvoice;
    }

    public boolean isFromSpecialFreightDept() {
        return fromSpecialFreightDept;
    }

    public boolean isSubWaybill() {
        return subWaybill;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public long getTransportContractId() {
        return transportContractId;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public long getShipperId() {
        return shipperId;
    }

    public String getShipperIcon() {
        return shipperIcon;
    }

    public String getShipperMobileNo() {
        return shipperMobileNo;
    }

    public String getShipperCompanyName() {
        return shipperCompanyName;
    }

    public String getShipperCompanyAddr() {
        return shipperCompanyAddr;
    }

    /**
     * Returns null when the key was absent, and assigning that to a long unboxes and throws.
     */
    public Long getFreightDeptId() {
        return freightDeptId;
    }

    public String getFreightDeptName() {
        return freightDeptName;
    }

    public String getFreightDeptIcon() {
        return freightDeptIcon;
    }

    public String getFreightDeptAddr() {
        return freightDeptAddr;
    }

    public long getFreightDeptSendCount() {
        return freightDeptSendCount;
    }

    public long getFreightDeptTurnover() {
        return freightDeptTurnover;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerMobileNo() {
        return managerMobileNo;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobileNo() {
        return contactMobileNo;
    }

    public String getContactDeptName() {
        return contactDeptName;
    }

    public String getBackupMobileNo() {
        return backupMobileNo;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }
}
