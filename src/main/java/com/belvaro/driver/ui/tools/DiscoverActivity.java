/*
 * Shows a screen whose only handled action is the back button. onCreate sets the layout, runs
 * FunnyView.inject so the @OnClick handler is bound to it, then runs the base-class setup before
 * initViews.
 */
package com.belvaro.driver.ui.tools;

import android.os.Bundle;
import android.view.View;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;

/**
 * 发现Activity
 *
 */
public class DiscoverActivity extends CommonAbstractBaseActivity
{

	@OnClick(R.id.btn_back)
	public void onBackClick(View view)
	{
		// A true result from RepeatClickUtils.check() drops the tap, so a quick double tap cannot
		// call onBackEvent twice.
		if(RepeatClickUtils.check())return;
		onBackEvent();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover);
		FunnyView.inject(this);
		onInit();
		initViews();
	}
}
