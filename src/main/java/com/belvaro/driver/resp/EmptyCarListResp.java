/*
 * Response with a list of EmptyCarInfo under the key "emptyCars"; the accessors are named
 * getEmptyCarInfos and setEmptyCarInfos even though the field is emptyCars.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.EmptyCarInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmptyCarListResp extends BaseResp{
    @SerializedName("emptyCars")
    public List<EmptyCarInfo> emptyCars;

    public List<EmptyCarInfo> getEmptyCarInfos() {
        return emptyCars;
    }

    public void setEmptyCarInfos(List<EmptyCarInfo> emptyCars) {
        this.emptyCars = emptyCars;
    }
}
