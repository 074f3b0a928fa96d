/*
 * Response with a remaining count and an amount. The amount is a float, so decimal values are held
 * only approximately; for example, 0.1 is not stored exactly.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetDailyRedPacketResp extends BaseResp {
    @SerializedName("lastCount")
    public int lastCount;
    @SerializedName("amount")
    public float amount;

    public float getAmount() {
        return amount;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }
}
