/*
 * Lets the user edit the locality and keyword of a merchant search and returns them to the calling
 * screen. onCreate takes the MerchantListRequest passed in the intent and fills the city button
 * and keyword box from it. It also adds a "nearby" button that fills the city from the app's
 * current province and city. Search writes both fields back into the same request and finishes
 * with SEARCH_WITH_VALUE; back finishes with SEARCH_WITHOUT_VALUE and the request unchanged. Both
 * put the request under the extra key "MerchantListRequest".
 */
package com.belvaro.fkhcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.fkhcoupon.entity.MerchantListRequest;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class CouponSearchActivity extends CommonAbstractBaseActivity {
	@ViewResource("et_search_keyword")
	public EditText keywordEdit;
	@ViewResource("select_provence")
	public CityChoosenButton cityButton;
	
	/**
	 * Request received from the caller; if none was passed, search shows a toast and does nothing.
	 */
	public MerchantListRequest listRequest = null;
	
	/**
	 * Result codes for setResult, so the caller can tell a confirmed search (1) from backing out
	 * (2).
	 */
	public final static int SEARCH_WITH_VALUE = 1;
	
	public final static int SEARCH_WITHOUT_VALUE = 2;

	@Override
	public void initViews() {
	}

	@Override
	public void onUpdateUI(Object data, boolean isRefresh) {
	}

	@OnClickEvent("btn_back")
	public void onBackCliecked(View view){
		if(RepeatClickUtils.check())return;
		onBackEvent();
	}
	@Override
	public void onBackEvent() {
		// Reuses the launching intent as the result data and creates a new one only when it is
		// null.
		Intent intent = getIntent();
		if(null == intent){
			intent = new Intent();
		}
		intent.putExtra("MerchantListRequest", listRequest);
		this.setResult(SEARCH_WITHOUT_VALUE, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_search);
		ViewInjector.inject(this);
		listRequest = (MerchantListRequest)getIntent().getSerializableExtra("MerchantListRequest");
		// Without a request the screen stays open, but the city button and keyword box are left
		// unconfigured.
		if(listRequest == null){
			toast("没有提供默认的搜索条件");
			return;
		}
		
		initViews();
		
		cityButton.setThirdLevelFlag(true);
		cityButton.setCityUnLimitedFlag(true);
		cityButton.setText(listRequest.getLocality());
		keywordEdit.setText(listRequest.getKeyword());
		
		Button functionButton = cityButton.getFunctionButton();
		cityButton.setFunctionLayoutVisibility(true);
		functionButton.setText("附近");
		functionButton.setVisibility(View.VISIBLE);
		functionButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(RepeatClickUtils.check())return;
				String currentPostion = "";
 				// Both the current province and the current city must be non-empty; otherwise
 				// currentPostion stays empty and a failure toast is shown.
 				if (StringUtils.isNotEmpty(getAppForProvinceCheck(CouponSearchActivity.this).getCurrentProvince()) && StringUtils.isNotEmpty(getAppForCityCheck(CouponSearchActivity.this).getCurrentCity())) {
                    // Joined with "-" so that fillCityButton can split it back into province and
                    // city.
                    currentPostion = getAppForProvince(CouponSearchActivity.this).getCurrentProvince() + "-" + getAppForCity(CouponSearchActivity.this).getCurrentCity();
 				}
 				
 				if(StringUtils.isNotEmpty(currentPostion)){
 					applyLocation(CouponSearchActivity.this, cityButton, currentPostion);
 				}else {
 					ToastUtil.showMessage("定位失败");
				}
 				// The chooser is hidden whether or not a location was found.
 				cityButton.hiddenChoosenView();
			}
		});
	}
    public static CommonBaseApplication getAppForCity(CouponSearchActivity activity) {
		return activity.app;
	}
   public static CommonBaseApplication getAppForProvince(CouponSearchActivity activity) {
		return activity.app;
	}
    public static CommonBaseApplication getAppForCityCheck(CouponSearchActivity activity) {
		return activity.app;
	}
    public static CommonBaseApplication getAppForProvinceCheck(CouponSearchActivity activity) {
		return activity.app;
	}
    public static void applyLocation(CouponSearchActivity activity, CityChoosenButton cityChooseButton, String address) {
		activity.fillCityButton(cityChooseButton, address);
	}
    /**
     * Clears the button, then sets the county parts from address split on "-". Example: "A-B"
     * gives ("A", "B", null) and "A-B-C" fills all three. split drops trailing empty strings, so
     * "A-" yields one part and sets ("A", null, null). Four or more parts leave the button
     * cleared.
     */
    private void fillCityButton(CityChoosenButton cityChooseButton, String address) {
		cityChooseButton.setText("");
		cityChooseButton.setCounty(null, null, null);
    	try {
    		if(StringUtils.isNotEmpty(address)){
    			if(address.contains("-")){
        			String[] strings = address.split("-");
        			if(strings.length == 1){
        				cityChooseButton.setCounty(strings[0], null, null);
        				cityChooseButton.setText(address);
        			}else if(strings.length == 2){
        				cityChooseButton.setCounty(strings[0], strings[1], null);
        				cityChooseButton.setText(address);
        			}else if(strings.length == 3){
        				cityChooseButton.setCounty(strings[0], strings[1], strings[2]);
        				cityChooseButton.setText(address);
        			}
        		}else{
        			cityChooseButton.setCounty(address, null, null);
        			cityChooseButton.setText(address);
        		}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@OnClickEvent("btn_reset")
	public void onResetCliecked(View view){
		if(RepeatClickUtils.check())return;
		// Only the views are cleared; listRequest keeps its old values until search is pressed.
		cityButton.setText("");
		keywordEdit.setText("");
	}
	@OnClickEvent("btn_search")
	public void onSearchCliecked(View view){
		if(RepeatClickUtils.check())return;
		// The button's shown text is used as the locality, so after a reset an empty string is
		// sent.
		String locality = cityButton.getText().toString();
		String keyword = keywordEdit.getText().toString();
		
		if(listRequest == null){
			toast("没有提供默认的搜索条件");
			return;
		}
		listRequest.setLocality(locality);
		listRequest.setKeyword(keyword);
		
		Intent intent = getIntent();
		if(null == intent){
			intent = new Intent();
		}
		intent.putExtra("MerchantListRequest", listRequest);
		this.setResult(SEARCH_WITH_VALUE, intent);
		finish();
	} 
}
