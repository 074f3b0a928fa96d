/*
 * Hosts three merchant lists in a pager, one MerchantListFragment for each category index 0, 1 and
 * 2. All three fragments are given the one merchantListRequest, so locality and keyword filters
 * apply to every tab. The title's search button opens CouponSearchActivity with request code 1.
 * The result is passed to merchantListRequest.valueOf, and then only the current tab's fragment is
 * told to reload.
 */
package com.belvaro.fkhcoupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.ui.ThreePagerSelectActivity;
import com.belvaro.fkhcoupon.entity.MerchantListRequest;

public class MerchantListActivity extends ThreePagerSelectActivity<MerchantListFragment, MerchantListFragment, MerchantListFragment>
        implements View.OnClickListener {
	public static final int INDEX_LIFE = 0;
	public static final int INDEX_ENTERTAINMENT = 1;
	public static final int INDEX_AUTOMOBILE_ACCESSORIES = 2;

	/**
	 * Shared by reference with all three fragments and never reassigned in this class, so filter
	 * changes reach them through this one object.
	 */
	public MerchantListRequest merchantListRequest = new MerchantListRequest();

	@Override
	public void onTabMenuInitialization(ViewGroup leftOrRefleshView) {
		leftOrRefleshView.setBackgroundColor(getResources().getColor(R.color.white));
		v_sparator_line.setVisibility(View.VISIBLE);
		setLeftTabText("生活");
		setMiddleTabText("娱乐");
		setRightTabText("汽配");
		tv_left_handle.setTextColor(this.getResources().getColorStateList(R.color.home_coupon_tab_selected));
		tv_middle_handle.setTextColor(this.getResources().getColorStateList(R.color.home_coupon_tab_selected));
		tv_right_handle.setTextColor(this.getResources().getColorStateList(R.color.home_coupon_tab_selected));

	}

	@Override
	public void onTitleInflated(ViewGroup titleViewGroup) {
		View titleView = View.inflate(this, R.layout.frame_title_with_white_width_wrap_button, titleViewGroup);
		TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		Button btn_top_right = (Button) titleView.findViewById(R.id.btn_top_right);
		tv_title.setText("优惠券");

		btn_top_right.setVisibility(View.VISIBLE);
		btn_top_right.setText("搜索");
		btn_top_right.setOnClickListener(this);

	}

	@Override
	public void onActivityCreatedFinished() {
		super.onActivityCreatedFinished();
		// Vertical padding of 10 px and the page background are set after the base activity has
		// created its views.
		viewpager.setPadding(0, 10, 0, 10);
		viewpager.setBackgroundColor(getResources().getColor(R.color.page_bg));
	}

	@Override
	public MerchantListFragment initLeftPagerFragment() {
		MerchantListFragment listFragment = MerchantListFragment.getInstance(INDEX_LIFE);
		listFragment.setmMerchantListRequest(merchantListRequest);
		return listFragment;
	}

	@Override
	public MerchantListFragment initMiddlePagerFragment() {
		MerchantListFragment listFragment = MerchantListFragment.getInstance(INDEX_ENTERTAINMENT);
		listFragment.setmMerchantListRequest(merchantListRequest);
		return listFragment;
	}

	@Override
	public MerchantListFragment initRightPagerFragment() {
		MerchantListFragment listFragment = MerchantListFragment.getInstance(INDEX_AUTOMOBILE_ACCESSORIES);
		listFragment.setmMerchantListRequest(merchantListRequest);
		return listFragment;
	}

	@Override
	public void setCurrentTabMenuBackground(ViewGroup leftOrRefleshView, int currentPosition) {

	}

	@Override
	public void onClick(View v) {
		// The current request goes to the search screen under the MerchantListRequest extra;
		// request code 1 matches the check in onActivityResult.
		Intent intent = new Intent();
		intent.putExtra("MerchantListRequest", merchantListRequest);
		intent.setClass(getActivity(), CouponSearchActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-cancelled result for code 1 that carries data is handled here.
		if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED && data != null) {
			// Only the visible tab is told to reload; the other tabs are not. An mCurrentIndex
			// outside 0 to 2 reloads the left tab without applying the returned request.
			switch (mCurrentIndex) {
			case INDEX_LIFE:
				merchantListRequest.valueOf((MerchantListRequest) data.getSerializableExtra("MerchantListRequest"));
				leftFragment.handleActivityResult(requestCode, resultCode, data);
				break;
			case INDEX_ENTERTAINMENT:
				merchantListRequest.valueOf((MerchantListRequest) data.getSerializableExtra("MerchantListRequest"));
				middleFragment.handleActivityResult(requestCode, resultCode, data);
				break;
			case INDEX_AUTOMOBILE_ACCESSORIES:
				merchantListRequest.valueOf((MerchantListRequest) data.getSerializableExtra("MerchantListRequest"));
				rightFragment.handleActivityResult(requestCode, resultCode, data);
				break;
			default:
				leftFragment.handleActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
}
