/*
 * Declares Retrofit endpoints for a user's call log and message list, both paged by pageNo, plus
 * clearing logs and answering a join-room request. Clearing sends a CallLogClean body with DELETE
 * to agora/messages/{userId} through @HTTP, since Retrofit's @DELETE takes no body. Accepting and
 * refusing a join request hit the same member/{userId}/{messageId} path and differ only in PUT
 * versus DELETE.
 */
package com.belvaro.swlib.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.swlib.entity.AgoraCallLogResp;
import com.belvaro.swlib.entity.AgoraMessageResp;
import com.belvaro.swlib.entity.CallLogClean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The log-type constants are implicitly public static final, and no method in this interface takes
 * them as a parameter.
 */
public interface IMediaService {
    /**
     * 日志类型：消息
     */
    int LOG_TYPE_MESSAGE = 1;
    /**
     * 日志类型：通话
     */
    int LOG_TYPE_CALL = 2;



    //获取用户最近呼叫列表

    @GET("agora/callLogs/{userId}")
    Observable<AgoraCallLogResp> getCallHistoryList(@Path("userId") long userId, @Query("pageNo") long pageNo);

   //清除呼叫记录

    @HTTP(method = "DELETE", path = "agora/messages/{userId}", hasBody = true)
    Observable<BaseResp> cleanCallLogs(@Path("userId") long userId,@Body CallLogClean logClean);

    //查询消息列表

    @GET("agora/messages/{userId}")
    Observable<AgoraMessageResp> getUserMessageList(@Path("userId") long userId, @Query("pageNo") long pageNo);

    /**
     * 同意申请加入房间
     * @param uid 被申请的人ID
     */
    @PUT("agora/rooms/{roomId}/member/{userId}/{messageId}")
    Observable<BaseResp> agreeApplyJoinGroup(@Path("roomId") String roomId, @Path("userId") long uid, @Path("messageId") String messageId);


    /**
     * 不同意申请加入房间
     * @param uid 被申请的人ID
     */
    @DELETE("agora/rooms/{roomId}/member/{userId}/{messageId}")
    Observable<BaseResp> disagreeApplyJoinGroup(@Path("roomId") String roomId, @Path("userId") long uid, @Path("messageId") String messageId);


}
