package com.belvaro.paylib.ui;


/**
 * 支付结果
 */
public class PayResultActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "支付结果";
	}
}
