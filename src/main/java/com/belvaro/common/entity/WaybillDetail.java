/*
 * Read-only Gson model of two points on a transport: each point has an int flag and a Location,
 * and the getters return both as stored, without checking the flag against the location.
 */
package com.belvaro.common.entity;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 运输详情中的抢单点与交接点，hasXxxPoint 为 1 时对应位置有效。
 */
public class WaybillDetail implements Serializable {

    /**
     * Primitive int, so a missing key leaves 0, the same as an explicit 0.
     */
    @SerializedName("hasRushPoint")
    public int hasRushPoint;

    @SerializedName("rushLocation")
    public Location rushLocation;

    @SerializedName("hasHandOverPoint")
    public int hasHandOverPoint;

    @SerializedName("handOverLocation")
    public Location handOverLocation;

    public int getHasRushPoint() {
        return hasRushPoint;
    }

    public Location getRushLocation() {
        return rushLocation;
    }

    public int getHasHandOverPoint() {
        return hasHandOverPoint;
    }

    public Location getHandOverLocation() {
        return handOverLocation;
    }
}
