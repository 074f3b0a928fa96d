/*
 * Base for wallet pages whose views are built in code instead of from layout files.
 * doInitSubOnCreate builds a vertical layout inside a ScrollView, with a back button and then a
 * title line taken from getTitleText(). Subclasses call it first and then add rows with addLine,
 * addEdit and addButton, which all append to contentLayout in the order they are called.
 */
package com.belvaro.paylib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 钱包中用代码搭建的简单页面：返回按钮、标题，子类再加上自己的行和控件
 */
public abstract class ExtrasInfoActivity extends CommonAbstractBaseActivity {

	/**
	 * Null until doInitSubOnCreate runs, so the add helpers only work after the super call.
	 */
	public LinearLayout contentLayout;

	public abstract String getTitleText();

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// These padding values are raw pixels, not dp.
		contentLayout.setPadding(30, 30, 30, 30);
		addButton("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackEvent();
			}
		});
		// The title is added after the back button, so on screen it sits under the button.
		addLine(getTitleText(), 20);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(contentLayout);
		setContentView(scrollView);
	}

	/**
	 * The size is in sp because TextView.setTextSize(float) uses sp. The new view is returned so
	 * callers can style it further.
	 */
	public TextView addLine(CharSequence text, int sp) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(sp);
		textView.setPadding(0, 10, 0, 10);
		contentLayout.addView(textView);
		return textView;
	}

	public EditText addEdit(String hint, int inputType) {
		EditText editText = new EditText(this);
		editText.setHint(hint);
		editText.setInputType(inputType);
		contentLayout.addView(editText);
		return editText;
	}

	public Button addButton(String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		contentLayout.addView(button);
		return button;
	}
}
