package com.belvaro.paylib.ui.security;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 设置支付密码
 */
@Route(path = "/pay/forget/set")
public class SetPayPasswdActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "设置支付密码";
	}
}
