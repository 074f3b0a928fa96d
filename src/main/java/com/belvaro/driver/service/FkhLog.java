/*
 * Sends statistics logs as JSON to the server, each on its own background thread, so callers never
 * wait and failures are only logged and collected. Most methods just pick an API path. logAdClick
 * first assembles an ad-click request from the context and from the application's user and
 * location state.
 */
package com.belvaro.driver.service;

import android.content.Context;
import android.os.Build;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.resp.LogAdClickRequest;

/**
 * 统计日志：在后台把日志JSON提交到服务端，失败时只记录，不影响业务
 */
public class FkhLog {

	public static void logAdClick(Context context, String adLocationId, Object adid) {
		FkhApplication app = FkhApplication.getInstance();
		LogAdClickRequest request = new LogAdClickRequest();
		request.adLocationId = adLocationId;
		try {
			// adid may be any object and is parsed from its string form: 42 gives 42L, while "abc"
			// or a Double such as 3.0 (string "3.0") throws and leaves it null.
			request.adid = adid == null ? null : Long.valueOf(String.valueOf(adid));
		} catch (NumberFormatException e) {
			request.adid = null;
		}
		request.createTime = System.currentTimeMillis();
		// The release is appended with no space, so Android version 10 yields "Android10".
		request.os = "Android" + Build.VERSION.RELEASE;
		// Without a context, the client name, version and network type stay unset.
		if (context != null) {
			request.clientName = SystemUtils.getAppName(context);
			request.clientVersion = SystemUtils.getVersionName(context, (String) null);
			request.networkType = NetworkService.checkMobileNetworkStatus(context).name();
		}
		if (app != null) {
			request.userId = app.getUserId_2();
			request.userType = app.getUserType();
			request.latitude = app.getLatitude();
			request.longitude = app.getLongitude();
			// Province and city are joined by a bar, for example "Hebei|Shijiazhuang".
			request.locality = app.getCurrentProvince() + "|" + app.getCurrentCity();
		}
		post("/logs/adclick", JSONBuilder.getLogAdClickJson(request));
	}

	public static void logLogin(String json) {
		post("/logs/login", json);
	}

	public static void logOnlineTime(String json) {
		post("/logs/onlinetime", json);
	}

	public static void logPubEmptyCar(String json) {
		post("/logs/emptycar", json);
	}

	public static void logQCargosCount(String json) {
		post("/logs/qcargo", json);
	}

	public static void logFollowFreightDeptCount(String json) {
		post("/logs/followfreightdept", json);
	}

	public static void logWaybillDoneCount(String json) {
		post("/logs/waybilldone", json);
	}

	public static void logHandleWaybillStatusCount(String json) {
		post("/logs/waybillstatus", json);
	}

	public static void logRatingCount(String json) {
		post("/logs/rating", json);
	}

	private static void post(final String apiMethod, final String json) {
		final FkhApplication app = FkhApplication.getInstance();
		// Drops the log silently before the application exists or when the JSON is null.
		if (app == null || json == null) {
			return;
		}
		// Each log gets a new thread, so there is no queue and no ordering between logs;
		// concurrent calls run in parallel.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("POST");
					requestInfo.setApiMethod(apiMethod);
					requestInfo.setBodyText(json);
					new HttpResourceRequestService(app, requestInfo).requestResource(false);
				} catch (Exception e) {
					// Any Exception is logged with its API path and handed to ExceptionCollecter;
					// nothing reaches the caller.
					LoggerCapture.log("# FkhLog " + apiMethod + " failed: " + e.getMessage());
					ExceptionCollecter.collect(e);
				}
			}
		}).start();
	}
}
