/*
 * Sends a DELETE to the same follows path that the follow PUT uses, so the HTTP method is all that
 * tells the two apart.
 */
package com.belvaro.driver.service.api.freightdept;

import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.Path;

public interface UnFollowFreightDeptService {

    @DELETE("follows/{freightId}/{driverId}")
    Observable<BaseResp> followFreightDept(@Path("freightId") long freightId, @Path("driverId") long driverId);

}
