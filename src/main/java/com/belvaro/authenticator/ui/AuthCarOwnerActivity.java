package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 车主认证
 */
public class AuthCarOwnerActivity extends CommonAbstractBaseActivity {

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		TextView title = new TextView(this);
		title.setText("车主认证");
		title.setTextSize(20);
		title.setPadding(30, 30, 30, 30);
		setContentView(title);
	}
}
