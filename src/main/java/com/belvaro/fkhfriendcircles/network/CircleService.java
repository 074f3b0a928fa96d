/*
 * Builds the network requests for circle topics. They list topics for oneself, for another user or
 * for a user with an optional category, fetch or delete a topic, delete a reply, and post new
 * topics, replies and praises. Each public method passes an anonymous TemplateTaskRequestTask to
 * the inherited executeTemplateTask, along with the caller's Context and Handler. Its
 * handleRequestInfo fills in the HTTP method, a path built from a base constant and ids, and
 * either query parameters or a JSON body from JsonBuilder. The methods share no state beyond the
 * path constants. Their paths put the user type first and the employee id second.
 */
package com.belvaro.fkhfriendcircles.network;

import android.content.Context;
import android.os.Handler;

import com.belvaro.common.logic.NetResourceTemplate;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.fkhfriendcircles.bean.TopicPersonReply;
import com.belvaro.fkhfriendcircles.bean.requ.NewTopic;
import com.belvaro.fkhfriendcircles.bean.requ.TopicPraise;
import com.belvaro.fkhfriendcircles.builder.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class CircleService extends NetResourceTemplate {

	/**
	 * GetTopics and PostTopics are the same path, so only the HTTP method set in each request
	 * tells a listing apart from a new post.
	 */
	public static final String GetTopics = "/social/topics/";
	public static final String PostTopics = "/social/topics/";
	/**
	 * The reply path is used both for DELETE with ids and for POST with a JSON body, and the
	 * detail path below is likewise shared by GET and DELETE.
	 */
	public static final String DELETETopicsReply = "/social/topics/reply/";
	public static final String DELETETopicsDetails = "/social/topics/detail/";
	public static final String GETTopicsOthers = "/social/topics/user/";
	public static final String PostTopicsPraise = "/social/topics/praise/";
	public static final String PostTopicsReplay = "/social/topics/reply/";
	public static final String GETTopicsDetails = "/social/topics/detail/";
	public static final String GETTopicsSelf = "/social/topics/self/";

	/**
	 * This is one of the listing methods that pass the progress flag to the three-argument task
	 * constructor; the remaining methods use the two-argument form.
	 */
	public void getTopics(final Context context, final Handler handler,final boolean withProcess,
			final int userType, final long userId,final int pageNo,final String topicStatus) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler,withProcess) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				// With userType 1 and userId 42, the path is /social/topics/1/42, and pageNo
				// travels as a query parameter.
				requestInfo.setApiMethod(GetTopics + userType + "/" + userId);
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNo);
				// The topicStatus argument is sent under the key categoryId, and only when
				// StringUtils.isNotBlank accepts it; otherwise no categoryId parameter is added.
				if(StringUtils.isNotBlank(topicStatus)){
					params.put("categoryId", topicStatus);
				}
				requestInfo.setParameters(params);
			}
		});

	}
	
	public void deleteTopicReply(final Context context, final Handler handler,
			final long employeeId, final int userType,final String topicId,final String replyId) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("DELETE");
				// Ids are joined in the order type, employee, topic, reply, so type 1, employee
				// 42, topic "t9" and reply "r3" give /social/topics/reply/1/42/t9/r3. A null
				// topicId or replyId would be concatenated as the text "null".
				requestInfo.setApiMethod(DELETETopicsReply + userType + "/" + employeeId+"/"+topicId+"/"+replyId);
			}
		});

	}

	public void deleteTopicDetail(final Context context, final Handler handler,
			final long employeeId, final int userType,final String topicId) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("DELETE");
				requestInfo.setApiMethod(DELETETopicsDetails + userType + "/" + employeeId+"/"+topicId);
			}
		});

	}
	
	public void getOthersTopics(final Context context, final Handler handler,final boolean isShowProgress,
			final long employeeId, final int userType,final long otherId, final int otherType,final int pageNo) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler,isShowProgress) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				// The viewer's segments come as type then id, but the other user's come as
				// otherType then otherId. For example, 1, 42, 3, 7 gives
				// /social/topics/user/1/42/3/7.
				requestInfo.setApiMethod(GETTopicsOthers + userType + "/" + employeeId+"/"+otherType+"/"+otherId);
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNo);
				requestInfo.setParameters(params);
			}
		});

	}
	
	public void getSelfTopics(final Context context, final Handler handler,final boolean isShowProgress,
			final long employeeId, final int userType,final int pageNo) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler,isShowProgress) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				requestInfo.setApiMethod(GETTopicsSelf + userType + "/" + employeeId);
				Map<String,Object> params = new HashMap<String, Object>();
				params.put("pageNo", pageNo);
				requestInfo.setParameters(params);
			}
		});

	}

	/**
	 * Uses the same path shape as deleteTopicDetail, with GET in place of DELETE.
	 */
	public void getTopicDetail(final Context context, final Handler handler,
			final long employeeId, final int userType,final String topicId) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("GET");
				requestInfo.setApiMethod(GETTopicsDetails + userType + "/" + employeeId+"/"+topicId);
			}
		});

	}
	
	public void saveTopics(final Context context, final Handler handler,
			final NewTopic topic) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("POST");
				// No ids are appended here, so any user identity has to travel inside the
				// serialized NewTopic.
				requestInfo.setApiMethod(PostTopics);
				requestInfo.setBodyText(JsonBuilder.getJson(topic));
			}
		});

	}

	public void saveTopicsReplay(final Context context, final Handler handler,
			final TopicPersonReply reply) {

		final CommonBaseApplication app=(CommonBaseApplication) context.getApplicationContext();
		
		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("POST");
				requestInfo.setApiMethod(PostTopicsReplay);
				// The reply object is serialized whole as the POST body, and the path carries no
				// ids.
				requestInfo.setBodyText(JsonBuilder.getJson(reply));
			}
		});

	}

	public void saveTopicsPraise(final Context context, final Handler handler,
			final TopicPraise praise) {

		executeTemplateTask(new TemplateTaskRequestTask(context, handler) {

			@Override
			public void handleRequestInfo(RequestInfo requestInfo)
					throws Exception {
				requestInfo.setHttpMethod("POST");
				requestInfo.setApiMethod(PostTopicsPraise);
				// The praise object supplies all request data as JSON, and the path carries no
				// ids.
				requestInfo.setBodyText(JsonBuilder.getJson(praise));
			}
		});

	}

}
