/*
 * One-field Gson model whose getter returns rejectContent, or null when that key is missing.
 */
package com.belvaro.common.entity.driverbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 审核驳回信息。
 */
public class RejectInfoBean implements Serializable {

    @SerializedName("rejectContent")
    public String rejectContent;

    public String getRejectContent() {
        return rejectContent;
    }
}
