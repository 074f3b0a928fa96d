/*
 * Pages through freight departments near a driver, filtered by the cityName and keyword query
 * parameters; Retrofit leaves out either one when it is passed null.
 */
package com.belvaro.driver.service.api.freightdept;

import com.belvaro.driver.resp.FreightDeptResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NearbyFreightdeptListServices {

    @GET("follows/nearby/{driverId}")
    Observable<FreightDeptResp> getNearbyList(@Path("driverId") long driverId, @Query("pageNo") int pageNo, @Query("cityName") String cityName, @Query("keyword") String keyword);
}
