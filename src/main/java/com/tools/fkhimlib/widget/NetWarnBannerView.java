/*
 * A vertical banner with a red warning line above a grey detail line, built in code and hidden at
 * first. setNetWarnText sets the warning and shows the banner, hideWarnBannerView hides it, and
 * setNetWarnDetailTips only changes the detail text without showing anything.
 */
package com.tools.fkhimlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网络异常提示条：提示文字和详细说明
 */
public class NetWarnBannerView extends LinearLayout {

	private TextView warnText;
	private TextView detailTips;

	public NetWarnBannerView(Context context) {
		super(context);
		init(context);
	}

	public NetWarnBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.parseColor("#FFF1F0"));
		// Padding values are raw pixels, not dp.
		setPadding(20, 10, 20, 10);
		warnText = new TextView(context);
		warnText.setTextColor(Color.parseColor("#FF3333"));
		addView(warnText);
		detailTips = new TextView(context);
		detailTips.setTextColor(Color.parseColor("#666666"));
		addView(detailTips);
		setVisibility(GONE);
	}

	public void setNetWarnText(String text) {
		warnText.setText(text);
		setVisibility(VISIBLE);
	}

	public void setNetWarnDetailTips(String tips) {
		detailTips.setText(tips);
	}

	public void hideWarnBannerView() {
		setVisibility(GONE);
	}
}
