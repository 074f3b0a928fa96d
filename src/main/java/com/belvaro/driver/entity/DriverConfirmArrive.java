/*
 * Holds a waybill id, driver id and invoice string that Gson maps to same-named JSON keys, with a
 * getter and setter per field.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

public class DriverConfirmArrive {
    /**
     * Both ids are primitive longs, so a missing key leaves 0 rather than null.
     */
    @SerializedName("waybillId")
    public long waybillId;
    @SerializedName("driverId")
    public long driverId;
    @SerializedName("invoice")
    public String invoice;

    public long getDriverId() {
        return driverId;
    }

    public String getInvoice() {
        return invoice;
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

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }
}
