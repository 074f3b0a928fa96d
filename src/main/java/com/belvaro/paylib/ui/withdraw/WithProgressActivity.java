package com.belvaro.paylib.ui.withdraw;

import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 提现进度
 */
public class WithProgressActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "提现进度";
	}
}
