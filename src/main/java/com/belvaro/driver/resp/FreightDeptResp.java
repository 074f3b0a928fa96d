/*
 * Response listing followed freight departments as FollowFreightDept entries under
 * "followFreightDepts"; the field has no initializer, so the list is null when the key is absent.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.FollowFreightDept;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreightDeptResp extends BaseResp{
    @SerializedName("followFreightDepts")
    public List<FollowFreightDept> followFreightDepts;

    public List<FollowFreightDept> getFollowFreightDepts() {
        return followFreightDepts;
    }

    public void setFollowFreightDepts(List<FollowFreightDept> followFreightDepts) {
        this.followFreightDepts = followFreightDepts;
    }
}
