package com.belvaro.paylib.ui.card;

import com.belvaro.paylib.ui.ExtrasInfoActivity;

/**
 * 添加银行卡
 */
public class AddCreditCardActivity extends ExtrasInfoActivity {

	@Override
	public String getTitleText() {
		return "添加银行卡";
	}
}
