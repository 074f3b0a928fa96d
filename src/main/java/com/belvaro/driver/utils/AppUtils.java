/*
 * Holds the driver app's login-state helpers. Login is judged by a token in a shared-preferences
 * file together with a cached user object. loginOut tears both down: it resets the application
 * singleton's user fields, cancels notifications, stops location and background services, and
 * wipes two preference files while carrying selected keys across. The launch helpers check
 * isNotLogin first, so they do nothing for a logged-in user; otherwise they open LoginActivity or
 * show a ToLoginDialog. The remaining methods open auth screens or test scanned text for the
 * waybill-fetch path.
 */
package com.belvaro.driver.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.obnotia.support.ui.web.h5.FkhAppH5TransportPool;
import com.belvaro.authenticator.ui.AuthCarOwnerActivity;
import com.belvaro.common.constant.SystemConfigKey;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.service.LocationUploadService;
import com.belvaro.common.utils.ActivityUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.driver.cache.ConfigCache;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.service.BackLoginService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.LoginActivity;
import com.belvaro.driver.updateLocation.TaskServer;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.widget.ToLoginDialog;

import java.io.File;

public class AppUtils {


	public static String getToken() {
		// Reads the "token" key from the same preference file that loginOut clears and partly
		// restores; "token" is not among the restored keys, so it is gone after logout.
		return SharePrefsFileUtils.getSharePrefsFileValue(FkhApplication.getInstance(), "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "token");
	}

	/**
	 * 当前是否已登录
	 *
	 * @return
	 */
	public static boolean isLogin() {
		// Both parts must hold: a stored token with no cached user, or a cached user with an empty
		// token, still counts as logged out.
		return StringUtils.isNotEmpty(getToken()) && Userdata.getUser() != null;
	}

	/**
	 * 当前是否未登录
	 *
	 * @return
	 */
	public static boolean isNotLogin() {
		return !isLogin();
	}


	/**
	 * 退出登录
	 *
	 * @param context
	 */
	public static void loginOut(Context context) {
		// Runs first, while the user's state is still in place.
		CommonUtils.sendLogs(context);
		FkhApplication ap = FkhApplication.getInstance();
		// 清除配置信息（解除绑定）
		JT808Service mJT808Service = JT808Service.getInstance(context);
		// Reads the user id from the application singleton before the setters below reset that
		// singleton's user fields.
		mJT808Service.cleanUserLocationData(ap.getUserId_2());
		// 清除用户缓存信息
		Userdata.cleanUserData();
		ap.setUser(null);
		ap.setDriverId(-1);
		ap.setUserType(-1);
		ap.setUserName(null);
		ap.setUserCredit(-1);
		ap.setUserAvatar(null);
		ap.setAppkey(null);
		ap.setToken(null);
		ap.setUserPoints(0);
		ap.setAttendanceTimes(0);
		ap.setLastAttendanceTime(null);
		ap.setIsAuthOwner(-1);
		ap.setIsAuthDriver(0);
		ap.setAlreadyCheckPwd(false);
		ap.cleanAuthUserInfo();
		try {
			// Any exception here, including a null manager from getSystemService, is printed and
			// logout continues.
			NotificationManager nmgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nmgr.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		context.stopService(new Intent(context, LocationUploadService.class));
		SystemConfigKey.remove(context, "KGUT");
		LoggerCapture.saveLocation("用户退出登录，关闭定位");
		TaskServer.quit();
		// 清除相对应的本地文件信息，先保留需要留存的值
		String token_value_driver = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "xlogin");
		// Each kept value is read before both files are cleared and written back after, so
		// "xlogin" and the listed settings survive while every other key in the two files, the
		// token included, is dropped.
		String fkhappmm_is_receive_pushmsg = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Receive_PushMsg");
		String fkhappmm_CC3C7D = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_cc3c7d85412b2a725a0bf66bd4a1ff36");
		String fkhappmm_B84521A = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_b84521a9589762564fd7d8e496488fac");
		String fkhappmm_is_show_msgwin = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_ShowMsg_Win");
		String fkhappmm_is_receiver_voice = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Forbid_Receive_Voice");
		String fkhappmm_traffic_city = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "TrafficPeccancyInquiryCity");
		String fkhappmm_traffic_date = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "TrafficPeccancyInquiryDate");
		String fkhappmm_gopaymoney_usebalance = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_df0ec6244ca5fee450e0d8d487da8286");
		String goPayMoneyMode = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "b3e21fb97433f48616d1172655a2638a");
		// Between clearing and rewriting, the background task service is stopped and the run cache
		// is cleaned, so those steps see the files with none of the kept keys.
		SharePrefsFileUtils.clearAllSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8");
		SharePrefsFileUtils.clearAllSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a");
		// 关闭后台服务
		BackTaskService.stopService(context);
		// 清除全局变量
		ConfigCache.cleanRunCache(context);
		// 重新写入本用户本地文件信息
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "xlogin", token_value_driver);
		// Restores the saved values into the same file and key each was read from; the order of
		// writes differs from the reads, which does not matter for key-value storage.
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Receive_PushMsg", fkhappmm_is_receive_pushmsg);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_cc3c7d85412b2a725a0bf66bd4a1ff36", fkhappmm_CC3C7D);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_ShowMsg_Win", fkhappmm_is_show_msgwin);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Forbid_Receive_Voice", fkhappmm_is_receiver_voice);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_b84521a9589762564fd7d8e496488fac", fkhappmm_B84521A);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "TrafficPeccancyInquiryCity", fkhappmm_traffic_city);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "TrafficPeccancyInquiryDate", fkhappmm_traffic_date);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_df0ec6244ca5fee450e0d8d487da8286", fkhappmm_gopaymoney_usebalance);
		SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "b3e21fb97433f48616d1172655a2638a", goPayMoneyMode);
		// Clears a second, separate cache after the preference files are settled.
		CacheUtils.removeAll();
		try {
			// Deletes the contents of two folders under external storage; any failure, such as
			// missing storage access, is swallowed so logout still finishes.
			FileUtils.delAllFile(Environment.getExternalStorageDirectory() + File.separator + "FKH/");
			FileUtils.delAllFile(Environment.getExternalStorageDirectory() + File.separator + "cache");
		} catch (Exception e) {
		}
		// Resets the global flag so the next session starts with the current location hidden.
		Constants.IS_SHOW_CURRENT_LOCATION = false;
		BackLoginService.stopService(context);
		BackTaskService.stopService(context);
	}
	public static void lunchLogin(Context context) {
		// Same as passing back=false, so LoginActivity receives no "goMain" extra.
		lunchLogin(context, false);
	}

	/**
	 * 跳转到登录页面，用于页面不需要登陆，但只有在登录后才能使用的场景
	 *
	 * @param context
	 * @param back    登录完成后原页面是否返回
	 */
	public static void lunchLogin(Context context, boolean back) {
		if (isNotLogin()) {
			Intent mIntent = new Intent(context, LoginActivity.class);
			// Only back=true adds goMain=false; with back=false the extra is absent and
			// LoginActivity's own default applies.
			if (back) {
				mIntent.putExtra("goMain", false);
			}
			ActivityUtils.startActivity(context, mIntent);
		}
	}


	/**
	 * 跳转到登录页面，用于页面不需要登陆，但只有在登录后才能使用的场景
	 *
	 * @param context
	 */
	public static void lunchLoginWithTip(Context context) {
		// Unlike lunchLogin, asks first through a dialog instead of opening the login page
		// directly.
		if (isNotLogin()) {
			ToLoginDialog toLoginDialog = new ToLoginDialog(context);
			toLoginDialog.show();
		}
	}


	public static boolean isScanToFetchWaybill(String content) {
		// Null or empty input gives false; the path may appear anywhere, e.g.
		// "a/scanSend/auth.do?id=1" gives true.
		boolean isScanWaybillUrl = StringUtils.isNotEmpty(content) && content.contains("scanSend/auth.do");
		return isScanWaybillUrl;
	}


	public static void goAuthDriver(Context context) {
		// Reads mobile, user id and channel type from the application singleton at call time and
		// passes them to the H5 transport pool's driver-auth page.
		FkhAppH5TransportPool
				.create().goAuthDriver(context, FkhApplication.getInstance().getUserMobile(),
				FkhApplication.getInstance().getUserId_2(), FkhApplication.getInstance().getAppChannelType());
	}

	public static void goAuthCarOwner(Context context) {
		// Starts the owner-auth screen with no login check of its own.
		Intent intent = new Intent(context, AuthCarOwnerActivity.class);
		context.startActivity(intent);
	}

}
