/*
 * Gson-mapped page of nearby users under "nearUsers"; paging data is read through the inherited
 * getPageinfo, and the list getter returns null when the key is absent.
 */
package com.belvaro.imlib.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NearByUserResp extends BaseResp {

    @SerializedName("nearUsers")
    private List<NearByUserEntity> nearUsers;

    public List<NearByUserEntity> getNearUsers() {
        return nearUsers;
    }

    public void setNearUsers(List<NearByUserEntity> nearUsers) {
        this.nearUsers = nearUsers;
    }
}
