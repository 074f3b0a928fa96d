/*
 * Retrofit declaration of the sign-in call: a PUT whose user id and type fill the path and whose
 * reply parses as SignInResp.
 */
package com.belvaro.point.service.api;

import com.belvaro.point.resp.SignInResp;

import io.reactivex.Observable;

import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ISignInService {
    @PUT("logins/attendance/{userId}/{userType}")
    Observable<SignInResp> userSignIn(@Path("userId") long userId, @Path("userType") int userType);
}
