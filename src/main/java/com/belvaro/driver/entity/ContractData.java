/*
 * Response extending BaseResp that carries the list of ContractBean read from the key signs.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractData extends BaseResp {

    /**
     * The list is null, not empty, when signs is missing, so callers check it before iterating.
     */
    @SerializedName("signs")
    public List<ContractBean> contractBeens;


    public List<ContractBean> getContractBeens() {
        return contractBeens;
    }

    public void setContractBeens(List<ContractBean> contractBeens) {
        this.contractBeens = contractBeens;
    }

}
