package com.belvaro.common.ui.updatepassword;

import android.os.Bundle;

import com.belvaro.common.ui.PlainInfoActivity;

/**
 * 忘记密码（登录页打开，不带参数）。
 */
public class BaseForgetPwdActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("忘记密码");
	}
}
