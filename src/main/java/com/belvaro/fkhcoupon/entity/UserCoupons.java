/*
 * Wraps a page of UserCoupon records with paging data and a scan code URL string, mapped by Gson
 * from the annotated keys.
 */
package com.belvaro.fkhcoupon.entity;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCoupons extends BasicResponse {

    /**
     * The key is spelled cuopons, and the getter and setter keep that spelling while the field is
     * coupons. Gson goes by the annotation only.
     */
    @SerializedName("cuopons")
    public List<UserCoupon> coupons;
    @SerializedName("pageinfo")
    public PageInfo pageInfo;
    @SerializedName("scanCodeUrl")
    public String scanCodeUrl;

    public List<UserCoupon> getCuopons() {
        return coupons;
    }

    public PageInfo getPageinfo() {
        return pageInfo;
    }

    public String getScanCodeUrl() {
        return scanCodeUrl;
    }

    public void setCuopons(List<UserCoupon> coupons) {
        this.coupons = coupons;
    }

    public void setPageinfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setScanCodeUrl(String scanCodeUrl) {
        this.scanCodeUrl = scanCodeUrl;
    }

    @Override
    public String toString() {
        return "UserCoupons{" +
                "cuopons=" + coupons +
                ", pageinfo=" + pageInfo +
                '}';
    }
}
