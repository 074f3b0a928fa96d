/*
 * Hosts a two-tab pager of WaybillProcessingFragment pages, in progress and done, created with
 * newInstance(2) and newInstance(3). Tab clicks, a result code and the static changeFragment(int)
 * all move the pager. Each page change refreshes the selected fragment and restyles the title bar
 * and tab strip. The overflow menu applies a freight-status filter to the current tab's fragment
 * and reloads it. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * refreshes the in-progress page. The pager and fragment manager are static so the static helpers
 * can reach them; this means only one instance can own them at a time.
 */
package com.belvaro.driver.ui.waybill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.adapterlib.FragmentContentAdatper;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.overflow.OverflowHelper;
import com.belvaro.common.views.overflow.OverflowItem;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.List;

public class WaybillActivity extends AbstractBaseActivity {
	
	/**
	 * Listens for "com.belvaro.waybill.status.changed" and refreshes only the in-progress page.
	 */
	class WaybillStateChange extends BroadcastReceiver{

		public WaybillStateChange() {
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			LogUtil.d("收到广播");
			if (processingFragment != null) {
				processingFragment.refreshData();				
			}
		}
		
	}
	
	public WaybillStateChange stateChangeReceiver;
	public long pageLoadTime;
	
	public Context context;

	@ViewResource("ll_tab_menu")
	public LinearLayout tabMenuLayout;
	
	@ViewResource("viewpager")
	public static ViewPager viewPager;

	@ViewResource("tv_waybill_processing")
	public TextView processingTab;
	@ViewResource("tv_waybill_done")
	public TextView doneTab;
	
	@ViewResource("titleBar")
	public ToolBar titleBar;

	public FragmentContentAdatper pagerAdapter;

	public WaybillProcessingFragment processingFragment; //运单进行中的fragment

	public WaybillProcessingFragment doneFragment; //运单已完成的fragment
	/**
	 * Assigned in initFragments. replaceFragment relies on it, so it must not be called before an
	 * instance has run initFragments.
	 */
	public static FragmentManager fm = null;//fragamnet的管理器
	public int currentTab = 0;//定义当前选池的tab为0
	public ArrayList<Fragment> fragments = null; //定义一个数组fragamnet
	
	@ViewResource("maskView")
	public View maskView;

	public OverflowHelper overflowHelper;

	/**
	 * 接受intent传过来的数据
	 */
	private void initExtras() {
		try {
			// Missing extras make getExtras() return null, and the catch then falls back to tab 0.
			currentTab = getIntent().getExtras().getInt("currIndex");
		} catch (Exception e) {
			currentTab = 0;
		}
	}

	/**
	 * 动态添加Fragment
	 * 
	 * @param fragment
	 */
	public static void initFragment(Fragment fragment) {
		replaceFragment(fragment, true);
	}

	/**
	 * 动态改变Fragment
	 * 
	 * @param fragment
	 */
	public static void changeFragment(Fragment fragment) {
		replaceFragment(fragment, false);
	}
	//跳转到相应的Fragment界面
	public static void changeFragment(int index){
		viewPager.setCurrentItem(index);
	}

	/**
	 * ViewPager页面切换监听
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			// Selecting a page refreshes only that page's fragment; indices other than 0 and 1
			// only restyle.
			currentTab = index;
			setCurrentTabBackground(index);
			switch (index) {
			case 0:
				processingFragment.refreshData();
				break;
			case 1:
				doneFragment.refreshData();
				break;
			}

		}

		@Override
		public void onPageScrolled(int arg0, float position, int pixels) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is created and registered before the layout and injection. A broadcast that
		// arrives before initFragments sees a null processingFragment, which onReceive checks for.
		stateChangeReceiver = new WaybillStateChange();
		registerWaybillStateChange();
		setContentView(R.layout.activity_waybill);
		initViews();
		context = this;
		// 注入初始化view
		ViewInjector.inject(this);
		// Must run before initFragments, whose saved state can then replace the tab index read
		// from the intent.
		initExtras();
		initFragments(savedInstanceState);
		titleBar.setRightFunClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overflowHelper.showAsDropDown(titleBar.getRightFunArea());
			}
		});
	}
	
	private void registerWaybillStateChange() {
		IntentFilter waybillStatusChanged = new IntentFilter();
		waybillStatusChanged
				.addAction("com.belvaro.waybill.status.changed");
		registerReceiver(stateChangeReceiver, waybillStatusChanged);
	}

	@Override
	public void initViews() {
		overflowHelper = new OverflowHelper(this);
		overflowHelper.setOnMenuClickedListener(new OverflowHelper.OnMenuClickedListener() {
			@Override
			public void onMenuClicked(OverflowItem item) {
				titleBar.setRightButton(item.getTitle());
				// Each item carries its status code as a "type" attachment: 1, 2, or 0 for all.
				// The code is passed to the fragment of the visible tab, which then reloads.
				int type = (Integer) item.getAttach("type");
				switch (currentTab) {
					case 0:
						processingFragment.setQueryFreightStatus(type);
						processingFragment.refreshData();
						break;
					case 1:
						doneFragment.setQueryFreightStatus(type);
						doneFragment.refreshData();
						break;
				}
			}
		});
		List<OverflowItem> mLists = new ArrayList<>();
		OverflowItem collected = new OverflowItem("已收运费");
		collected.attachObject("type", 1);
		mLists.add(collected);
		OverflowItem unpaid = new OverflowItem("未收运费");
		unpaid.attachObject("type", 2);
		mLists.add(unpaid);
		OverflowItem all = new OverflowItem("全部运单");
		all.attachObject("type", 0);
		mLists.add(all);
		overflowHelper.setOverflowItems(mLists);
	}

	@Override
	public void onBackEvent() {

		finish();
	}

	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v) {
		//防止多次点击，堆积activity
		if(RepeatClickUtils.check()){
			return;
		}
		onBackEvent();
	}

	/**
	 * 点击事件跳转到相应的tab界面
	 * 
	 * @param v
	 */
	@OnClickEvent({"tv_waybill_done", "tv_waybill_processing"})
	public void tabMenuOnClickListener(View v) {
		//防止多次点击，堆积activity
		if(RepeatClickUtils.check()){
			return;
		}
		int index = 0;
		if (v.getId() == R.id.tv_waybill_processing){
			index = 0;
		}else if (v.getId() == R.id.tv_waybill_done) {
			index = 1;
		}
		viewPager.setCurrentItem(index);
	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 5 from a launched screen switches to the done tab.
		if(resultCode == 5){
			//跳转到已完成
			viewPager.setCurrentItem(1);
		}

	}

	/**
	 * 初始化
	 */
	private void initFragments(Bundle savedInstanceState) {
		fm = getSupportFragmentManager();
		fragments = new ArrayList<>();
		String fragmentTag = "mWaybillProcessingFragment";

		// Restores the fragments the fragment manager saved under the same tags
		// onSaveInstanceState uses (the base tag plus 2 or 3), so the pager reuses them instead of
		// creating duplicates.
		if (savedInstanceState != null) {
			processingFragment = (WaybillProcessingFragment) getSupportFragmentManager()
					.getFragment(savedInstanceState, fragmentTag + 2);
			doneFragment = (WaybillProcessingFragment) getSupportFragmentManager()
					.getFragment(savedInstanceState, fragmentTag + 3);
			currentTab = savedInstanceState.getInt("currIndex");
		}

		// New fragments are created only when nothing was restored: argument 2 gives the
		// in-progress page and 3 gives the done page.
		if (processingFragment == null) {
			processingFragment = WaybillProcessingFragment.newInstance(2);
		}
		if (doneFragment == null) {
			doneFragment = WaybillProcessingFragment.newInstance(3);
		}
		
		fragments.add(processingFragment);
		fragments.add(doneFragment);
		pagerAdapter = new FragmentContentAdatper(getSupportFragmentManager(), fragments);

		/**
		 * 初始化pager适配器
		 */
		setCurrentTabBackground(currentTab);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Always triggers a delayed load of the in-progress page, even when another tab is
		// restored as current.
		processingFragment.refreshDataDelayed();
	}
	
	private int dpToPx(float dp) {
	    // Uses the system display density. For example, 10 dp at density 2.0 gives 20.0, plus 0.5
	    // makes 20.5, which truncates to 20 px.
	    float density = Resources.getSystem().getDisplayMetrics().density;
	    int pixels = (int) ((dp * density) + 0.5f);
	    return pixels;
	}
	
	private void  setCurrentTabBackground(int index) {
		// Tab 0 sets title-bar right mode 0 and the left background; tab 1 sets mode 3 and the
		// right background. Other indices change only currentTab.
		currentTab = index;
		switch (currentTab) {
		case 0:
			titleBar.setRightMode(0);
			tabMenuLayout.setBackgroundResource(R.drawable.tab_left);
			break;
		case 1:
			titleBar.setRightMode(3);
			tabMenuLayout.setBackgroundResource(R.drawable.tab_right);
			break;
		}
	}

	/**
	 * 动态添加Fragment
	 * 
	 * @param fragment
	 */
	public static void replaceFragment(Fragment fragment, boolean isInitFragment) {
		FragmentTransaction ft = fm.beginTransaction();

		ft.replace(R.id.viewpager, fragment);

		// Only non-initial replacements go on the back stack, so back reverses a change but never
		// the first fragment.
		if (!isInitFragment) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only fragments attached to the manager can be saved; a page that was never added is
		// recreated fresh on restore.
		if (processingFragment.isAdded()) {
			String fragmentTag = "mWaybillProcessingFragment";
			getSupportFragmentManager().putFragment(outState,
					fragmentTag + 2, processingFragment);
		}
		
	    if (doneFragment.isAdded()) {
			String fragmentTag = "mWaybillProcessingFragment";
			getSupportFragmentManager().putFragment(outState, fragmentTag + 3,
					doneFragment);
		}
		outState.putInt("currIndex", currentTab);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key is consumed. The back key finishes the activity and still passes the event
		// to super.
		case KeyEvent.KEYCODE_MENU:
			return true;
		case KeyEvent.KEYCODE_BACK:
			onBackEvent();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateChangeReceiver);
		if (viewPager != null && viewPager.getContext() == this) {
			viewPager = null;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Adds the time since pageLoadTime to the app's online-time total, then resets
		// pageLoadTime to 0 so the same interval is not counted twice.
		if(pageLoadTime > 0) {
			long onlineTime = app.getOnlineTime();
			onlineTime += System.currentTimeMillis() - pageLoadTime;
			app.setOnlineTime(onlineTime);
			pageLoadTime = 0;
		}
	}
	
}
