package com.belvaro.feedback.api;

import com.belvaro.feedback.domain.FeedbackListResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 意见反馈
 */
public interface IFeedbackService {

    /** 我的反馈记录 */
    @GET("feedbacks/{userId}")
    Observable<FeedbackListResp> feedbackList(@Path("userId") Long userId, @Query("pageNo") int pageNo);
}
