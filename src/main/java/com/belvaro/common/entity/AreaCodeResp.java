/*
 * Gson-mapped reply whose data list holds SQL statement strings, which RawDatabaseManager runs,
 * plus a last-update time that it stores for the next request.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.google.gson.annotations.SerializedName;

public class AreaCodeResp extends EntityListResp<String> {
    @SerializedName("lastUpdateTime")
    public long lastUpdateTime;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
