package com.belvaro.common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 左中右三个分页的页面：标题、三个标签（下方一条分隔线）、ViewPager。
 * 点标签或滑动切换页面，当前页为 mCurrentIndex。
 */
public abstract class ThreePagerSelectActivity<L extends Fragment, M extends Fragment, R extends Fragment>
		extends CommonAbstractBaseActivity {

	public ViewPager viewpager;
	public LinearLayout ll_tab_menu;
	public TextView tv_left_handle;
	public TextView tv_middle_handle;
	public TextView tv_right_handle;
	/** 标签下的分隔线，默认隐藏 */
	public View v_sparator_line;
	public L leftFragment;
	public M middleFragment;
	public R rightFragment;
	public int mCurrentIndex = 0;

	public abstract L initLeftPagerFragment();

	public abstract M initMiddlePagerFragment();

	public abstract R initRightPagerFragment();

	public abstract void onTitleInflated(ViewGroup parent);

	/** 标签建好之后，设置标签文字、颜色等 */
	public void onTabMenuInitialization(ViewGroup tabMenu) {
	}

	/** 当前标签变化后，默认不变 */
	public void setCurrentTabMenuBackground(ViewGroup tabMenu, int currentPosition) {
	}

	/** 页面全部建好之后 */
	public void onActivityCreatedFinished() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout title = new FrameLayout(this);
		root.addView(title);

		ll_tab_menu = new LinearLayout(this);
		tv_left_handle = addTab(0);
		tv_middle_handle = addTab(1);
		tv_right_handle = addTab(2);
		root.addView(ll_tab_menu);
		v_sparator_line = new View(this);
		v_sparator_line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		v_sparator_line.setVisibility(View.GONE);
		root.addView(v_sparator_line, ViewGroup.LayoutParams.MATCH_PARENT, 1);

		viewpager = new ViewPager(this);
		viewpager.setId(View.generateViewId());
		root.addView(viewpager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		onTitleInflated(title);
		onTabMenuInitialization(ll_tab_menu);

		leftFragment = initLeftPagerFragment();
		middleFragment = initMiddlePagerFragment();
		rightFragment = initRightPagerFragment();
		viewpager.setOffscreenPageLimit(2);
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? leftFragment : position == 1 ? middleFragment : rightFragment;
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);
		onActivityCreatedFinished();
	}

	private TextView addTab(final int index) {
		TextView tab = new TextView(this);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, pad, 0, pad);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(index);
			}
		});
		ll_tab_menu.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return tab;
	}

	private void selectTab(int position) {
		mCurrentIndex = position;
		tv_left_handle.setSelected(position == 0);
		tv_middle_handle.setSelected(position == 1);
		tv_right_handle.setSelected(position == 2);
		setCurrentTabMenuBackground(ll_tab_menu, position);
	}

	public void setLeftTabText(String text) {
		tv_left_handle.setText(text);
	}

	public void setMiddleTabText(String text) {
		tv_middle_handle.setText(text);
	}

	public void setRightTabText(String text) {
		tv_right_handle.setText(text);
	}
}
