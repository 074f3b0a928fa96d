package com.belvaro.paylib.ui.security;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 找回支付密码
 */
@Route(path = "/pay/forget/password")
public class ForgetPayPwdActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "找回支付密码";
	}
}
