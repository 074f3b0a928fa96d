/*
 * Retrofit interface that fetches keys from the server as RxJava Observables: a signaling key for
 * a user id, and a channel key for a user id and channel name, with both values placed in the URL
 * path.
 */
package com.belvaro.agoralibrary.api;

import com.belvaro.agoralibrary.bean.ChatKeyResp;
import com.belvaro.agoralibrary.bean.ChatTokenResp;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IChatTokenService {

    /**
     * 取得用户的信令Key
     */
    @GET("agora/signalingKey/{userId}")
    Observable<ChatTokenResp> getChattingSignalingKey(@Path("userId") long userId);

    /**
     * 取得频道对应的Token
     */
    @GET("agora/channelKey/{userId}/{channelName}")
    Observable<ChatKeyResp> getChattingChannelKey(@Path("userId") long userId, @Path("channelName") String channelName);

}
