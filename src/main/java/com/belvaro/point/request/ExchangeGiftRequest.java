/*
 * Request body for exchanging points for a gift: Gson writes each field under its annotated key,
 * and IPointService.exchangeGift sends it as the POST body.
 */
package com.belvaro.point.request;

import com.google.gson.annotations.SerializedName;

public class ExchangeGiftRequest {

    @SerializedName("giftId")
    public Long giftId;

    /**
     * Boxed, so a count left unset stays null, and Gson by default leaves null fields out of the
     * JSON.
     */
    @SerializedName("count")
    public Integer count;// 数量

    @SerializedName("userId")
    public Long userId;

    @SerializedName("addressId")
    public Long addressId;//收货地址ID

    public Long getAddressId() {
        return addressId;
    }

    public Integer getCount() {
        return count;
    }

    public Long getGiftId() {
        return giftId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setGiftId(Long giftId) {
        this.giftId = giftId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
