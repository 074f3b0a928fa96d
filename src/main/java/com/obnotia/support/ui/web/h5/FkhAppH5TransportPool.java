/*
 * Opens CommonDynamicUrlWebActivity with a configuration key instead of a URL, so the page address
 * comes from that activity's lookup. It passes the user's phone number, id and channel along as a
 * string map.
 */
package com.obnotia.support.ui.web.h5;

import android.content.Context;
import android.content.Intent;

import com.belvaro.common.ui.CommonDynamicUrlWebActivity;

import java.util.HashMap;

/**
 * 打开应用内的 H5 页面：网址由服务端配置给出，用户信息作为参数带上。
 */
public class FkhAppH5TransportPool {

	/** 驾驶员认证页的配置项 */
	public static final String DRIVER_AUTH_URL_KEY = "TO_DRIVER_EXPIRE_AUTH_URL";

	public static FkhAppH5TransportPool create() {
		return new FkhAppH5TransportPool();
	}

	/** 驾驶员认证（实名、资格） */
	public void goAuthDriver(Context context, String mobileNo, long userId, Object channelType) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobileNo", mobileNo);
		params.put("userId", String.valueOf(userId));
		// String.valueOf turns a null channelType into the text "null" rather than failing.
		params.put("channelType", String.valueOf(channelType));
		Intent intent = new Intent(context, CommonDynamicUrlWebActivity.class);
		intent.putExtra(CommonDynamicUrlWebActivity.KEY_CONFIG, DRIVER_AUTH_URL_KEY);
		intent.putExtra(CommonDynamicUrlWebActivity.KEY_PARAM, params);
		context.startActivity(intent);
	}
}
