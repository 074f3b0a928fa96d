/*
 * Lets a driver publish an empty-truck notice by choosing a departure city and one or more
 * destination cities. The screen validates the choices, then posts a JSON body to /emptys on a
 * background thread and receives the outcome on mHandler. The handler passes a successful reply to
 * handleEmptyCarResponse. That method clears the destinations, sends the usage log built from
 * logEmptyCarJson, drops the user's cached empty-car list and closes the screen. The chosen cities
 * survive activity recreation through the saved instance state.
 */
package com.belvaro.driver.ui.cars;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogEmptyCarRequest;
import com.belvaro.driver.request.PubCarInfoRequest;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.view.CityChoosenLinearLayout;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.net.HttpURLConnection;
import java.util.Map;

public class PubCarInfoActivity extends AbstractBaseActivity {

	@ViewResource("btn_back")
	public Button backButton;
	
	@ViewResource("ib_cancel_pub")
	public Button cancelPubButton;

	/**
	 * Filled in just before the post is sent, and read by logPubEmptyCar only after the server
	 * accepts the post.
	 */
	public String logEmptyCarJson; // 保存发空车日志json字符串

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pubcar_info);
		// onInit runs before ViewInjector.inject, and initViews runs only after it, because
		// initViews uses injected city widgets that stay null until injection.
		onInit();
		ViewInjector.inject(this);
		initViews();
		// A recreated activity gets back the destination string and departure text that
		// onSaveInstanceState wrote under these same two keys.
		if (savedInstanceState != null) {

			String citys = savedInstanceState.getString("key_citys");
			endCityLayout.setCityString(citys);

			String start = savedInstanceState.getString("key_start");
			startCityButton.setText(start);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys here must match the ones read in onCreate; destinations are saved through
		// getSaveCityString and restored through setCityString.
		outState.putString("key_citys", endCityLayout.getSaveCityString());
		outState.putString("key_start", startCityButton.getText().toString());
	}

	/***
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		// The destination list starts with its first item, and the departure picker is set to no
		// third level with the unlimited choice allowed.
		endCityLayout.addHeadItem();
		startCityButton.setThirdLevelFlag(false);
		startCityButton.setCityUnLimitedFlag(true);
	}

	/***
	 * 返回
	 * 
	 * @param v
	 */
	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v) {
		// Rapid repeat taps, as judged by RepeatClickUtils, are ignored.
		if (RepeatClickUtils.check()) {
			return;
		}
		onBackEvent();
	}

	@ViewResource("tv_car_license_plate_no")
	public TextView licensePlateText;
	@ViewResource("tv_car_brand")
	public TextView carBrandText;
	@ViewResource("tv_car_type")
	public TextView carTypeText;
	@ViewResource("tv_car_length")
	public TextView carLengthText;
	@ViewResource("tv_car_axle_num")
	public TextView axleNumText;
	@ViewResource("tv_car_cargo_tonnage")
	public TextView cargoTonnageText;
	@ViewResource("pubcar_info_start_choosenview")
	public CityChoosenButton startCityButton;
	@ViewResource("ll_dynamic_add_more_endcity")
	public CityChoosenLinearLayout endCityLayout;

	/**
	 * 点击发布空车信息
	 * 
	 **/
	@OnClickEvent("ib_pub_carinf")
	public void btnPubEmptyCarInfoOnClick(View view) {
		if (RepeatClickUtils.check())
			return;

		String start = startCityButton.getText().toString();
		// Departure is checked first and destinations second; either failure shows an alert and
		// sends nothing.
		if (!StringUtils.isNotEmpty(start)) {
			DialogUtils.alert(this, "提示", "出发地不能为空！", "确定", null);
			return;
		}

		if (endCityLayout.getCityListState() != CityChoosenView.ViewState.CHOOSEN_DONE) {
			DialogUtils.alert(this, "提示", "目的地不能为空！", "确定", null);
			return;
		}
		TCAgent.onEvent(app, "发布空车");

		String endCity = endCityLayout.getCityString();
		// The destination string may end with a comma, which is trimmed, so "A,B," becomes "A,B"
		// before it goes into both the request and the log text.
		if (endCity.endsWith(",")) {
			endCity = endCity.substring(0, endCity.length() - 1);
		}

		String currentAddress = app.getCurrentDetailAddr();

		PubCarInfoRequest emptyCarRequest = new PubCarInfoRequest();
		emptyCarRequest.setArrivalCity(endCity);
		emptyCarRequest.setCarInfoId(app.getCarInfoId());

		emptyCarRequest.setCurrentPosition(currentAddress);

		emptyCarRequest.setDepartureCity(start.toString());
		emptyCarRequest.setUserId(app.getUserId_2());
		emptyCarRequest.setLongitude(app.getLongitude());
		emptyCarRequest.setLatitude(app.getLatitude());

		final String pubCarJson = JSONBuilder
				.getPubCarInfoJson(emptyCarRequest);

		// 日志
		LogEmptyCarRequest logemptyReq = new LogEmptyCarRequest();
		logemptyReq.setUserId(String.valueOf(app.getUserId_2()));
		logemptyReq.setOs("Android" + Build.VERSION.RELEASE);
		// The log text joins departure and destinations with '#', for example "A#B,C".
		logemptyReq.setEmptyCarInfo(start.toString() + "#" + endCity);
		logEmptyCarJson = JSONBuilder.getLogEmptyCarJson(logemptyReq);

		// The dialog is dismissed at the top of mHandler.handleMessage, whatever the outcome.
		this.showLoadingDialog();
		// Network I/O runs off the main thread, and results reach the UI only as messages to
		// mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService
							.initRequestInfo();
					requestInfo.setHttpMethod("POST");
					requestInfo.setApiMethod("/emptys");
					requestInfo.setBodyText(pubCarJson);
					HttpResourceRequestService service = new HttpResourceRequestService(
							context, requestInfo);
					ResponseInfo responseInfo = service.requestResource();
					// A null response is reported to mHandler with code 1009, and a thrown
					// exception is reported with code 0.
					if (responseInfo == null) {
						ActivityUtils
								.sendHandlerMessage(
										0,
										Integer.valueOf(1009),
										mHandler);
					} else {
						service.sendHandlerMessage(responseInfo, 1, 0,
								mHandler);
					}

				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0,
							Integer.valueOf(0),
							mHandler);
				}
			}
		}).start();
	}

	@Override
	public void onUpdateUI(Object result, boolean fromCache) {
	}

	@Override
	public void onBackEvent() {
		finish();
	}

	public Map<String, Long> pubCarCacheTimes;
	public Map<String, Long> cityCacheTimes;
	public Map<String, Long> emptyCarCacheTimes;
	public Map<String, Long> lastUpdateTimes;
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to the main thread's looper and may touch views and show toasts.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissLoadingDialog();

				// arg1 carries the HTTP status: 200 and 304 bring the reply JSON in obj, 202 is
				// only logged, and any other status shows the default prompt for that code.
				if (msg.arg1 == HttpURLConnection.HTTP_OK
						|| msg.arg1 == HttpURLConnection.HTTP_NOT_MODIFIED) {

					String reqJson = (String) msg.obj;
					// Only arg2 == 1 reaches handleEmptyCarResponse; any other value goes to
					// onUpdateUI, which does nothing in this class.
					if (msg.arg2 == 1) {
						PubCarInfoActivity.this
								.handleEmptyCarResponse(reqJson);
					} else {
						onUpdateUI(reqJson, true);
					}

				} else if (msg.arg1 == HttpURLConnection.HTTP_ACCEPTED) {
					LoggerCapture.log("+++++++");
				} else {
					String promptString = PromptInfoUtils
							.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, promptString, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				ExceptionCollecter.collect(e);
				// When handling fails, a non-empty String reply is reported along with the user
				// name, and then the generic prompt for code 0 is shown.
				if (msg != null) {
					Object obj = msg.obj;
					if (obj != null && obj instanceof String) {
						String reqJson = (String) obj;
						if (StringUtils.isNotEmpty(reqJson))
							ExceptionCollecter.collect(context, reqJson, ""
									+ app.getUserName());
					}
				}
				String promptString = PromptInfoUtils
						.getDefaultErrorPrompt(0);
				Toast.makeText(context, promptString, Toast.LENGTH_SHORT)
						.show();
				if (Constants.isDevMode)
					e.printStackTrace();
			}
		}
	};

	/**
	 * 发空车,日志
	 */
	private void logPubEmptyCar() {
		FkhLog.logPubEmptyCar(logEmptyCarJson);
	}

	/**
	 * 处理发布空车的返回结果: 通过EntityBuilder.getEmptyCarInfoResp() 方法得到JSON字符串所对应的实体类
	 * BaseResp
	 */
	private void handleEmptyCarResponse(String result) {
		// Destinations are cleared before the result code is checked, so they are emptied on a
		// rejection too and must be picked again.
		clearEndCities();

		BaseResp resp = EntityBuilder.getEmptyCarInfoResp(result);
		if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
			// 访问日志
			logPubEmptyCar();

			// The user's empty-car list entry is removed under the same key from both CacheUtils
			// and the shared preferences file.
			CacheUtils.removeAll(CacheCleanerHelper.getEmptyCarsListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getEmptyCarsListCacheKey(app.getUserId_2()));

			Toast.makeText(context, "发布空车信息成功～",
					Toast.LENGTH_SHORT).show();

			finish();
		} else {
			// On a rejected post the server's message is shown and the screen stays open.
			Toast.makeText(context, resp.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void clearEndCities() {
		endCityLayout.removeAllItem();
	}
}
