/*
 * Gson-mapped reply carrying a list of ad locations and a server timestamp, alongside the BaseResp
 * fields. Its list getter always hands callers a non-null list.
 */
package com.belvaro.common.ad;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MultiAdsResp extends BaseResp {
    @SerializedName("locations")
    public List<AdLocation> locations = new ArrayList<AdLocation>();

    @SerializedName("currentTimestamp")
    public long currentTimestamp;

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public List<AdLocation> getLocations() {
        // A null list is replaced by a new empty list that is stored, so later calls and callers
        // that add to it share that same list.
        if (locations == null) {
            locations = new ArrayList<AdLocation>();
        }
        return locations;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setLocations(List<AdLocation> locations) {
        this.locations = locations;
    }
}
