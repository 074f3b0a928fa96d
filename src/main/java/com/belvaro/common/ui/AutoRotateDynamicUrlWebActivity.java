/*
 * Web page activity that lets the starting Intent override the screen orientation after the parent
 * has set up the page.
 */
package com.belvaro.common.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * 可旋转的配置网址网页：ChangeDefaultOrientation 为 true 时按 ORIENTATION 设置方向
 * （-1 为跟随设备旋转）。
 */
public class AutoRotateDynamicUrlWebActivity extends CommonDynamicUrlWebActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the flag ORIENTATION is ignored; with the flag but no ORIENTATION,
		// SCREEN_ORIENTATION_UNSPECIFIED is used.
		if (getIntent().getBooleanExtra("ChangeDefaultOrientation", false)) {
			setRequestedOrientation(getIntent().getIntExtra("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
		}
	}
}
