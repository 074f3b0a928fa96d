package com.belvaro.feedback.api;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.feedback.domain.FeedbackDetailResp;
import com.belvaro.feedback.domain.FeedbackListResp;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 意见反馈
 */
public interface IFeedbackService {

    /** 我的反馈记录 */
    @GET("feedbacks/{userId}")
    Observable<FeedbackListResp> feedbackList(@Path("userId") Long userId, @Query("pageNo") int pageNo);

    /** 提交反馈：feedbackContent、feedBackType */
    @POST("feedbacks/{userId}")
    Observable<BaseResp> addFeedback(@Path("userId") Long userId, @Body HashMap<String, Object> params);

    /** 一条反馈的详情 */
    @GET("feedbacks/{userId}/{feedbackId}")
    Observable<FeedbackDetailResp> feedbackDetail(@Path("userId") Long userId, @Path("feedbackId") long feedbackId);
}
