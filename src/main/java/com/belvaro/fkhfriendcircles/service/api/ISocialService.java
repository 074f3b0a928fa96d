/*
 * Retrofit interface with one GET call that puts the user and self type/id pairs into the path and
 * delivers the parsed user info as an RxJava Observable.
 */
package com.belvaro.fkhfriendcircles.service.api;

import com.belvaro.fkhfriendcircles.bean.resp.UserInfoResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ISocialService {

    @GET("social/user/{userType}/{userId}/{selfType}/{selfId}")
    Observable<UserInfoResp> getUserInfo(
            @Path("userType")int userType,  @Path("userId")long userId,
            @Path("selfType")int selfType,@Path("selfId")long selfId
    );
}
