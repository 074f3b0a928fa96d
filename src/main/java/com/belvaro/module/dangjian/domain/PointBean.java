/*
 * Maps a points response, putting the integer under JSON key data into points; getData and setData
 * read and write that field.
 */
package com.belvaro.module.dangjian.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class PointBean extends BaseResp {
    @SerializedName("data")
    public int points;

    public int getData() {
        return points;
    }

    public void setData(int points) {
        this.points = points;
    }
}
