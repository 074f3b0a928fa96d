/*
 * Holds one ad slot as a Gson-mapped record. AdUtils.saveAdLocation stores it as JSON with only
 * id, lastUpdate and timeLimit filled, and getAdLocationTime reads it back; the ads themselves are
 * kept under a separate key.
 */
package com.belvaro.common.ad;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 一个广告位：lastUpdate 为最后更新时间，timeLimit 为展示时长（秒），advertises 为其中的广告。
 */
public class AdLocation implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("lastUpdate")
    public long lastUpdate;

    @SerializedName("timeLimit")
    public int timeLimit;

    @SerializedName("advertises")
    public List<AdEntity> advertises;

    public String getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public List<AdEntity> getAdvertises() {
        return advertises;
    }
}
