/*
 * Declares the Retrofit call that fetches a user's daily red packet as an Observable.
 */
package com.belvaro.redpacketlib.api;

import com.belvaro.redpacketlib.entity.GetDailyRedPacketResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IRedpacketService {

    @GET("smallcash/get/{userId}")
    Observable<GetDailyRedPacketResp> getDailyRedPacket(@Path("userId") long userId);
}
