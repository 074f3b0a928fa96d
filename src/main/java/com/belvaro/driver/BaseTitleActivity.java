/*
 * Wraps a layout, inflated by either setContentView overload, in a new vertical LinearLayout that
 * is optionally topped by a TitleBar, then installs that wrapper as the activity's content. The
 * one-argument overload always shows the bar. initTitle and setRightBtnText act on the bar made by
 * the latest setContentView call, so one must run before them.
 */
package com.belvaro.driver;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.driver.widget.TitleBar;

public class BaseTitleActivity extends CommonAbstractBaseActivity {

	public TitleBar mTitleBar;

	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, true);
	}

	public void setContentView(int layoutResID, boolean showTitle) {
		// The layout is inflated with no parent, so its root layout params are dropped; the
		// addView call below gives it MATCH_PARENT in both directions instead.
		View mContentView = getLayoutInflater().inflate(layoutResID, null);
		addView(mContentView, showTitle);

	}

	public void initTitle(String title) {
		mTitleBar.setTitle(title);
	}

	public void setRightBtnText(String text) {
		mTitleBar.setRightBtnText(text);
	}

	private void addView(View mContentView, boolean showTitle) {
		ViewGroup rootView = getRootView();
		// The bar is built even when it is hidden, so the title setters still work but change
		// nothing on screen.
		mTitleBar = new TitleBar(this);
		if (showTitle)
			rootView.addView(mTitleBar, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		rootView.addView(mContentView, LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);
		super.setContentView(rootView);
	}

	private ViewGroup getRootView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

}
