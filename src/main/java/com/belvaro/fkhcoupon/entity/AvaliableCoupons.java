/*
 * Holds a Gson-mapped response that carries a list of MerchantCoupon entries and paging data, on
 * top of the message, rescode and timestamp inherited from BasicResponse.
 */
package com.belvaro.fkhcoupon.entity;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvaliableCoupons extends BasicResponse{

    /**
     * The JSON key is cuopons while the field is coupons. Gson matches only by this annotation
     * string, so the string must stay exactly as the JSON spells it.
     */
    @SerializedName("cuopons")
    public List<MerchantCoupon> coupons;
    @SerializedName("pageinfo")
    public PageInfo pageInfo;

    public List<MerchantCoupon> getCuopons() {
        return coupons;
    }

    public PageInfo getPageinfo() {
        return pageInfo;
    }

    public void setCuopons(List<MerchantCoupon> coupons) {
        this.coupons = coupons;
    }

    public void setPageinfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
        return "AvaliableCoupons{" +
                "cuopons=" + coupons +
                ", pageinfo=" + pageInfo +
                '}';
    }
}
