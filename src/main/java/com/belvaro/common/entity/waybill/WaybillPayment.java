/*
 * Gson model with two image-address strings, invoice1 and invoice2, each exposed by a getter and
 * null when its key is missing.
 */
package com.belvaro.common.entity.waybill;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 运单结算信息，invoice1/invoice2 为装货、卸货单据的图片地址。
 */
public class WaybillPayment implements Serializable {

    @SerializedName("invoice1")
    public String invoice1;

    @SerializedName("invoice2")
    public String invoice2;

    public String getInvoice1() {
        return invoice1;
    }

    public String getInvoice2() {
        return invoice2;
    }
}
