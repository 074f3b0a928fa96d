/*
 * Gson model of a waybill's main record with getters only, covering route, cargo, money, project,
 * shipper, freight department, consignee and timestamps. Fields that may be absent use boxed types
 * (shipperId, consigneeId and the Date fields) and read null, while primitives read 0 or false.
 * Money is spread over a String freight and a float payAmount, which are not reconciled here. The
 * Date fields are parsed with whatever date settings the Gson instance uses.
 */
package com.belvaro.common.entity.waybill;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * 运单主信息（运单详情、当前行程、推送货源里的 waybill 节点）。
 */
public class Waybill implements Serializable {

    /**
     * Primitive long, so a missing id reads 0.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("waybillNo")
    public String waybillNo;

    /**
     * waybillFrom and waybillStatus are plain int codes that read 0 when absent; WaybillSimple
     * keeps waybillFrom as an Integer instead.
     */
    @SerializedName("waybillFrom")
    public int waybillFrom;

    @SerializedName("waybillStatus")
    public int waybillStatus;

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

    /**
     * freight is text while payAmount is a float, and neither is derived from the other here.
     */
    @SerializedName("freight")
    public String freight;

    /**
     * A float keeps about 7 significant digits, so an amount like 12345678.9 is stored as
     * 12345679.
     */
    @SerializedName("payAmount")
    public float payAmount;

    /**
     * poundKey is an int code and poundValue is text; both are returned as received.
     */
    @SerializedName("poundKey")
    public int poundKey;

    @SerializedName("poundValue")
    public String poundValue;

    @SerializedName("projectId")
    public long projectId;

    @SerializedName("projectName")
    public String projectName;

    @SerializedName("programName")
    public String programName;

    /**
     * A boolean, so a missing key reads false; parentWaybillNo is a separate field, and nothing
     * checks that it is set when subWaybill is true.
     */
    @SerializedName("subWaybill")
    public boolean subWaybill;

    @SerializedName("parentWaybillNo")
    public String parentWaybillNo;

    @SerializedName("isOpen")
    public int isOpen;

    /**
     * A Long that is null when absent; unboxing getShipperId() into a long throws
     * NullPointerException in that case.
     */
    @SerializedName("shipperId")
    public Long shipperId;

    @SerializedName("shipperName")
    public String shipperName;

    @SerializedName("shipperIcon")
    public String shipperIcon;

    @SerializedName("shipperMobileNo")
    public String shipperMobileNo;

    @SerializedName("shipperCompanyName")
    public String shipperCompanyName;

    /**
     * Primitive here, so a missing freightDeptId reads 0, while WaybillSimple uses Long and reads
     * null.
     */
    @SerializedName("freightDeptId")
    public long freightDeptId;

    @SerializedName("freightDeptName")
    public String freightDeptName;

    @SerializedName("freightDeptIcon")
    public String freightDeptIcon;

    @SerializedName("freightDeptAddr")
    public String freightDeptAddr;

    @SerializedName("freightDeptManager")
    public String freightDeptManager;

    @SerializedName("freightDeptMobileNo")
    public String freightDeptMobileNo;

    @SerializedName("backupMobileNo")
    public String backupMobileNo;

    /**
     * Follows the same nullable rule as shipperId.
     */
    @SerializedName("consigneeId")
    public Long consigneeId;

    @SerializedName("consigneeMobileNo")
    public String consigneeMobileNo;

    /**
     * Each Date is null when its key is missing, and the JSON text must match the Gson instance's
     * date format or parsing fails.
     */
    @SerializedName("createTime")
    public Date createTime;

    @SerializedName("loadingTime")
    public Date loadingTime;

    @SerializedName("receiveTime")
    public Date receiveTime;

    @SerializedName("lastUpdateTime")
    public Date lastUpdateTime;

    /**
     * All getters return fields as stored; none of them defaults, copies or converts.
     */
    public long getId() {
        return id;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public int getWaybillFrom() {
        return waybillFrom;
    }

    public int getWaybillStatus() {
        return waybillStatus;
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

    public String getFreight() {
        return freight;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public int getPoundKey() {
        return poundKey;
    }

    public String getPoundValue() {
        return poundValue;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProgramName() {
        return programName;
    }

    /**
     * This boolean getter uses the is prefix, but Gson reads the field, not this method.
     */
    public boolean isSubWaybill() {
        return subWaybill;
    }

    public String getParentWaybillNo() {
        return parentWaybillNo;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public Long getShipperId() {
        return shipperId;
    }

    public String getShipperName() {
        return shipperName;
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

    public long getFreightDeptId() {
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

    public String getFreightDeptManager() {
        return freightDeptManager;
    }

    public String getFreightDeptMobileNo() {
        return freightDeptMobileNo;
    }

    public String getBackupMobileNo() {
        return backupMobileNo;
    }

    public Long getConsigneeId() {
        return consigneeId;
    }

    public String getConsigneeMobileNo() {
        return consigneeMobileNo;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on it changes this waybill.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Date getLoadingTime() {
        return loadingTime;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }
}
