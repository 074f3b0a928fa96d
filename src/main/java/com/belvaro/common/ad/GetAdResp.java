/*
 * Gson-mapped reply holding a single ad location and a server timestamp, alongside the fields
 * inherited from BaseResp.
 */
package com.belvaro.common.ad;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetAdResp extends BaseResp {
    @SerializedName("location")
    public AdLocation location;

    /**
     * This is a primitive long, so a reply without this key leaves it at 0 rather than null.
     */
    @SerializedName("currentTimestamp")
    public long currentTimestamp;

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public AdLocation getLocation() {
        return location;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setLocation(AdLocation location) {
        this.location = location;
    }
}
