package com.belvaro.common.ui.app_relate;

import android.os.Bundle;
import android.view.View;

import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.PlainInfoActivity;

/**
 * 联系我们：客服电话，点击拨打。
 */
public class ContactUsActivity extends PlainInfoActivity {

	public static final String SERVICE_PHONE = "4000000000";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("联系我们");
		addLine("客服电话", SERVICE_PHONE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallActivity.makeCall(ContactUsActivity.this, SERVICE_PHONE);
			}
		});
	}
}
