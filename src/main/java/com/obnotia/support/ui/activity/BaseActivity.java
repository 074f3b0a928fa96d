package com.obnotia.support.ui.activity;

import android.os.Bundle;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

import butterknife.ButterKnife;

/**
 * 布局由 getLayout 给出的页面基类：onCreate 中 setContentView(getLayout()) → initBinder（默认 ButterKnife 绑定）
 * → initView。
 */
public abstract class BaseActivity extends CommonAbstractBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = getLayout();
		if (layout != 0) {
			setContentView(layout);
			initBinder();
			initView();
		}
	}

	/** 页面布局，0 为子类自己 setContentView */
	public int getLayout() {
		return 0;
	}

	public void initBinder() {
		ButterKnife.bind(this);
	}

	public void initView() {
	}

	public void showLoading() {
		showLoadingDialog();
	}

	public void hideLoading() {
		dismissLoadingDialog();
	}
}
