package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillPayment;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps one WaybillPayment under "waybillPayment". The field is null when the key is missing.
 */
public class WaybillPaymentResp extends BaseResp {

    @SerializedName("waybillPayment")
    public WaybillPayment waybillPayment;


    public WaybillPayment getWaybillPayment() {
        return waybillPayment;
    }

    public void setWaybillPayment(WaybillPayment waybillPayment) {
        this.waybillPayment = waybillPayment;
    }
}
