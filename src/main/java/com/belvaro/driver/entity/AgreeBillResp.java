/*
 * Gson response that extends BaseResp with one AgreeBill under the key bill and an
 * isShipperCollection flag. When the key is missing, bill is null and the flag reads false.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class AgreeBillResp extends BaseResp {

    @SerializedName(value = "bill")
    public AgreeBill bill;

    @SerializedName(value = "isShipperCollection")
    public boolean isShipperCollection;

    public AgreeBill getBill() {
        return bill;
    }

    public void setBill(AgreeBill bill) {
        this.bill = bill;
    }

    public boolean isShipperCollection() {
        return isShipperCollection;
    }

    public void setShipperCollection(boolean shipperCollection) {
        isShipperCollection = shipperCollection;
    }
}
