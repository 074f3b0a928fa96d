package com.belvaro.common.ui.test_inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvaro.common.ui.PlainInfoActivity;

/**
 * 内部测试用的配置页（登录页摇一摇打开）：接口地址（写入系统属性 fkh.api.base）、登录账号和密码。
 * “只更新地址”返回 onlyUpdateAddress=true；“登录”返回账号和密码。
 */
public class AppConfigActivity extends PlainInfoActivity {

	public static final String KEY_API_BASE = "fkh.api.base";

	public EditText addressEdit;
	public EditText accountEdit;
	public EditText passwordEdit;

	public static void handleShareToConfig(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, AppConfigActivity.class), requestCode);
	}

	/** 配置页确定返回时为 true */
	public static boolean handleSharkResult(Activity activity, int resultCode, Intent data) {
		return resultCode == Activity.RESULT_OK && data != null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("配置");
		addressEdit = addEdit("接口地址", System.getProperty(KEY_API_BASE));
		accountEdit = addEdit("登录账号", null);
		passwordEdit = addEdit("登录密码", null);
		addButton("只更新地址", true);
		addButton("登录", false);
	}

	private EditText addEdit(String hint, String text) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setText(text);
		content.addView(edit);
		return edit;
	}

	private void addButton(String text, final boolean onlyUpdateAddress) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = addressEdit.getText().toString().trim();
				if (address.length() > 0) {
					System.setProperty(KEY_API_BASE, address);
				}
				Intent data = new Intent();
				data.putExtra("onlyUpdateAddress", onlyUpdateAddress);
				data.putExtra("loginAccount", accountEdit.getText().toString().trim());
				data.putExtra("loginPwd", passwordEdit.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		content.addView(button);
	}
}
