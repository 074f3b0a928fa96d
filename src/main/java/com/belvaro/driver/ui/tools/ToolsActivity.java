/*
 * Hub screen for driver tools. Most buttons open NearByServicesActivity with a search keyword and
 * a title resource, and one opens NearbyMileageActivity. The traffic-violation button instead
 * sends a GET through httpHelper and shows a loading dialog. The reply goes to tipGetTraffic,
 * which opens TrafficPeccancyHtmlActivity with the returned address, or to onHttpError;
 * onHttpFinish closes the dialog. onCreate builds httpHelper before initViews and the permission
 * request, because handlers and the location check depend on it and on the injected views.
 */
package com.belvaro.driver.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.NearByServicesActivity;
import com.belvaro.common.ui.NearbyMileageActivity;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.http.HttpHelper;
import com.belvaro.common.utils.http.callback.OnHttpError;
import com.belvaro.common.utils.http.callback.OnHttpFinish;
import com.belvaro.common.utils.http.callback.OnHttpResult;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.config.domain.SingleAppConfigResp;
import com.belvaro.driver.R;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.tools.traffic.TrafficPeccancyHtmlActivity;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Set;

/**
 * 工具Activity
 *
 */
public class ToolsActivity extends AbstractBaseActivity
{
	/**
	 * A result for this request code that is not RESULT_OK makes onActivityResult close this
	 * screen.
	 */
	public static final int REQUEST_CODE = 1001;
	
	@ViewInject(R.id.btn_back)
	public Button btnBack;
	@ViewInject(R.id.tv_nearby_machine)
	public TextView tvNearbyMachine; //附近汽配
	@ViewInject(R.id.tv_nearby_hotel)
	public TextView tvNearbyHotel;//附近宾馆
	@ViewInject(R.id.tv_nearby_parking)
	public TextView tvNearbyParking; //附近停车
	@ViewInject(R.id.tv_nearby_bank)
	public TextView tvNearbyBank; //附近银行
	@ViewInject(R.id.tv_nearby_gas)
	public TextView tvNearbyGas; //附近加油
	@ViewInject(R.id.tv_nearby_repair)
	public TextView tvNearbyRepair; //附近汽修
	@ViewInject(R.id.tv_nearby_mileage)
	public TextView tvNearbyMileage; //附近里程
	@ViewInject(R.id.tv_nearby_insurance)
	public TextView tvNearbyInsurance; //附近险管
	/**
	 * Created in onCreate with this activity; each click handler that sends a request relies on it
	 * being set by then.
	 */
	public HttpHelper httpHelper;
	private void queryTrafficPeccancy()
	{
		// The loading dialog opened here is closed by onHttpFinish.
		showLoadingDialog();
		RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
		requestInfo.setHttpMethod("GET");
		// The same path string appears in the @OnHttpResult and @OnHttpError annotations below;
		// change all three together or the reply no longer reaches its handlers.
		String method = "/appConfig/peccancyQuery/";
		requestInfo.setApiMethod(method);
		httpHelper.sendHttpRequest(method, requestInfo);
	}
	
	@OnHttpResult("/appConfig/peccancyQuery/")
	public void tipGetTraffic(String json)
	{
		// On a PASS_OK result code, the config value is forwarded as the page address; any other
		// code shows the server's message as a toast instead.
		SingleAppConfigResp reps = BaseEntityBuilder.getTemplateResult(json.toString(), SingleAppConfigResp.class);
		if(reps.getRescode()== ResultCode.PASS_OK.getId()){
			Bundle bundle = new Bundle();
			// The key must equal TrafficPeccancyHtmlActivity.KEY_URL, which that screen reads in
			// initViews; otherwise it falls back to its built-in address.
			bundle.putString("key_url", reps.getAppConfig().getConfigValue());
			ActivityUtils.gotoModel(context, TrafficPeccancyHtmlActivity.class,bundle);
		}else{
			Toast.makeText(context, reps.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	@OnClick(R.id.btn_back)
	public void btnBackOnClickListener(View view)
	{
		if(RepeatClickUtils.check())return;
		onBackEvent();
	}
	
	@OnClick(R.id.btn_bank)
	public void btnBankOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		// Each nearby-service button follows this pattern: a fixed search keyword under "keywords"
		// and a string resource id under "pageName" for NearByServicesActivity. Only those two
		// values differ between the buttons.
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "银行");
		bundle.putInt("pageName", R.string.tools_nearby_bank);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	@OnClick(R.id.btn_gas_2)
	public void btnGas2OnClickListener(View view){
		if(RepeatClickUtils.check())return;
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "加气站");
		bundle.putInt("pageName", R.string.tools_nearby_gas2);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	@OnClick(R.id.btn_gas)
	public void btnGasOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "加油站");
		bundle.putInt("pageName", R.string.tools_nearby_gas);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	@OnClick(R.id.btn_hotel)
	public void btnHotelOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "宾馆");
		bundle.putInt("pageName", R.string.tools_nearby_hotel);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
		}
	
	@OnClick(R.id.btn_insurance)
	public void btnInsuranceOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		// Shows only a toast; no screen is opened for this button.
		Toast.makeText(context, "该功能筹备中，敬请期待～", Toast.LENGTH_SHORT).show();
	}
	
	 @OnClick(R.id.btn_machine)
	 public void btnMachineOnClickListener(View view)
	{
		 if(RepeatClickUtils.check())return;
			Bundle bundle = new Bundle();
			bundle.putString("keywords", "汽配");
			bundle.putInt("pageName", R.string.tools_nearby_machine);
			ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	 
	 @OnClick(R.id.btn_mileage)
	 public void  btnMileageOnClickListener(View view){
		 if(RepeatClickUtils.check())return;
			// NearbyMileageActivity gets an empty bundle, unlike the keyword-based service
			// buttons.
			Bundle bundle = new Bundle();
			ActivityUtils.gotoModel(context, NearbyMileageActivity.class,bundle);
	 }
	@OnClick(R.id.btn_parking)
	public void btnParkingOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "停车场");
		bundle.putInt("pageName", R.string.tools_nearby_parking);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	@OnClick(R.id.btn_repair)
	public void btnRepairOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		Bundle bundle = new Bundle();
		bundle.putString("keywords", "汽修");
		bundle.putInt("pageName", R.string.tools_nearby_repair);
		ActivityUtils.gotoModel(context, NearByServicesActivity.class,bundle);
	}
	
	@OnClick(R.id.btn_traffic_peccancy_inquiry)
	public void btnTrafficPeccancyInquiryOnClickListener(View view){
		if(RepeatClickUtils.check())return;
		// Unlike the other buttons, this one makes a network round trip before any screen opens.
		queryTrafficPeccancy();
	}
	
	@Override
	public void initViews()
	{
		// Location is requested only while the app holds no current detail address. The callback
		// ignores its result, so this screen uses nothing from it directly.
		if(StringUtils.isEmpty(app.getCurrentDetailAddr())){
			BDLocationService.startLocation(context, new ILocationResult() {
				
				@Override
				public void onLocationFinished(LocationHolder locationHolder)
				{
				}
			});
		}
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for REQUEST_CODE are checked; any result code other than RESULT_OK closes
		// this screen.
		if (REQUEST_CODE == requestCode && resultCode != RESULT_OK) {
			finish();
		}
	}


	@Override
	public void onBackEvent()
	{
		// Back simply closes this screen; no result is set for the caller.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		onInit();
		// Here injection runs after onInit, while DiscoverActivity injects before it.
		FunnyView.inject(this);
		httpHelper = new HttpHelper(this);
		// initViews runs once here and again from the first permission callback. If the address is
		// still empty, location can therefore be started twice.
		initViews();
		// The first callback re-runs initViews and the second closes the screen; neither uses
		// isSuccess or the denied set.
		PermissionUtil.applyLocationPermission(this,
				new IPermissionCallback() {
					@Override
					public void onPermissionResult(boolean isSuccess,
							Set<String> pDeniedPermission) {
						initViews();
					}
				}
		, new IPermissionCallback() {
					@Override
					public void onPermissionResult(boolean isSuccess,
							Set<String> deniedPermission) {
						finish();
					}
				});
	}
	
	@Override
	public void onUpdateUI(Object data, boolean isRefreshMode)
	{
	}
	
	@OnHttpFinish
    public void onHttpFinish() {
        // Pairs with showLoadingDialog in queryTrafficPeccancy.
        dismissLoadingDialog();
    }
	
	@OnHttpError("/appConfig/peccancyQuery/")
	public void onHttpError(int errorCode)
	{
		// The numeric error code is turned into a default prompt text and shown as a short toast.
		String message = PromptInfoUtils.getDefaultErrorPrompt(errorCode);
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
