/*
 * Extends BaseResp with the running-waybill flag object that Gson reads from the JSON "data" key,
 * which is null when that key is absent.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: HasWayBillData
 */
public class HasWayBillData extends BaseResp {

    @SerializedName("data")
    public HasWayBill hasWayBill;

    public HasWayBill getHasWayBill() {
        return hasWayBill;
    }

    public void setHasWayBill(HasWayBill hasWayBill) {
        this.hasWayBill = hasWayBill;
    }
}
