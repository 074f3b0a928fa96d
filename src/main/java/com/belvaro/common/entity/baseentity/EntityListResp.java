/*
 * Adds a list-valued data field to the envelope; Gson can build the elements as T only when the
 * response is parsed with the full generic type.
 */
package com.belvaro.common.entity.baseentity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 列表返回：一页数据放在 data 中，分页信息在 pageinfo 中。
 */
public class EntityListResp<T> extends BaseResp {

    @SerializedName("data")
    public List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
