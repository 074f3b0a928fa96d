/*
 * Gson-mapped response that adds a single FeedbacksBean, read from the JSON "feedback" key, to the
 * BaseResp fields.
 */
package com.belvaro.feedback.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class FeedbackDetailResp extends BaseResp {
    @SerializedName("feedback")
    public FeedbacksBean feedback;

    public FeedbacksBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbacksBean feedback) {
        this.feedback = feedback;
    }
}
