package com.belvaro.common.ui;

import android.os.Bundle;

/**
 * 附近服务：pageName 为标题（字符串资源），keywords 为要找的服务（如“加油站”）。
 */
public class NearByServicesActivity extends PlainInfoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pageName = getIntent().getIntExtra("pageName", 0);
		String keywords = getIntent().getStringExtra("keywords");
		setTitle(pageName != 0 ? getString(pageName) : keywords);
		addLine("搜索", keywords);
		if (app != null) {
			addLine("当前位置", app.getLongitude() + "," + app.getLatitude());
		}
	}
}
