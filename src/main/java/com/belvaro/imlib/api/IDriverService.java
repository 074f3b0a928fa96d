/*
 * Retrofit endpoint that fetches one driver's profile, with car info and waybill count, by numeric
 * id as an RxJava Observable of DriverResp.
 */
package com.belvaro.imlib.api;

import com.belvaro.imlib.domain.DriverResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IDriverService {

	/**
	 * 获取司机信息
	 */
	@GET("users/driver/im/detail/{id}")
	Observable<DriverResp> getDriverInfo(@Path("id") long id);

}
