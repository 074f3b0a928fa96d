/*
 * Adds one data field of type T to the envelope; data stays null when the JSON omits it.
 */
package com.belvaro.common.entity.baseentity;

import com.google.gson.annotations.SerializedName;

/**
 * 单个实体的返回：实体放在 data 中。
 */
public class EntityResp<T> extends BaseResp {

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
