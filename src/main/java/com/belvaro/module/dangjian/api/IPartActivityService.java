/*
 * Declares the Retrofit endpoints for the party module: the activity list, a member's information
 * submitted as the request body, and a points request for an item. Each returns an RxJava
 * Observable that PartyModel gives to HttpClient.
 */
package com.belvaro.module.dangjian.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.module.dangjian.domain.PartyListResp;
import com.belvaro.module.dangjian.domain.PointBean;
import com.belvaro.module.dangjian.domain.SubMitDJInfoBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IPartActivityService {

    /**
     * Takes no parameters; the response wraps a PartyListResp holding the video and text lists.
     */
    @GET("party/activity/index")
    Observable<EntityResp<PartyListResp>> getPartyList();

    /**
     * 党员注册
     * @param partyMemberId
     * @param dataBody
     * @return
     */
    @POST("party/register/{userId}")
    Observable<BaseResp> subMitInfo(@Path("userId") long partyMemberId, @Body SubMitDJInfoBean dataBody);


    /**
     * 党员被赠送积分
     * @param id
     * @param userId
     * @return
     */

    @GET("party/activity/earn/{id}/{userId}")
    Observable<PointBean> getPoints(@Path("id") long id, @Path("userId") long userId);
}
