/*
 * Shows the user's coupons as three MyCouponListFragment pages in a ViewPager, with three tab
 * views above it. Tapping a tab moves the pager. Each page change records the index, highlights
 * the matching tab and reloads that page's list. Across recreation, each attached fragment and the
 * current index are written to the saved-state Bundle and read back in initFragments before the
 * adapter is built. The static pager and FragmentManager fields are shared beyond this instance,
 * and onDestroy clears them only while they still belong to it.
 */
package com.belvaro.fkhcoupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belvaro.adapterlib.FragmentContentAdatper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends CommonAbstractBaseActivity {

	/**
	 * Used as the key both for the launching Intent's extra and for the saved-state entry that
	 * holds the selected page.
	 */
	public static final String KEY_CURR_INDEX = "currIndex";
	public static final String KEY_WITHOUT_USE_FRAGMENT = "mCouponWithoutUseFragment";
	public static final String KEY_USED_FRAGMENT = "mCouponUsedFragment";
	public static final String KEY_TIMEOUT_FRAGMENT = "mCouponTimeoutFragment";

	/**
	 * These page positions match the order in which initFragments adds fragments to the adapter
	 * list, so position 1 is the used-coupon list.
	 */
	public static final int INDEX_WITHOUT_USE = 0;
	public static final int INDEX_WITH_USED = 1;
	public static final int INDEX_TIMEOUT = 2;

	/**
	 * Static, so code without an activity reference can reach the pager.
	 */
	@ViewResource("viewpager")
	public static ViewPager viewPager;
	@ViewResource("ll_tab_menu")
	public LinearLayout tabMenu;
	@ViewResource("tv_coupon_without_used")
	public View withoutUseTab;
	@ViewResource("tv_coupon_already_used")
	public View usedTab;
	@ViewResource("tv_coupon_timeout")
	public View timeoutTab;
	public FragmentContentAdatper adapter;
	public static FragmentManager fm;
	public int currentIndex = INDEX_WITHOUT_USE;

	public ArrayList<Fragment> fragments = null;
	public MyCouponListFragment withoutUseFragment;
	public MyCouponListFragment usedFragment;
	public MyCouponListFragment timeoutFragment;
	public long pageLoadTime;
	/**
	 * Set through onEditStateChange; while true, the back event only clears this flag instead of
	 * finishing.
	 */
	public boolean editing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		context = this;
		ViewInjector.inject(this);

		initExtras();
		initFragments(savedInstanceState);
		if (savedInstanceState == null) {
			withoutUseFragment.refreshDataDelayed();
		}
	}

	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		finish();
	}

	@Override
	public void onBackEvent() {
		if (editing) {
			editing = false;
		} else {
			finish();
		}
	}

	@OnClickEvent("tv_coupon_already_used")
	public void onCouponAlreadyUsedClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		viewPager.setCurrentItem(INDEX_WITH_USED);
	}

	@OnClickEvent("tv_coupon_timeout")
	public void onCouponTimeoutClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		viewPager.setCurrentItem(INDEX_TIMEOUT);
	}

	@OnClickEvent("tv_coupon_without_used")
	public void onCouponWithoutUsedClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		viewPager.setCurrentItem(INDEX_WITHOUT_USE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each field is cleared only if it still refers to this activity's objects, so a reference
		// assigned by another instance is left in place.
		if (viewPager != null && viewPager.getContext() == this) {
			viewPager = null;
		}
		if (fm == getSupportFragmentManager()) {
			fm = null;
		}
	}

	public void onEditStateChange(boolean editing) {
		this.editing = editing;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// putFragment throws for a fragment not held by the manager, so only attached pages are
		// saved. A missing key later restores as null, and initFragments then builds a new
		// instance.
		if (withoutUseFragment.isAdded()) {
			saveFragment(outState, KEY_WITHOUT_USE_FRAGMENT, withoutUseFragment);
		}
		if (usedFragment.isAdded()) {
			saveFragment(outState, KEY_USED_FRAGMENT, usedFragment);
		}
		if (timeoutFragment.isAdded()) {
			saveFragment(outState, KEY_TIMEOUT_FRAGMENT, timeoutFragment);
		}
		outState.putInt(KEY_CURR_INDEX, currentIndex);
	}

	@Override
	public void onUpdateUI(Object result, boolean flag) {

	}

	private void initExtras() {
		try {
			// getExtras() returns null when the Intent has no extras, which makes this throw; that
			// case falls back to the first page. Extras without the key also give 0 from getInt.
			currentIndex = getIntent().getExtras().getInt(KEY_CURR_INDEX);
		} catch (Exception e) {
			currentIndex = INDEX_WITHOUT_USE;
		}
	}

	private void initFragments(Bundle savedInstanceState) {
		pageLoadTime = System.currentTimeMillis();
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();

		// Restored fragments and the saved index take precedence over the Intent's index read in
		// initExtras.
		if (savedInstanceState != null) {
			withoutUseFragment = (MyCouponListFragment) restoreFragment(savedInstanceState, KEY_WITHOUT_USE_FRAGMENT);
			usedFragment = (MyCouponListFragment) restoreFragment(savedInstanceState, KEY_USED_FRAGMENT);
			timeoutFragment = (MyCouponListFragment) restoreFragment(savedInstanceState, KEY_TIMEOUT_FRAGMENT);
			currentIndex = savedInstanceState.getInt(KEY_CURR_INDEX);
		}

		if (withoutUseFragment == null) {
			withoutUseFragment = MyCouponListFragment.getInstance(INDEX_WITHOUT_USE);
		}
		if (usedFragment == null) {
			usedFragment = MyCouponListFragment.getInstance(INDEX_WITH_USED);
		}
		if (timeoutFragment == null) {
			timeoutFragment = MyCouponListFragment.getInstance(INDEX_TIMEOUT);
		}

		fragments.add(withoutUseFragment);
		fragments.add(usedFragment);
		fragments.add(timeoutFragment);

		adapter = new FragmentContentAdatper(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// A limit of 3 with only three pages keeps every fragment alive while swiping, so none is
		// rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// The listener is attached after setCurrentItem, so the initial page never triggers
		// onPageSelected; the highlight and first load are done by hand here. Example: an Intent
		// index of 2 selects timeoutTab and loads timeoutFragment.
		if (savedInstanceState == null && currentIndex == INDEX_WITHOUT_USE) {
			withoutUseTab.setSelected(true);
			withoutUseFragment.refreshDataDelayed();
		} else {
			updateTabSelection(currentIndex);
			switch(currentIndex) {
			case INDEX_WITHOUT_USE:
				withoutUseFragment.refreshDataDelayed();
				break;
			case INDEX_WITH_USED:
				usedFragment.refreshDataDelayed();
				break;
			case INDEX_TIMEOUT:
				timeoutFragment.refreshDataDelayed();
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void initViews() {

	}

	/**
	 * Highlights exactly one tab; a position outside 0 to 2 leaves all three as they were.
	 */
	private void updateTabSelection(int position) {
		switch (position) {
		case INDEX_WITHOUT_USE:
			withoutUseTab.setSelected(true);
			usedTab.setSelected(false);
			timeoutTab.setSelected(false);
			break;
		case INDEX_WITH_USED:
			withoutUseTab.setSelected(false);
			usedTab.setSelected(true);
			timeoutTab.setSelected(false);
			break;
		case INDEX_TIMEOUT:
			withoutUseTab.setSelected(false);
			usedTab.setSelected(false);
			timeoutTab.setSelected(true);
			break;
			default:
				break;
		}
	}

	private void saveFragment(Bundle outState, String key, Fragment f) {
		getSupportFragmentManager().putFragment(outState, key, f);
	}

	private Fragment restoreFragment(Bundle savedInstanceState, String key) {
		return getSupportFragmentManager().getFragment(savedInstanceState, key);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Recorded so that onSaveInstanceState persists the visible page. Each selection
			// reloads that page with refreshData, unlike the delayed load at startup.
			currentIndex = position;
			updateTabSelection(position);
			switch (position) {
			case INDEX_WITHOUT_USE:
				withoutUseFragment.refreshData();
				break;
			case INDEX_WITH_USED:
				usedFragment.refreshData();
				break;
			case INDEX_TIMEOUT:
				timeoutFragment.refreshData();
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Static helpers that let outside code set the tab highlight, or reach the three list
	 * fragments, of a given activity instance.
	 */
	public static void selectTab(MyCouponActivity activity, int position) {
		activity.updateTabSelection(position);
	}

	public static MyCouponListFragment getUsedFragment(MyCouponActivity activity) {
		return activity.usedFragment;
	}

	public static MyCouponListFragment getWithoutUseFragment(MyCouponActivity activity) {
		return activity.withoutUseFragment;
	}

	public static MyCouponListFragment getTimeoutFragment(MyCouponActivity activity) {
		return activity.timeoutFragment;
	}
}
