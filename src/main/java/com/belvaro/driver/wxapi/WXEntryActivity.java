/*
 * Handles WeChat callbacks delivered through ShareSDK's WechatHandlerActivity. A request coming
 * from WeChat relaunches the app's launcher entry. A show request carrying app-extension content
 * displays its extInfo in a toast.
 */
package com.belvaro.driver.wxapi;

import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
		// getLaunchIntentForPackage supplies the same intent the launcher uses for this package.
		PackageManager pm =getPackageManager();
		//start the app's default entry
		startActivity(pm.getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage message) {
		// Null messages and other media types are ignored without any feedback.
		if (message != null && message.mediaObject != null
				&& (message.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
