package com.belvaro.common.ui.app_relate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvaro.common.ui.PlainInfoActivity;

/**
 * 关于我们：应用名称、版本、环境和构建时间。
 */
public class AboutUsActivity extends PlainInfoActivity {

	public static void start(Context context, String env, String buildTime) {
		Intent intent = new Intent(context, AboutUsActivity.class);
		intent.putExtra("env", env);
		intent.putExtra("buildTime", buildTime);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("关于我们");
		addLine("应用", getApplicationInfo().loadLabel(getPackageManager()));
		try {
			addLine("版本", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			addLine("版本", null);
		}
		addLine("环境", getIntent().getStringExtra("env"));
		addLine("构建时间", getIntent().getStringExtra("buildTime"));
	}
}
