/*
 * Inflates the layout named by getLayoutId without attaching it. It stores the view in
 * mContentView before binding so ButterKnife can find the views, then hands it to initView for
 * setup.
 */
package com.obnotia.support.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 布局由 getLayoutId 给出的 Fragment：onCreateView 中建出布局 → initBinderPre（默认 ButterKnife 绑定）
 * → initView。
 */
public abstract class BaseFragment extends Fragment {

	public View mContentView;

	public abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(getLayoutId(), container, false);
		initBinderPre();
		initView(mContentView);
		return mContentView;
	}

	/** 绑定控件 */
	public void initBinderPre() {
		// Overriding this without calling super skips all ButterKnife binding for the subclass.
		ButterKnife.bind(this, mContentView);
	}

	public void initView(View contentView) {
	}
}
