/*
 * Hosts two freight-department fragments, "my" at index 0 and "nearby" at index 1, in a ViewPager
 * under a two-tab strip. The ViewPager and FragmentManager sit in static fields, set by onCreate's
 * injection and setupViewPager, so the static helpers work only after an instance has been
 * created. A later instance overwrites both fields. Switching pages updates the tab background and
 * currentTab, then refreshes the selected fragment. Both fragments are saved and restored through
 * the FragmentManager, and onResume/onPause add the time spent on this screen to the application's
 * online time.
 */
package com.belvaro.driver.ui.freightdept;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.adapterlib.FragmentContentAdatper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;

public class MyFreightDeptActivity extends AbstractBaseActivity {

	/**
	 * Static and filled by ViewInjector.inject, so every static helper below acts on the pager of
	 * the most recently created instance.
	 */
	@ViewResource("viewpager")
	public static ViewPager viewPager;

	public static MyFreightDeptFragment getMyFreightDeptFragment(MyFreightDeptActivity activity){
		return activity.myFreightDeptFragment;
	}
	public static NearbyFreightDeptFragment getNearbyFragment(MyFreightDeptActivity activity){
		return activity.nearbyFreightDeptFragment;
	}

	public static void setTabBackground(final MyFreightDeptActivity activity, final int index){
		activity.setCurrentTabBackground(index);
	}

	public static void initFragment(Fragment fragment) {

		replaceFragment(fragment, true);
	}

	public static void changeFragment(Fragment fragment) {

		replaceFragment(fragment, false);
	}

	/**
	 * Assigned in setupViewPager; replaceFragment fails with a null pointer if called before any
	 * instance has run onCreate.
	 */
	public static FragmentManager fm;

	/**
	 * needReplace true commits without a back-stack entry (initFragment), while false adds one
	 * (changeFragment), so Back then undoes the swap.
	 */
	public static void replaceFragment(final Fragment fragment, final boolean needReplace) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.viewpager, fragment);
		if(!needReplace)
			ft.addToBackStack(null);
		ft.commit();
	}

	public static void changeFragment(final int index) {

		viewPager.setCurrentItem(index);
	}
	public MyFreightDeptFragment myFreightDeptFragment;

	public NearbyFreightDeptFragment nearbyFreightDeptFragment;

	public Context context;

	@Override
	public void initViews() {

	}
	@Override
	public void onUpdateUI(Object obj, boolean isHttpFailed) {}

	private void initExtras() {
		try {
			// Any failure, such as an intent without extras, falls back to the first tab; a
			// missing "currIndex" key also reads as 0.
			currentTab = getIntent().getExtras().getInt("currIndex");
		} catch (Exception e) {
			currentTab = 0;
		}
	}

	@Override
	public void onBackEvent() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfreight_dept);
		context = this;
		ViewInjector.inject(this);
		initExtras();
		setupViewPager(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				onBackEvent();
				// onBackEvent finishes the activity first, then the default handling still runs
				// for the same key.
				return super.onKeyDown(keyCode, event);
			case KeyEvent.KEYCODE_MENU:
				// Returning true consumes the menu key, so nothing else handles it.
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public long pageLoadTime;

	@Override
	public void onPause() {
		super.onPause();
		// A pageLoadTime of 0 means no open interval, and resetting it after adding stops a second
		// onPause from counting twice; resumed at 1000 ms and paused at 4000 ms adds 3000 ms.
		if (pageLoadTime > 0) {
			long onlineTime =
					app.getOnlineTime()
							+ (System.currentTimeMillis() - pageLoadTime);
			app.setOnlineTime(onlineTime);
			pageLoadTime = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		pageLoadTime = System.currentTimeMillis();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putFragment needs a fragment attached to this manager, so only fragments already added
		// are saved; both fields are non-null once setupViewPager has run.
		if (myFreightDeptFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState,
					"mMyFreightDeptFragment", myFreightDeptFragment);
		}
		if (nearbyFreightDeptFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState,
					"mNearbyFreightDeptFragment", nearbyFreightDeptFragment);
		}
		// Saved so setupViewPager can restore the tab, overriding the value initExtras read from
		// the intent.
		outState.putInt("currIndex", currentTab);
	}

	@ViewResource("btn_back")
	public Button btnBack;

	@ViewResource("tv_search_fd")
	public Button btnSearch;

	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		onBackEvent();
	}

	@OnClickEvent("tv_search_fd")
	public void btnSearchFreightDept(View v){
		if (RepeatClickUtils.check()) {
			return;
		}else {
			ActivityUtils.gotoModel(context,SearchFreightDeptActivity.class,null);
		}
	}

	@ViewResource("tv_nearby_freight")
	public TextView nearbyFreightTab;

	@ViewResource("tv_my_freight_dept")
	public TextView myFreightDeptTab;

	@ViewResource("ll_tab_menu")
	public LinearLayout tabMenuLayout;

	@OnClickEvent({ "tv_nearby_freight", "tv_my_freight_dept"

	})
	public void tabMenuOnClickListener(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		// Index 0 is the "my" tab and 1 the "nearby" tab, matching the order fragments are added
		// in setupViewPager; an unknown id falls back to 0.
		int i = 0;
		switch (view.getId()) {
		case R.id.tv_nearby_freight:
			i = 1;
			break;
		case R.id.tv_my_freight_dept:
			break;

		}

		// ViewPager calls onPageSelected only when the item actually changes, and that callback
		// does the background update and the refresh.
		viewPager.setCurrentItem(i);
	}

	public int currentTab = 0;

	public FragmentContentAdatper contentAdapter;

	public ArrayList<Fragment> fragments = null;

	/**
	 * 0 selects the left-tab background and 1 the right; any other index keeps the old background
	 * but is still stored in currentTab.
	 */
	private void setCurrentTabBackground(int i) {
		switch (i) {
		case 0:

			tabMenuLayout
					.setBackgroundResource(R.drawable.tab_left);
			break;
		case 1:

			tabMenuLayout
					.setBackgroundResource(R.drawable.tab_right);
			break;
		}


		currentTab = i;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {

			setTabBackground(MyFreightDeptActivity.this, arg0);
			// The newly shown fragment reloads its data each time its page is selected.
			switch (arg0) {
				case 0:
					getMyFreightDeptFragment(MyFreightDeptActivity.this).refreshData();

					break;
			case 1:
				getNearbyFragment(MyFreightDeptActivity.this).refreshData();

					break;
			}

		}

		public void onPageScrolled(int pos, float arg1, int arg2) {
		}
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private void setupViewPager(Bundle savedInstanceState) {
		fm = getSupportFragmentManager();
		fragments = new ArrayList<>();

		// After a recreation the saved fragments are taken back from the manager; a fragment that
		// was not saved comes back null and is created fresh below.
		if (savedInstanceState != null) {
			myFreightDeptFragment = (MyFreightDeptFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mMyFreightDeptFragment");
			nearbyFreightDeptFragment = (NearbyFreightDeptFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mNearbyFreightDeptFragment");
			currentTab = savedInstanceState.getInt("currIndex");
		}
		if (myFreightDeptFragment == null) {
			myFreightDeptFragment = new MyFreightDeptFragment();
		}
		if (nearbyFreightDeptFragment == null) {
			nearbyFreightDeptFragment = new NearbyFreightDeptFragment();
		}
		// The order of adding defines the page indexes that the tab clicks and
		// setCurrentTabBackground rely on.
		fragments.add(myFreightDeptFragment);
		fragments.add(nearbyFreightDeptFragment);
		contentAdapter = new FragmentContentAdatper(
				getSupportFragmentManager(), fragments);
		setCurrentTabBackground(currentTab);
		viewPager.setAdapter(contentAdapter);
		// ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
		viewPager.setOffscreenPageLimit(0);
		// The listener is attached only after this call, so the initial selection triggers no
		// onPageSelected; the delayed refresh below stands in for it, and it goes to the "my"
		// fragment whatever tab is restored.
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		myFreightDeptFragment.refreshDataDelayed();
	}
}
