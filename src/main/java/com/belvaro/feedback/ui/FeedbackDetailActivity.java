/*
 * Requests one feedback for the current user by the id in the intent. When the server answers OK,
 * it adds four label-value lines: type, status, time and content.
 */
package com.belvaro.feedback.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.ui.PlainInfoActivity;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.feedback.api.IFeedbackService;
import com.belvaro.feedback.domain.FeedbackDetailResp;
import com.belvaro.feedback.domain.FeedbacksBean;
import com.belvaro.feedback.utils.FeedBackUtils;

/**
 * 一条反馈的详情（反馈记录和反馈处理推送打开，带feedbackId）：从服务端读取类型、状态、时间和内容
 */
@Route(path = "/feedback/detail")
public class FeedbackDetailActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("反馈详情");
		// A missing extra falls back to 0, and that id is still requested.
		long feedbackId = getIntent().getLongExtra(NameSpace.feedbackId, 0);
		IFeedbackService service = HttpClient.createService(IFeedbackService.class);
		HttpClient.sendRequest(this, service.feedbackDetail(app.getUserId_2(), feedbackId), new BaseHttpObserver<FeedbackDetailResp>() {
			@Override
			public void handleResultOkResp(FeedbackDetailResp resp) {
				FeedbacksBean feedback = resp.getFeedback();
				// A response without a feedback leaves the screen showing only its title.
				if (feedback == null) {
					return;
				}
				// Type and status numbers become text through FeedBackUtils, which shows the first
				// entry for any unknown number.
				addLine("反馈类型", FeedBackUtils.getFeedBackTypes(feedback.getFeedBackType()));
				addLine("处理状态", FeedBackUtils.getStatusDesc(feedback.getStatus()));
				addLine("反馈时间", DateTimeUtils.formatDateTime(feedback.getFeedbackTime(), "yyyy-MM-dd HH:mm:ss"));
				addLine("反馈内容", feedback.getFeedbackContent());
			}
		});
	}
}
