/*
 * Gson-mapped response whose isNeedSign key lands in needSign; MangerContractPre reads it to
 * choose between creating a contract and reporting that the driver has already signed.
 */
package com.belvaro.driver.ui.contract;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class CheckDriverCanSinRep extends BaseResp {

    /**
     * 是否需要签约
     */
    @SerializedName("isNeedSign")
    public boolean needSign;

    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }
}
