package com.belvaro.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.utils.ToastUtil;

/**
 * 拨打电话：makeCall 打开本页，本页把号码交给系统拨号界面后关闭。号码可带或不带 "tel:" 前缀。
 */
@Route(path = "/public/makeCall")
public class CallActivity extends Activity {

	public static final String KEY_PHONE = "phone_number";

	public static void makeCall(Context context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showMessage("电话号码为空");
			return;
		}
		Intent intent = new Intent(context, CallActivity.class);
		intent.putExtra(KEY_PHONE, phone);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String phone = getIntent().getStringExtra(KEY_PHONE);
		if (!TextUtils.isEmpty(phone)) {
			Uri uri = Uri.parse(phone.startsWith("tel:") ? phone : "tel:" + phone.trim());
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		}
		finish();
	}
}
