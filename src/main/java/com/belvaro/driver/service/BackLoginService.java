/*
 * Each start reads the encrypted login request left by the last successful login, decrypts it and
 * hands it to LoginService to log in again. When nothing is saved, the service stops itself.
 */
package com.belvaro.driver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.driver.entity.LoginRequest;

/**
 * 后台登录服务：进入首页后用本地保存的登录信息在后台重新登录一次，刷新token等登录数据
 */
public class BackLoginService extends Service {

	public static void startService(Context context) {
		context.startService(new Intent(context, BackLoginService.class));
	}

	public static void stopService(Context context) {
		context.stopService(new Intent(context, BackLoginService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// getInstance is null before the Application's onCreate, and readSavedLoginRequest returns
		// null for a null context, so the single check below covers both cases.
		FkhApplication app = FkhApplication.getInstance();
		LoginRequest request = readSavedLoginRequest(app);
		if (app == null || request == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		LoginService.updateL(request, app);
		LoginService.loginDriver(null, request, app, null, null, null);
		LoggerCapture.log("# BackLoginService relogin " + request.getUserMobileNo());
		// START_NOT_STICKY keeps the system from recreating the service after its process is
		// killed.
		return START_NOT_STICKY;
	}

	/**
	 * 登录成功时由LoginService.saveLoginRequest加密保存的登录请求
	 */
	public static LoginRequest readSavedLoginRequest(Context context) {
		if (context == null) {
			return null;
		}
		// Reads the same preferences file as FkhApplication.LOGIN_FILE; a missing or empty value
		// means no login was saved.
		String saved = SharePrefsFileUtils.getSharePrefsFileValue(context,
				"com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "qhXz1ES8i7hne0YE");
		if (saved == null || saved.length() == 0) {
			return null;
		}
		return LoginRequest.buildFromJson(TDESDigestUtils.decrypt("bab58ccfa2f2ba179b7475ebfb278b88", saved));
	}
}
