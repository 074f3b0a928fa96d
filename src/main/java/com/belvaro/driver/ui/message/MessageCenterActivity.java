/*
 * Adds a bottom banner ad to the inherited message center screen. After the parent's onCreate, the
 * ad container is looked up and a banner is loaded into it with this screen's ad slot id.
 * onDestroy releases the banner after the parent's own teardown. setEditState keeps the banner's
 * visibility in step with the edit mode of the current pager page.
 */
package com.belvaro.driver.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obnotia.support.ad.csj.FkhCsjAd;
import com.belvaro.driver.R;
import com.belvaro.message.ui.MsgCenterActivity;

public class MessageCenterActivity extends MsgCenterActivity {

	public FrameLayout adContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adContainer = (FrameLayout) findViewById(R.id.adContainer);
		FkhCsjAd.loadBannerAd(this, getAdCodeId(), adContainer, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FkhCsjAd.destroyBannerAd();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_template_three_select_pager_bottom_ad;
	}

	// Hide the banner while the current page is in edit mode
	@Override
	public void setEditState() {
		super.setEditState();
		// Pages 0 and 1 are checked through the left and middle fragments. Page 2 has no edit
		// check here, so the banner is always shown on it.
		int currentIndex = viewpager.getCurrentItem();
		if(currentIndex == 0){
			if(getLeftFragment().isEditEnable()){
				adContainer.setVisibility(View.GONE);
			}else{
				adContainer.setVisibility(View.VISIBLE);
			}
		}else if(currentIndex == 1){
			if(getMiddleFragment().isEditEnable()){
				adContainer.setVisibility(View.GONE);
			}else{
				adContainer.setVisibility(View.VISIBLE);
			}
		}else if(currentIndex == 2){
			adContainer.setVisibility(View.VISIBLE);
		}
	}

	public String getAdCodeId() {
		return "952819091";
	}
}
