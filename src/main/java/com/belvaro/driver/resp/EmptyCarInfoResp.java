/*
 * Response wrapping a single EmptyCarInfo read from the "emptyCarInfo" key; it stays null when the
 * key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.EmptyCarInfo;
import com.google.gson.annotations.SerializedName;

public class EmptyCarInfoResp extends BaseResp{
    @SerializedName("emptyCarInfo")
    public EmptyCarInfo emptyCarInfo;

    public EmptyCarInfo getEmptyCarInfo() {
        return emptyCarInfo;
    }

    public void setEmptyCarInfo(EmptyCarInfo emptyCarInfo) {
        this.emptyCarInfo = emptyCarInfo;
    }
}
