/*
 * Response carrying a single int under "result", which reads as 0 when the key is absent.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetRemainingTimeResp extends BaseResp{
    @SerializedName("result")
    public int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
