package com.belvaro.driver.resp.oilcardresp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * Response carrying one OilSiteCompany under "oilSiteCompany". The field is null when the key is
 * missing.
 */
public class OilCompanyConfig extends BaseResp {
    @SerializedName("oilSiteCompany")
    public OilSiteCompany oilSiteCompany;

    public OilSiteCompany getOilSiteCompany() {
        return oilSiteCompany;
    }

    public void setOilSiteCompany(OilSiteCompany oilSiteCompany) {
        this.oilSiteCompany = oilSiteCompany;
    }

    /**
     * Static nested class, so Gson can create it without an instance of the outer class. A
     * non-static inner class would need that outer reference.
     */
    public static class OilSiteCompany {
        /**
         * id is a primitive int, while userId at 606 is typed Object. The two have unrelated
         * types.
         */
        @SerializedName("id")
        public int id;
        /**
         * Gson fills Object-typed fields by JSON kind: a String for text, a Double for any number,
         * a map for an object, a list for an array, and null for null. Check the runtime type
         * before casting.
         */
        @SerializedName("companyAddress")
        public Object companyAddress;
        @SerializedName("companyDiscount")
        public Object companyDiscount;
        @SerializedName("companyName")
        public Object companyName;
        @SerializedName("companyType")
        public Object companyType;
        @SerializedName("createTime")
        public Object createTime;
        /**
         * The discount period bounds are primitive longs and read 0 when missing. Nothing here
         * checks that the start is before the end.
         */
        @SerializedName("discountEndTime")
        public long discountEndTime;
        @SerializedName("discountStartTime")
        public long discountStartTime;
        /**
         * Gas and oil discounts read 0.0 when missing, which cannot be told apart from a real zero
         * discount.
         */
        @SerializedName("gasDiscount")
        public double gasDiscount;
        @SerializedName("lastUpdateTime")
        public Object lastUpdateTime;
        @SerializedName("oilDiscount")
        public double oilDiscount;
        @SerializedName("page")
        public Object page;
        @SerializedName("userId")
        public Object userId;
        @SerializedName("userMobileNo")
        public Object userMobileNo;
        @SerializedName("userName")
        public Object userName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(Object companyAddress) {
            this.companyAddress = companyAddress;
        }

        public Object getCompanyDiscount() {
            return companyDiscount;
        }

        public void setCompanyDiscount(Object companyDiscount) {
            this.companyDiscount = companyDiscount;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public Object getCompanyType() {
            return companyType;
        }

        public void setCompanyType(Object companyType) {
            this.companyType = companyType;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public long getDiscountEndTime() {
            return discountEndTime;
        }

        public void setDiscountEndTime(long discountEndTime) {
            this.discountEndTime = discountEndTime;
        }

        public long getDiscountStartTime() {
            return discountStartTime;
        }

        public void setDiscountStartTime(long discountStartTime) {
            this.discountStartTime = discountStartTime;
        }

        public double getGasDiscount() {
            return gasDiscount;
        }

        public void setGasDiscount(double gasDiscount) {
            this.gasDiscount = gasDiscount;
        }

        public Object getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(Object lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public double getOilDiscount() {
            return oilDiscount;
        }

        public void setOilDiscount(double oilDiscount) {
            this.oilDiscount = oilDiscount;
        }

        public Object getPage() {
            return page;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getUserMobileNo() {
            return userMobileNo;
        }

        public void setUserMobileNo(Object userMobileNo) {
            this.userMobileNo = userMobileNo;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }
    }
}
