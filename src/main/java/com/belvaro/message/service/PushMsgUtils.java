/*
 * Starts push by looking up the host's provider through ARouter and binding this device to the
 * logged-in user.
 */
package com.belvaro.message.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.utils.appUtils.SystemUtils;

/**
 * 推送服务
 */
public class PushMsgUtils {

	/** 宿主应用提供的推送处理（PushMsgHandler） */
	public static final String PUSH_PROVIDER_PATH = "/app/push/provider";

	/**
	 * 启动推送：把本机设备号绑定到当前用户，服务端按设备推送消息
	 */
	public static void startPushService(Context context) {
		// Binding happens only when the provider found implements IPushBinder and an application
		// instance exists. Otherwise the call does nothing and reports no error.
		Object provider = ARouter.getInstance().build(PUSH_PROVIDER_PATH).navigation(context);
		if (provider instanceof IPushBinder && FkhApplicationHolder.getFkhApplication() != null) {
			((IPushBinder) provider).bindPush(FkhApplicationHolder.getFkhApplication().getUserId_2(),
					SystemUtils.getDeviceId(context, true));
		}
	}
}
