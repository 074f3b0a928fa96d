/*
 * Lets subclasses call a rating endpoint. request fills a GET RequestInfo with the method name and
 * parameters and runs it through NetResourceTemplate. resultHandler then passes the successful
 * response to onLoaded.
 */
package com.belvaro.rating.ui;

import android.os.Handler;
import android.os.Message;

import com.belvaro.common.logic.NetResourceTemplate;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.ui.PlainInfoActivity;

import java.util.Map;

/**
 * 评价相关页面：GET 一个评价接口，成功的响应交给 onLoaded 在主线程显示。
 */
public abstract class RatingInfoActivity extends PlainInfoActivity {

	public final Handler resultHandler = new DefaultNetResultHandler() {
		@Override
		public void onRecivedResultData(Message msg) {
			// msg.obj is taken as the raw JSON text of the response.
			onLoaded((String) msg.obj);
		}
	};

	public abstract void onLoaded(String json);

	public void request(final String apiMethod, final Map<String, ?> parameters) {
		new NetResourceTemplate().executeTemplateTask(new NetResourceTemplate.TemplateTaskRequestTask(this, resultHandler, true) {
			@Override
			public void handleRequestInfo(RequestInfo requestInfo) {
				requestInfo.setHttpMethod("GET");
				requestInfo.setApiMethod(apiMethod);
				requestInfo.setParameters(parameters);
			}
		});
	}
}
