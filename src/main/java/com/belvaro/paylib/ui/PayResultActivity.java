/*
 * Shows a payment result message and, when a target class is given, a button that opens that class
 * and closes this page.
 */
package com.belvaro.paylib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvaro.common.utils.actUtils.ActivityUtils;

/**
 * 支付结果：显示key_pay_result_content；按钮（标题key_pay_result_title）打开key_pay_result_class，参数为key_pay_result_bundle
 */
public class PayResultActivity extends ExtrasInfoActivity {

	public Button nextButton;

	@Override
	public String getTitleText() {
		return "支付结果";
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, final Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		addLine(intent.getStringExtra("key_pay_result_content"), 18);
		final String nextClass = intent.getStringExtra("key_pay_result_class");
		// The button appears only when a target class name was passed. Without it the page just
		// shows the message.
		if (nextClass != null) {
			nextButton = addButton(intent.getStringExtra("key_pay_result_title"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtils.gotoModel(context, nextClass, intent.getBundleExtra("key_pay_result_bundle"));
					// Finishing removes the result page, so pressing back from the next page skips
					// it.
					finish();
				}
			});
		}
	}
}
