/*
 * Pairs one Merchant with one MerchantCoupon in a single Gson-mapped response, each nested object
 * read from its own JSON key.
 */
package com.belvaro.fkhcoupon.entity;

import com.google.gson.annotations.SerializedName;

public class CouponDetail extends BasicResponse {

    @SerializedName("merchant")
    public Merchant merchant;
    @SerializedName("merchantCoupon")
    public MerchantCoupon merchantCoupon;

    public Merchant getMerchant() {
        return merchant;
    }

    public MerchantCoupon getMerchantCoupon() {
        return merchantCoupon;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    public void setMerchantCoupon(MerchantCoupon merchantCoupon) {
        this.merchantCoupon = merchantCoupon;
    }

    /**
     * Prints only the two nested objects; the inherited message, rescode and timestamp are left
     * out.
     */
    @Override
    public String toString() {
        return "CouponDetail{" +
                "merchant=" + merchant +
                ", merchantCoupon=" + merchantCoupon +
                '}';
    }


}
