/*
 * Shows one button that opens the bank's bind-card flow for the current user. When that flow
 * returns, the page finishes with RESULT_OK so the caller can refresh its card list.
 */
package com.belvaro.paylib.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvaro.paylib.ui.ExtrasInfoActivity;
import com.belvaro.paylib.ui.utils.PayUtils;

/**
 * 添加银行卡：输入支付密码后打开银行的绑卡页面（PayUtils.reqBindBankCard），从银行页面返回后RESULT_OK
 */
public class AddCreditCardActivity extends ExtrasInfoActivity {

	/** 银行绑卡页面的请求码，见 PayUtils.reqBindBankCard */
	public static final int REQUEST_CODE_BIND_CARD = 10;

	public Button bindButton;

	@Override
	public String getTitleText() {
		// A TITLE_TEXT extra replaces the default title.
		String title = getIntent().getStringExtra("TITLE_TEXT");
		return title == null ? "添加银行卡" : title;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		bindButton = addButton("去银行绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayUtils.reqBindBankCard(AddCreditCardActivity.this, app.getUserId_2());
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is checked. The bank page's own result code is ignored, so any
		// return from it counts as done.
		if (requestCode == REQUEST_CODE_BIND_CARD) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
