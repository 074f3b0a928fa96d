/*
 * Response of the freight department lookup: the BaseResp fields plus the department profile and a
 * waybill count.
 */
package com.belvaro.imlib.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class FreightDeptResp extends BaseResp {

    /**
     * Primitive long, so 0 when the key is absent, and wider than DriverResp's int count.
     */
    @SerializedName("waybillCount")
    private long waybillCount;
    /**
     * Null when the JSON has no freightDept key.
     */
    @SerializedName("freightDept")
    private FreightDept freightDept;

    public long getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(long waybillCount) {
        this.waybillCount = waybillCount;
    }

    public FreightDept getFreightDept() {
        return freightDept;
    }

    public void setFreightDept(FreightDept freightDept) {
        this.freightDept = freightDept;
    }
}
