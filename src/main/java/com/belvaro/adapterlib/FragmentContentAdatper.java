/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.belvaro.adapterlib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面即给定的 fragments。
 */
public class FragmentContentAdatper extends FragmentPagerAdapter {

	public List<? extends Fragment> fragments;

	public FragmentContentAdatper(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, and getItem is then never called.
		return fragments == null ? 0 : fragments.size();
	}
}
