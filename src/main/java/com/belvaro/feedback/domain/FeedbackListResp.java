/*
 * Gson-mapped response holding one page of feedback items plus a flag telling the pager whether
 * another page exists.
 */
package com.belvaro.feedback.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackListResp extends BaseResp {
    @SerializedName("feedbacks")
    public List<FeedbacksBean> feedbacks;

    public List<FeedbacksBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbacksBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    /**
     * 是否还有下一页
     */
    @SerializedName("hasMore")
    public boolean hasMore;

    /**
     * The method shares the field's name, which Java allows. Gson fills the field directly, and
     * this getter only reads it.
     */
    public boolean hasMore() {
        return hasMore;
    }
}
