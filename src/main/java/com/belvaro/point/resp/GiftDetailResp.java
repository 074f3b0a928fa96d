/*
 * Reply from IPointService.getGiftDetail that pairs one gift with an address object. Gson parses
 * each as a nested object under its key, and either stays null when the reply omits it.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.point.entity.AddressListItem;
import com.belvaro.point.entity.Gift;
import com.google.gson.annotations.SerializedName;

public class GiftDetailResp extends BaseResp {

    @SerializedName("address")
    public AddressListItem address;

    @SerializedName("gift")
    public Gift gift;

    public AddressListItem getAddress() {
        return address;
    }

    public Gift getGift() {
        return gift;
    }


    public void setAddress(AddressListItem address) {
        this.address = address;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
