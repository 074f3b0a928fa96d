/*
 * Retrofit lookup that puts a mobile number in the path and returns the verification result as an
 * RxJava Observable.
 */
package com.belvaro.common.service.api;

import com.belvaro.common.entity.VerifyMobileNoEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VerifyUserMobileNoServices {

    /* 来电号码是否为平台认证用户 */
    @GET("users/verify/{mobileNo}")
    Observable<VerifyMobileNoEntity> verifyMobileNo(@Path("mobileNo") String mobileNo);
}
