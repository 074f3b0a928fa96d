/*
 * A response model that extends BaseResp and carries a list of InventorieBean items together with
 * three ids, an image URL prefix and an upload-count setting. Every getter returns its field as
 * stored, with no defaults and no derived values.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InventorieData extends BaseResp {
    @SerializedName("programId")
    public long programId;
    @SerializedName("configUploadCount")
    public int configUploadCount;
    @SerializedName("imageUrlPrefix")
    public String imageUrlPrefix;
    /**
     * The JSON key is "inventories", but the accessors are getInventorieBeens and
     * setInventorieBeens. The list is null when the key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("inventories")
    public List<InventorieBean> inventorieBeans;
    @SerializedName("projectId")
    public long projectId;
    @SerializedName("waybillId")
    public long waybillId;

    public int getConfigUploadCount() {
        return configUploadCount;
    }

    public String getImageUrlPrefix() {
        return imageUrlPrefix;
    }

    public List<InventorieBean> getInventorieBeens() {
        return inventorieBeans;
    }

    public long getProgramId() {
        return programId;
    }

    public long getProjectId() {
        return projectId;
    }

    public long getWaybillId() {
        return waybillId;
    }

    public void setConfigUploadCount(int configUploadCount) {
        this.configUploadCount = configUploadCount;
    }

    public void setImageUrlPrefix(String imageUrlPrefix) {
        this.imageUrlPrefix = imageUrlPrefix;
    }

    public void setInventorieBeens(List<InventorieBean> inventorieBeans) {
        this.inventorieBeans = inventorieBeans;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }
}
