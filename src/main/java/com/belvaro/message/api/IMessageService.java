package com.belvaro.message.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.message.domain.PushMsg;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.domain.UpdateDeviceInfoRequest;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 推送消息
 */
public interface IMessageService {

    /** 推送消息详情 */
    @GET("pushs/{userId}/{pushId}")
    Observable<PushMsgCargoDetailResp> getMessageDetail(@Path("userId") long userId, @Path("pushId") long pushId);

    /** 消息列表：category 0 货源消息，1 系统消息，2 支付消息 */
    @GET("pushs/list/{userId}")
    Observable<EntityListResp<PushMsg>> getMessageList(@Path("userId") long userId, @Query("category") int category,
                                                       @Query("pageNo") int pageNo);

    /** 系统消息详情 */
    @GET("pushs/system/{strId}")
    Observable<PushMsgCargoDetailResp> getSystemMessageDetail(@Path("strId") String strId);

    /** 绑定推送设备 */
    @PUT("pushs/device/{userId}")
    Observable<BaseResp> updatePushInfo(@Path("userId") long userId, @Body UpdateDeviceInfoRequest request);

    /** 解绑推送设备（设备号为空） */
    @PUT("pushs/device/v2/{userId}")
    Observable<BaseResp> updatePushInfoV2(@Path("userId") long userId, @QueryMap Map<String, Object> params,
                                          @Body UpdateDeviceInfoRequest request);
}
