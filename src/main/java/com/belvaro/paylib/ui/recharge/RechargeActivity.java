package com.belvaro.paylib.ui.recharge;

import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 余额充值
 */
public class RechargeActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "余额充值";
	}
}
