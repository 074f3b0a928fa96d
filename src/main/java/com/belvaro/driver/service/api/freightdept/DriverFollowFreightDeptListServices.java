/*
 * Pages through the freight departments a driver follows; the driver id goes in the path and
 * pageNo is sent as a query parameter.
 */
package com.belvaro.driver.service.api.freightdept;

import com.belvaro.driver.resp.FreightDeptResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DriverFollowFreightDeptListServices {

    @GET("follows/driver/{driverId}")
    Observable<FreightDeptResp> getFollowList(@Path("driverId") long driverId, @Query("pageNo") int pageNo);
}
