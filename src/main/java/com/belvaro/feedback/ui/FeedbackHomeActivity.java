package com.belvaro.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 意见反馈首页：进入我的反馈记录
 */
@Route(path = "/feedback/home")
public class FeedbackHomeActivity extends CommonAbstractBaseActivity {

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("意见反馈");
		title.setTextSize(20);
		root.addView(title);
		Button history = new Button(this);
		history.setText("我的反馈");
		history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FeedbackHomeActivity.this, FeedBackHistoryActivity.class));
			}
		});
		root.addView(history);
		setContentView(root);
	}
}
