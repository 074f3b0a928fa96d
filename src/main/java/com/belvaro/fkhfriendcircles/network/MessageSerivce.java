/*
 * Builds requests for a user's social messages: the unread count, the unread list, a paged list of
 * read messages, and clearing all messages. Each method passes an anonymous
 * TemplateTaskRequestTask to the inherited executeTemplateTask, together with the caller's Context
 * and Handler. The task sets the HTTP method and a path made of a base constant followed by the
 * user type and employee id. The methods share no state beyond these constants.
 */
package com.belvaro.fkhfriendcircles.network;

import android.content.Context;
import android.os.Handler;

import com.belvaro.common.logic.NetResourceTemplate;
import com.belvaro.common.net.entity.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public class MessageSerivce extends NetResourceTemplate {

	public static final String GETUserUnReadMessageCount = "/social/message/count/";
	public static final String GETUserUnReadedMessages = "/social/message/noread/";
	public static final String GETUserReadedMessages = "/social/message/read/";
	public static final String DELETEUserAllMessages = "/social/message/clear/";

	public void getUserUnReadMessageCount(final Context context, final Handler handler,
			final long employeeId, final int userType) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				// With userType 1 and employeeId 42, this gives /social/message/count/1/42.
				requestInfo.setApiMethod(GETUserUnReadMessageCount + userType + "/" + employeeId);
			}
		});

	}

	public void getUserUnReadMessages(final Context context, final Handler handler,
			final long employeeId, final int userType) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				// The unread list takes no page number, unlike the read list below.
				requestInfo.setApiMethod(GETUserUnReadedMessages + userType + "/" + employeeId);
			}
		});

	}
	
	/**
	 * This is the only method here that takes a progress flag, which it passes to the
	 * three-argument task constructor. It also sends pageNo as a query parameter.
	 */
	public void getUserReadedMessages(final Context context, final Handler handler, boolean isShowProcess,
			final long employeeId, final int userType,final int pageNo) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler,isShowProcess) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				requestInfo.setApiMethod(GETUserReadedMessages + userType + "/" + employeeId);
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNo);
				requestInfo.setParameters(params);
			}
		});

	}
	
	public void deleteAllMessage(final Context context, final Handler handler,
			final long employeeId, final int userType) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("DELETE");
				// The whole clear request is identified by the path alone, sent as DELETE with no
				// parameters or body.
				requestInfo.setApiMethod(DELETEUserAllMessages + userType + "/" + employeeId);
			}
		});

	}
}
