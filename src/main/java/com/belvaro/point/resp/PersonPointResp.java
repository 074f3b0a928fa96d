/*
 * Reply from IPointService.getPersonPointResp. Because result is a primitive float, it reads as 0
 * when the key is missing.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class PersonPointResp extends BaseResp {

    @SerializedName("result")
    public float result;

    public float getResult() {
        return result;
    }

    public void setResult(float result) {
        this.result = result;
    }
}
