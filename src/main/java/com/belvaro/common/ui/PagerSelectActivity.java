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
 * 左右两个分页的页面：标题、两个标签（下方各有一条选中线）、ViewPager。
 * 点标签或滑动切换页面，当前页为 mCurrentIndex，切换时调用 setPagerSelected。
 */
public abstract class PagerSelectActivity<L extends Fragment, R extends Fragment> extends CommonAbstractBaseActivity {

	public ViewPager viewpager;
	public LinearLayout ll_tab_menu;
	public TextView tv_left_handle;
	public TextView tv_right_handle;
	/** 左、右标签下的选中线 */
	public View mLine1;
	public View mLine2;
	public L leftFragment;
	public R rightFragment;
	public int mCurrentIndex = 0;

	protected abstract L initLeftPagerFragment();

	protected abstract R initRightPagerFragment();

	/** 标题区域 */
	public abstract void onTitleInflated(ViewGroup parent);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout title = new FrameLayout(this);
		FrameLayout tab = new FrameLayout(this);
		FrameLayout body = new FrameLayout(this);
		root.addView(title);
		root.addView(tab);
		root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		// 页面和标签都会用到标签文字和选中线（lin1、lin2），所以先建好；标签里会用到页面里找到的控件，
		// 所以先建页面；标题中可能设置标签文字、切换页面，所以最后建标题
		createTabs(tab);
		onCreateBodyPart(body);
		onCreateTabMenu(tab);
		onTitleInflated(title);

		leftFragment = initLeftPagerFragment();
		rightFragment = initRightPagerFragment();
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? leftFragment : rightFragment;
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setPagerSelected(position);
			}
		});
		setPagerSelected(0);
	}

	/** 两个标签已由 createTabs 建好并放进 parent，子类在此设置标签的文字和样式 */
	public void onCreateTabMenu(ViewGroup parent) {
	}

	/** 两个标签，点击切换页面 */
	private void createTabs(ViewGroup parent) {
		ll_tab_menu = new LinearLayout(this);
		ll_tab_menu.setOrientation(LinearLayout.HORIZONTAL);
		tv_left_handle = new TextView(this);
		tv_right_handle = new TextView(this);
		mLine1 = new View(this);
		mLine1.setId(com.belvaro.common.R.id.lin1);
		mLine2 = new View(this);
		mLine2.setId(com.belvaro.common.R.id.lin2);
		addTab(tv_left_handle, mLine1, 0);
		addTab(tv_right_handle, mLine2, 1);
		mLine2.setVisibility(View.INVISIBLE);
		parent.addView(ll_tab_menu);
	}

	private void addTab(TextView text, View line, final int index) {
		LinearLayout item = new LinearLayout(this);
		item.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, pad, 0, pad);
		item.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		line.setBackgroundColor(Color.parseColor("#2B7BE5"));
		item.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, pad / 6);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(index);
			}
		});
		ll_tab_menu.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	/** 页面区域，默认一个 ViewPager */
	public void onCreateBodyPart(ViewGroup parent) {
		viewpager = new ViewPager(this);
		viewpager.setId(View.generateViewId());
		parent.addView(viewpager);
	}

	public void setLeftTabText(String text) {
		tv_left_handle.setText(text);
	}

	public void setRightTabText(String text) {
		tv_right_handle.setText(text);
	}

	/** 选中第 position 页：标签选中状态、选中线 */
	public void setPagerSelected(int position) {
		mCurrentIndex = position;
		setTabMenuBackground(position);
		mLine1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
		mLine2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
		setCurrentTabMenuBackground(position == 0 ? tv_left_handle : tv_right_handle, position);
	}

	/** 标签的选中状态，默认 setTabBackground */
	public void setTabMenuBackground(int position) {
		setTabBackground(position);
	}

	/** 第 position 个标签显示为选中 */
	public void setTabBackground(int position) {
		tv_left_handle.setSelected(position == 0);
		tv_right_handle.setSelected(position == 1);
	}

	/** 当前标签的背景，默认不变 */
	public void setCurrentTabMenuBackground(View tab, int position) {
	}
}
