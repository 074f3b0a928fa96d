/*
 * Wraps a single running-waybill flag mapped from JSON; as a primitive boolean, it reads false
 * when the key is absent.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: HasWayBill
 */
public class HasWayBill {
    @SerializedName("hasRunningWaybill")
    public boolean hasRunningWaybill;

    public boolean isHasRunningWaybill() {
        return hasRunningWaybill;
    }

    public void setHasRunningWaybill(boolean hasRunningWaybill) {
        this.hasRunningWaybill = hasRunningWaybill;
    }
}
