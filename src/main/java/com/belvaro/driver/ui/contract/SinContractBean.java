/*
 * Gson-mapped response of contract creation; the contractPath key gives the path MangerContractPre
 * passes to MangerContractActivity.createContractSuccess for display.
 */
package com.belvaro.driver.ui.contract;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class SinContractBean extends BaseResp {
    /**
     * 合同链接
     */
    @SerializedName("contractPath")
    public String contractPath;

    public String getContractPath() {
        return contractPath;
    }

    public void setContractPath(String contractPath) {
        this.contractPath = contractPath;
    }
}
