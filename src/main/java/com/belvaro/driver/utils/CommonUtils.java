/*
 * Static helpers grouped by concern. Some reshape strings: address segments, URL hosts and phone
 * numbers. Others handle caching: an age check against a fixed interval and removal of an etag key
 * from both cache stores. Flags for user agreement and location permission live in the preference
 * file "driver_file_is_agree" and default to false. Network-facing helpers upload a call record
 * and report accumulated online time, resetting the counter after each report.
 */
package com.belvaro.driver.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.NotificationUtil;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.request.LogOnLineTimeRequest;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.api.IUserService;

import io.reactivex.Observable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 说明：公共函数工类
 */
public class CommonUtils {

	/**
	 * 解析选择的城市，直辖市返回省级名称
	 */
	public static String parseSelectedCity(String address) {

		// Address must not be null. "上海-上海" returns "上海" because the four municipalities return
		// the first segment, while "江苏-南京" returns "南京". A value with no dash comes back
		// unchanged.
		if (address.contains("-")) {
			String[] array = address.split("-");

			if (array[0].equals("北京") || array[0].equals("天津") || array[0].equals("上海") || array[0].equals("重庆")) {
				return array[0];
			}
			return array[1];
		}
		return address;
	}

	/**
	 * 将"省-市"转换为模糊匹配用的形式，每段取前两个字
	 */
	public static String generateMatchProvinceCityForLike(String address) {
		if (StringUtils.isEmpty(address)) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		// Each segment is cut to its first two characters and joined with "%-": "江苏省-南京市" becomes
		// "江苏%-南京". A segment shorter than two characters makes substring throw.
		if (address.contains("-")) {
			String[] array = address.split("-");
			int length = array.length;
			for (int i = 0; i < length; i++) {
				buffer.append(array[i].substring(0, 2));
				if (i != length - 1) {
					buffer.append("%-");
				}
			}
			address = buffer.toString();
		}
		return address;
	}

	/**
	 * 从URL中取出主机名，URL格式不正确时手动截取
	 */
	public static String getHostByURL(String url) {
		if (StringUtils.isNotEmpty(url)) {
			try {
				return new URL(url).getHost();
			} catch (MalformedURLException e) {
				String host = url.replace("http://", "").replace("https://", "");
				if (host.contains("/")) {
					host = host.substring(0, host.indexOf("/"));
				}
				return host.contains(":") ? host.substring(0, host.indexOf(":")) : host;
			}
		}
		return null;
	}

	/**
	 * True when the last cache time is older than now minus the interval. At 72000000 ms (20
	 * hours), a cache saved 21 hours ago has timed out and one saved 19 hours ago has not.
	 */
	public static boolean isCacheRequestTimeout(long lastCacheTimeMills){
		long timeGap=System.currentTimeMillis()-getUpdateInterval();
		if(timeGap>lastCacheTimeMills){
			return true;
		}
		return false;
	}
	public static int cacheTimeout;
	public static int getUpdateInterval(){
		return 72000000;
	}
	/**
	 * Removes the same etag key from the CacheUtils store and from the named preference file, so
	 * neither holds the entry afterwards.
	 */
	public static void clearHttpCache(Context context, final String etagKey){
		CacheUtils.removeAll(etagKey);
		SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",etagKey);
	}

	/**
	 * Wraps an empty Intent. The id becomes the request code, and the flag is passed straight
	 * through to PendingIntent.getActivity.
	 */
	public static PendingIntent buildActivityPendingIntent(Context context,int flag,int id){
		Intent emptyIntent=new Intent();
		return PendingIntent.getActivity(context, id, emptyIntent, flag);
	}
	public static void showNotify(Context context,int notifyId,String title,String cotent,String ticker,final Intent intent,boolean isVibrate){
		NotificationUtil.buildNotifyActivity(context, notifyId, title, cotent, ticker, intent,	isVibrate);
	}

	/**
	 * 去除电话号码中的括号、加号、横线和空格
	 */
	public static String parsePhoneNum(String phoneNo) {
		// Strips plus signs, ASCII and full-width parentheses, dashes and spaces. "+86 (021)-1234
		// 5678" becomes "8602112345678". Null input throws.
		if (phoneNo.contains("+")) {
			phoneNo = phoneNo.replaceAll("\\+", "");
		}
		if (phoneNo.contains("(")) {
			phoneNo = phoneNo.replaceAll("\\(", "");
		}
		if (phoneNo.contains(")")) {
			phoneNo = phoneNo.replaceAll("\\)", "");
		}
		if (phoneNo.contains("（")) {
			phoneNo = phoneNo.replaceAll("\\（", "");
		}
		if (phoneNo.contains("）")) {
			phoneNo = phoneNo.replaceAll("\\）", "");
		}
		if (phoneNo.contains("-")) {
			phoneNo = phoneNo.replaceAll("\\-", "");
		}
		if (phoneNo.contains(" ")) {
			phoneNo = phoneNo.replaceAll(" ", "");
		}

		return phoneNo;
	}
	public static void saveCall(Context context,final long id,final long calledUserId){
		// Either id at 0 skips the request. The observer overrides nothing, so the server's reply
		// is not acted on.
		if(calledUserId==0||id==0){
			return;
		}
		HttpClient.sendRequest(null, new HttpServicesHolder<IUserService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IUserService iService) {
				return iService.addCallRecord(id, calledUserId);
			}
		}, new BaseHttpObserver<BaseResp>() {
		});
	}
	public static boolean isAgree(Context context){
		return PrefUtils.getBooleanPreferences(
				context,
				"driver_file_is_agree","driver_agree",false);
	}

	/**
	 * 获取是否已同意位置服务权限
	 */
	public static boolean getIsAplayLocationPer(Context context){
		return PrefUtils.getBooleanPreferences(
				context,
				"driver_file_is_agree","driver_is_aplay_location",false);
	}
	/**
	 * 保存位置服务权限
	 */
	public static void saveIsAplayLocationPer(Context context){
		PrefUtils.setBooleanPreferences(
				context,
				"driver_file_is_agree","driver_is_aplay_location",true);
	}



	/**
	 * 发送在线日志
	 */
	public static void sendLogs(Context context) {
		// saveTopActivityOnlineTime runs before getOnlineTime is read, so whatever it records is
		// included in this report.
		FkhApplication application = (FkhApplication) context.getApplicationContext();
		CommonAbstractBaseActivity.saveTopActivityOnlineTime();
		if (application == null || application.getDriverId() <= 0) {
			return;
		}
		long onlineTime = application.getOnlineTime();
		if (onlineTime > 0) {

			long time;
			// Converts milliseconds to seconds with a floor of 1. 800 ms and 1000 ms both report
			// 1, and 4500 ms reports 4 because integer division truncates.
			if (onlineTime <= 1000) {
				time = 1;
			} else {
				time = onlineTime / 1000;
			}

			LogOnLineTimeRequest request = new LogOnLineTimeRequest();
			request.setUserId(String.valueOf(application.getDriverId()));
			request.setOs("Android" + Build.VERSION.RELEASE);
			request.setOnlineTotalTime(String.valueOf(time));
			request.setUserType(application.getUserType());
			request.setCreateTime(System.currentTimeMillis());
			FkhLog.logOnlineTime(JSONBuilder.getLogOnLineTimeJson(request));
			// Resets the counter after logging so the next call reports only time gathered since.
			application.setOnlineTime(0);

		}
	}
}
