/*
 * One page of point history from IPointService.getPointHistory: a grade value plus the list of
 * records under the scoreexchrecords key.
 */
package com.belvaro.point.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.point.entity.PointHistoryRecord;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PointHistoryResp extends BaseResp {

    @SerializedName("grade")
    public float grade;

    /**
     * Starts empty, so a reply without this key leaves a usable list. The primitive grade above
     * reads as 0 in the same case.
     */
    @SerializedName("scoreexchrecords")
    public List<PointHistoryRecord> scoreexchrecords = new ArrayList<>();

    public float getGrade() {
        return grade;
    }

    public List<PointHistoryRecord> getScoreexchrecords() {
        return scoreexchrecords;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setScoreexchrecords(List<PointHistoryRecord> scoreexchrecords) {
        this.scoreexchrecords = scoreexchrecords;
    }
}
