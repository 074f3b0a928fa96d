package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运单简要列表返回数据
 */
public class WaybillListResp extends BaseResp {
    /**
     * "list" and "waybills" are two separate keys with the same element type. Neither is filled
     * from the other, and either may be null.
     */
    @SerializedName("list")
    public List<WaybillSimple> list;

    @SerializedName("waybills")
    public List<WaybillSimple> waybills;

    public List<WaybillSimple> getList() {
        return list;
    }

    public void setList(List<WaybillSimple> list) {
        this.list = list;
    }

    public List<WaybillSimple> getWaybills() {
        return waybills;
    }

    public void setWaybills(List<WaybillSimple> waybills) {
        this.waybills = waybills;
    }
}
