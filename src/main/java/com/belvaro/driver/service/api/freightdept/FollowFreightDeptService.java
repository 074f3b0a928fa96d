/*
 * Follows a freight department for a driver by sending a PUT whose path carries both ids; the
 * reply is a bare BaseResp.
 */
package com.belvaro.driver.service.api.freightdept;

import com.belvaro.common.entity.baseentity.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FollowFreightDeptService {

    @PUT("follows/{freightId}/{driverId}")
    Observable<BaseResp> followFreightDept(@Path("freightId") long freightId, @Path("driverId") long driverId);

}
