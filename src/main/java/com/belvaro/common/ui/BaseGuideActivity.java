package com.belvaro.common.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 引导页：左右翻看 getImgIds 的图片，最后一页显示“同意并开始使用”和“不同意”。
 * 同意：saveAgree(true) → setinitData → onStartUseApp；不同意：saveAgree(false) 并关闭。
 */
public abstract class BaseGuideActivity extends CommonAbstractBaseActivity {

	public ViewPager viewPager;
	public View startLayout;

	public abstract int[] getImgIds();

	/** 保存是否同意用户协议与隐私政策 */
	public abstract void saveAgree(boolean isAgreed);

	/** 首次使用时写入的初始数据 */
	public abstract void setinitData();

	/** 进入应用 */
	public abstract void onStartUseApp();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
		final int[] imgIds = getImgIds();

		FrameLayout root = new FrameLayout(this);
		viewPager = new ViewPager(this);
		root.addView(viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgIds.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(BaseGuideActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(imgIds[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		buttons.setGravity(Gravity.CENTER_HORIZONTAL);
		Button start = new Button(this);
		start.setText("同意并开始使用");
		start.setTextColor(Color.WHITE);
		start.setBackgroundColor(Color.parseColor("#2B7BE5"));
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAgree(true);
				setinitData();
				onStartUseApp();
			}
		});
		buttons.addView(start);
		Button refuse = new Button(this);
		refuse.setText("不同意");
		refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAgree(false);
				finish();
			}
		});
		buttons.addView(refuse);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
		root.addView(buttons, lp);
		startLayout = buttons;
		setContentView(root);

		showStartOnLastPage(0, imgIds.length);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showStartOnLastPage(position, imgIds.length);
			}
		});
	}

	private void showStartOnLastPage(int position, int count) {
		startLayout.setVisibility(position >= count - 1 ? View.VISIBLE : View.GONE);
	}
}
