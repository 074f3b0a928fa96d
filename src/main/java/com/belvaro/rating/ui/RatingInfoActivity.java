package com.belvaro.rating.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 评价相关页面：显示标题和调用方传入的参数
 */
public abstract class RatingInfoActivity extends CommonAbstractBaseActivity {

	public abstract String getTitleText();

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText(getTitleText());
		title.setTextSize(20);
		root.addView(title);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				TextView line = new TextView(this);
				line.setText(key + "：" + extras.get(key));
				root.addView(line);
			}
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(root);
		setContentView(scrollView);
	}
}
