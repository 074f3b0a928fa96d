/*
 * Response reporting a single cargo count; because the count is a primitive int, it reads as 0
 * when the JSON omits "cargoCount".
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class CurrentCityCargosResp extends BaseResp {

    @SerializedName("cargoCount")
    public int cargoCount;

    public int getCargoCount() {
        return cargoCount;
    }

    public void setCargoCount(int cargoCount) {
        this.cargoCount = cargoCount;
    }
}
