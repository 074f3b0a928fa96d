package com.belvaro.paylib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 钱包中只需展示调用方传入信息的页面：标题加上传入的每一项参数
 */
public abstract class ExtrasInfoActivity extends CommonAbstractBaseActivity {

	public LinearLayout contentLayout;

	public abstract String getTitleText();

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(30, 30, 30, 30);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackEvent();
			}
		});
		contentLayout.addView(back);
		addLine(getTitleText(), 20);
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				addLine(key + "：" + extras.get(key), 14);
			}
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(contentLayout);
		setContentView(scrollView);
	}

	public TextView addLine(CharSequence text, int sp) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(sp);
		textView.setPadding(0, 10, 0, 10);
		contentLayout.addView(textView);
		return textView;
	}
}
