package com.belvaro.driver.resp.oilcardresp;

import com.belvaro.common.entity.baseentity.BaseResp;

import java.io.Serializable;
import java.util.List;

public class TuyouOilSitesResp extends BaseResp {


    public int count;
    public List<TuyouOilSites> data;

    /**
     * Static and Serializable. Price must stay Serializable too, because instances of it are held
     * in prices.
     */
    public static class TuyouOilSites implements Serializable {
        public String addressDetail;
        public double latitude;
        public double longitude;
        /**
         * Boxed Long, so it is null when missing, whereas oilSiteId is a primitive and reads 0.
         */
        public Long oilSiteCompanyId;
        public long oilSiteId;
        public String phone;
        public List<Price> prices;

        public String remark;
        public int state;
        public String stationCode;
        public String stationName;
        public String stationPic;
        public int stationType;
        public String updateTime;

    }

    public static class Price implements Serializable {

        public double marketPrice;

        public int mode;

        public double price;

        public String remark;

        public String standard;

        public int status;

        public int type;

    }
}
