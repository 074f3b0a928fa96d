package com.belvaro.driver.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.obnotia.support.ad.FkhAd;
import com.belvaro.common.ad.AdLocation;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.log.DCLogger;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.update.UpdateUtils;
import com.belvaro.common.utils.FkhUriFixUtils;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.BadgeView;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.cache.ConfigCache;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogLoginRuquest;
import com.belvaro.driver.request.PlatformEntity;
import com.belvaro.driver.service.AdService;
import com.belvaro.driver.service.BackLoginService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.driver.ui.cargo.CargoListFragment;
import com.belvaro.driver.ui.cars.EmptyCarMgmtFragment;
import com.belvaro.driver.ui.fragment.MyInfoFragment;
import com.belvaro.driver.ui.product.ProductUtil;
import com.belvaro.driver.ui.transport.TransportUtils;
import com.belvaro.driver.ui.waybill.WaybillMgrtFragment;
import com.belvaro.driver.ui.waybill.WaybillProcessingFragment;
import com.belvaro.driver.updateLocation.protectlocation.ScreenManager;
import com.belvaro.driver.updateLocation.protectlocation.ScreenReceiverUtil;
import com.belvaro.driver.utils.AppManager;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.service.PushMsgUtils;
import com.belvaro.module.dangjian.ui.PartyActivityHomeFragment;
import com.tendcloud.tenddata.TCAgent;
import com.tools.permission.interfaces.IPermissionCallback;
import com.tools.fkhimlib.ui.ChatHomeActivity;

import java.util.Set;

import kr.co.namee.permissiongen.PermissionSuccess;

public class HomeFrameActivity extends AbstractBaseActivity {
	public static HomeFrameActivity instance;

	@ViewInject(R.id.home_frame_fragment_layout)
	public LinearLayout fragmentLayout;
	@ViewInject(R.id.home_frame_cargo)
	public TextView cargoTab;
	@ViewInject(R.id.home_frame_empty_car)
	public TextView emptyCarTab;
	@ViewInject(R.id.home_frame_tools)
	public View toolsTab;
	@ViewInject(R.id.home_text_dj)
	public TextView dangjianText;
	@ViewInject(R.id.home_frame_dangjian)
	public View dangjianTab;
	@ViewInject(R.id.home_frame_myinfo)
	public LinearLayout myInfoTab;
	@ViewInject(R.id.home_frame_myinfo_textview)
	public TextView myInfoTextView;
	@ViewInject(R.id.home_frame_im_textview)
	public TextView imTextView;

	@ViewInject(R.id.title_recent)
	public TextView recentTitle;
	@ViewInject(R.id.showChat)
	public ImageView chatImage;
	public int unreadCount;


	public BadgeView badgeView;
	public FkhApplication app;
	public long lastBackPressTime;

	public Fragment currentFragment;
	public CargoListFragment cargoFragment;
	public EmptyCarMgmtFragment emptyCarFragment;
	// 进行中的运单
	public WaybillProcessingFragment waybillProcessingFragment;
	public WaybillMgrtFragment waybillMgrtFragment;//订单管理
	public PartyActivityHomeFragment partyFragment;
	public MyInfoFragment myInfoFragment;
	public static HomeFrameActivity getInstance() {
		return instance;
	}
	public static final int REQUEST_CODE_PUB_EMPTY_CAR = 1;// 发布空车
	public boolean isUpdate = true;
	public int currentPage = 0;
	public ExitApp exitReceiver;
	public ScreenManager screenManager;
	public static final int WAIT_SHOW_GUID = 2000;
	public ScreenReceiverUtil screenReceiver;
	private AMapLocationClient mLocationClient;
	/**
	 * Screen off starts the ScreenManager activity and screen on finishes it. screenManager is set
	 * in initScreenReceiver before this listener is registered.
	 */
	public ScreenReceiverUtil.SreenStateListener screenListener = new ScreenReceiverUtil.SreenStateListener() {
		/**
		 * 屏幕锁屏
		 **/
		@Override
		public void onSreenOff() {
			LoggerCapture.saveLocation("SportsActivity onSreenOff");
			getScreenManager(HomeFrameActivity.this).startActivity();
		}


		/**
		 * 屏幕解锁
		 */
		@Override
		public void onSreenOn() {
			LoggerCapture.saveLocation("SportsActivity onSreenOn");
			getScreenManager(HomeFrameActivity.this).finishActivity();
		}

		/**
		 * 屏幕解锁后并跳过锁屏输入界面
		 */
		@Override
		public void onUserPresent() {

		}
	};

	/** 广告的倒计时对象 */
	public CountDownTimer adCountDownTimer = null;
	/**
	 * Routes background HTTP results. arg1 carries the status and 304 counts as success like 200.
	 * arg2 2 is the unread-count reply from requestPushs, arg2 3 is dropped, and anything else is
	 * handed to onUpdateUI as a String, with what == 1 as the flag. A failure is collected
	 * together with the raw JSON and the user name.
	 */
	public Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissLoadingDialog();
				if (msg.arg1 == 200 || msg.arg1 == 304) {
					if (msg.arg2 == 2) {
						forwardUpdateMsgNum(HomeFrameActivity.this,msg.obj.toString());
						return;
                    }else  if (msg.arg2 == 3) {
						return;
					}
					String resultJson = (String) msg.obj;
					forwardUpdateUI(HomeFrameActivity.this, resultJson, msg.what == 1);
				}else  if (msg.arg1 == 202) {
					System.out.println("+++++++");
				}
			} catch (Exception ex) {
				ExceptionCollecter.collect(ex);
				if(msg!=null && msg.obj!=null && msg.obj instanceof String){
					String resultJson = (String) msg.obj;
					if(StringUtils.isNotEmpty(resultJson)){
						ExceptionCollecter.collect(getErrorContext(HomeFrameActivity.this), resultJson,""+app.getUserName());
					}
				}
				if (Constants.isDevMode)
					ex.printStackTrace();
			}

		}
	};

	public static ScreenManager getScreenManager(HomeFrameActivity activity) {
		return activity.screenManager;
	}

	public static Context getActivityContext(HomeFrameActivity activity) {
		return activity.context;
	}

	public static CargoListFragment getCargoListFragment(HomeFrameActivity activity) {
		return activity.cargoFragment;
	}

	public static Context getRequestContext(HomeFrameActivity activity) {
		return activity.context;
	}

	public static Context getErrorContext(HomeFrameActivity homeFrameActivity) {
		return homeFrameActivity.context;
	}

	public static void refreshTransportDetail(HomeFrameActivity homeFrameActivity) {
		homeFrameActivity.loadCurrentTransportDetail();
	}

	public static void forwardUpdateMsgNum(HomeFrameActivity homeFrameActivity, String resultJson) {
		homeFrameActivity.updateLatestMsgNum(resultJson);
	}

	public static void forwardUpdateUI(HomeFrameActivity homeFrameActivity, Object result, boolean b) {
		homeFrameActivity.onUpdateUI(result,b);
	}
	/**
	 * Runs the request on a new thread and returns the result through mHandler with code 2, so
	 * handleMessage sends it to updateLatestMsgNum. A null response sends 1009 instead. This runs
	 * on every resume and every tab switch.
	 */
	private void requestPushs(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					RequestInfo mRequestInfo = HttpHeadersService.initRequestInfo();
					mRequestInfo.setHttpMethod("GET");
					mRequestInfo.setApiMethod("/pushs/"+app.getDriverId());
					HttpResourceRequestService httpResourceRequestService = new HttpResourceRequestService(getRequestContext(HomeFrameActivity.this), mRequestInfo);
					ResponseInfo responseInfo =httpResourceRequestService.requestResource();
					if (null == responseInfo) {
						ActivityUtils.sendHandlerMessage(0, 1009, mHandler);
						return;
					}
					httpResourceRequestService.sendHandlerMessage(responseInfo, 2, 0,mHandler);
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
				}
			}
		}).start();
	}

	@Override
	public void installAppContext(Application application) {
		super.installAppContext(application);
		app = (FkhApplication) application;
	}

	/**
	 * Order matters. setContentView must run before FunnyView.inject so the injected views exist.
	 * Injection must come before initViews, whose onPageSelected touches the tab views. initViews
	 * must run before handleIntentExtras, which uses cargoFragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.printBigLog("HomeFrameActivity onCreate=============");
		instance = this;
		setContentView(R.layout.activity_home_frame);
		// The SDK is initialised once per process and skipped once mIsInitSdkOk is set.
		if(app!=null && !app.mIsInitSdkOk) {
			LogUtil.printBigLog("HomeFrameActivity initSdk");
			app.initSdk(true);
		}
		loadPublicConfigs();
		onInit();
		FunnyView.inject(this);

		if (ProductUtil.shouldDisplayAdView(this)) {
			// 获取广告信息（第一个：司机，第二个：党员）
			AdService.getAdFromService(context, "DRIVER_HOMEPAGE_BANNER_AD001", "DRIVER_APP_PARTY_MEMBER_BANNER_AD001");
		}

		initViews();
		initData();
		showCurrentLocation();
		handleIntentExtras(getIntent());
		startBackServices();
		initScreenReceiver();
		checkWeakPassword();
		initReserved();
		startLocationTracking();
		app.isTestAccount();
		registerExitReceiver();
		app.initAdSdk();
		FkhUriFixUtils.clearCache(this);
	}


	/**
	 * The action name comes from the application, and any broadcast with it finishes this
	 * activity. Unregistered in onDestroy.
	 */
	private void registerExitReceiver() {
		exitReceiver = new ExitApp();
		IntentFilter filter = new IntentFilter();
		filter.addAction(app.getExitAppBroadCastName());
		registerReceiver(exitReceiver, filter);
	}

	private void initReserved() {


	}

	private void initScreenReceiver() {
		screenReceiver = new ScreenReceiverUtil(this);
		screenManager = ScreenManager.getScreenManagerInstance(this);
		screenReceiver.setScreenReceiverListener(screenListener);
	}

	private void startBackServices() {
		BackLoginService.startService(this);
		BackTaskService.startService(this);
	}

	private void loadPublicConfigs() {
		PublicModel.getConfigs();
	}

	private void startLocationTracking() {
		// Each call stops and replaces any earlier client, including the call from
		// permissionSuccess.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = new AMapLocationClient(getApplicationContext());
		mLocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
			}
		});
		mLocationClient.startLocation();

	}

	/**
	 * Constants.IS_SHOW_CURRENT_LOCATION limits this to one attempt. The flag is set even when no
	 * address is known, so the toast is not retried later.
	 */
	private void showCurrentLocation() {
		if(!Constants.IS_SHOW_CURRENT_LOCATION){
			if(StringUtils.isNotEmpty(app.getCurrentDetailAddr())){
				Toast.makeText(context, "定位成功！你当前位于："+app.getCurrentDetailAddr(), Toast.LENGTH_SHORT).show();
				checkLastLoginTime();
			}
			Constants.IS_SHOW_CURRENT_LOCATION = true;
		}
	}

	private void checkLastLoginTime(){
		String lastLoginTime = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "_df0ec6244ca5fee450e0d8d487da8286");
		if (lastLoginTime != null) {
			long lastTime = 0;
			try {
				// An unparseable value leaves lastTime at 0.
				lastTime = Long.valueOf(lastLoginTime);
			} catch (Exception e) {
			}
			long nowTime = System.currentTimeMillis();
			// 30 * 60 * 1000 = 1,800,000 ms, thirty minutes since the stored time.
			if (nowTime - lastTime < 30 * 60 * 1000) {

			}
		}
	}


	private void initData() {
		// Push messages start only after the user has agreed.
		if(CommonUtils.isAgree(this)){
			PushMsgUtils.startPushService(context);
		}
	}


	private void checkWeakPassword() {
		// Checks only while the app has not marked the password as checked.
		if(!app.isAlreadyCheckPwd()){
			com.belvaro.common.utils.CommonUtils.detectWeakPassword(app,  this,AppManager.getDecPWd(this));
		}
	}


	/**
	 * Clears the field, so calling this twice does nothing the second time.
	 */
	private void cancelAdTimer() {
		if (adCountDownTimer != null) {
			adCountDownTimer.cancel();
			adCountDownTimer =null;
		}
	}

	private void loadCurrentTransportDetail() {
		// Opens the current transport detail with whatever the service returns. Triggered by the
		// new_task or update_task flag and by an update result of 1.
		TransportDetailServiceImpl.getCurrentTransportDetail(app.getUserId_2(), new IResultListener<DriverCurrentBillResp>() {
			@Override
			public void onResult(DriverCurrentBillResp resp) {
				TransportUtils.goTransportDetail(getActivityContext(HomeFrameActivity.this), resp);
			}
		});
	}

	/**
	 * "position" is 1-based, and 0 or a missing value keeps the current page. For example 3
	 * selects page 2, the tools tab. cargoFragment must already exist when key_start_city is
	 * present.
	 */
	private void handleIntentExtras(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			String startCity = intent.getExtras().getString("key_start_city");
			if (startCity != null) {
				cargoFragment.setStartCity(startCity);
				cargoFragment.clearEndCity();
				TCAgent.onEvent(app, "\u67e5\u627e\u8d27\u6e90");
			}
			int position = intent.getExtras().getInt("position");
			if (position > 0) {
				position--;
				onPageSelected(position);
			}
			if ("new_task".equals(intent.getStringExtra("flag")) || "update_task".equals(intent.getStringExtra("flag"))) {
				loadCurrentTransportDetail();
			}
		}
	}

	private void checkForUpdate() {
		UpdateUtils.checkForUpdate(this, ProductUtil.getAppVersionType(context), new IResultListener<Integer>() {
			@Override
			public void onResult(Integer result) {
				// A null result is ignored.
				if (result != null) {
					if (result.intValue() == 1) {
						refreshTransportDetail(HomeFrameActivity.this);
					} else {
						result.intValue();
					}
				}
			}
		});
	}

	/**
	 * Any failure is swallowed so the login log never interrupts startup. The coordinates are sent
	 * as "lat,lon" and the resolution as "width*height", for example "1080*1920".
	 */
	private void reportLoginLog() {
		try {
			LogLoginRuquest request = new LogLoginRuquest();
			request.setUserId(app.getDriverId());
			request.setOs("Android" + Build.VERSION.RELEASE);
			request.setLatlon(app.getLatitude() + "," + app.getLongitude());
			PlatformEntity platform = new PlatformEntity();
			platform.setDeviceType(Build.BRAND + Build.MODEL);
			platform.setNetworkType(NetworkService.checkMobileNetworkStatus(context).name());
			platform.setScreenDensity(String.valueOf(SystemUtils.getDisplayDensityDpi(context)));
			platform.setScreenResolution(SystemUtils.getScreenWidthPixels(context) + "*"
					+ SystemUtils.getScreenHeightPixels(context));
			request.setPlatform(platform);
			String logLoginRequestJson = JSONBuilder.getLogLoginRuquestJson(request);
			LoggerCapture.log(">>> log info: " + logLoginRequestJson);
			FkhLog.logLogin(logLoginRequestJson);
		} catch (Exception e) {
		}
	}

	private class ExitApp extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent() returns the new extras.
		setIntent(intent);
		handleIntentExtras(getIntent());
	}

	@Override
	public void onResume() {
		super.onResume();
		requestPushs();
		if (cargoFragment != null) {
			cargoFragment.setLocationPop();
		}
	}

	@Override
	public void initViews() {
		// Fragments are created only once, so repeated calls keep the existing instances and their
		// state.
		if (cargoFragment == null) {
			cargoFragment = CargoListFragment.getInstance("\u8d27\u6e90\u5e93", true);
			AdLocation adLocation = AdUtils.getAdLocationTime("DRIVER_HOMEPAGE_BANNER_AD001");
			int timeLimit = 30;
			if (adLocation != null) {
				timeLimit = adLocation.getTimeLimit();
			}
			// Cancels any earlier timer so only one countdown can hide the ad.
			cancelAdTimer();
			// timeLimit is in seconds. With the default of 30 this is 30000 ms with 1000 ms ticks,
			// and the ad is hidden when it ends.
			long MAX_COUNT_DOWN_TIME = timeLimit * 1000;
			adCountDownTimer = new CountDownTimer(MAX_COUNT_DOWN_TIME, 1000) {
				@Override
				public void onTick(long l) {
				}

				@Override
				public void onFinish() {
					getCargoListFragment(HomeFrameActivity.this).hideAd();
				}
			};
			adCountDownTimer.start();
			cargoFragment.initAd();
		}

		if (emptyCarFragment == null) {
			emptyCarFragment = new EmptyCarMgmtFragment();
		}

		if (waybillProcessingFragment == null) {
			waybillProcessingFragment = new WaybillProcessingFragment();
			waybillProcessingFragment.hidBackImg();
		}
		if (waybillMgrtFragment == null) {
			waybillMgrtFragment = new WaybillMgrtFragment();
			waybillMgrtFragment.hidBackImg();
		}

		if(partyFragment == null){
			partyFragment = new PartyActivityHomeFragment();
		}
		if (myInfoFragment == null) {
			myInfoFragment = new MyInfoFragment();
		}

		// When there are no extras, getExtras() is null and the exception leaves the default of
		// true.
		try {
			isUpdate = this.getIntent().getExtras().getBoolean("isUpdate", true);
		} catch (Exception e) {
			isUpdate = true;
		}
		checkForUpdate();

		try {
			// A login log is sent only when the starting intent carries li = 1. Without extras
			// nothing is sent.
			if(this.getIntent().getExtras().getInt("li")==1){
				reportLoginLog();
			}
		}catch (Exception e){

		}

		// Shows the last selected page, which is 0 on first creation.
		onPageSelected(currentPage);

	}

	@OnClick(R.id.home_frame_cargo)
	public void onQCargoTabClick(View view) {
		// Repeated clicks are ignored when this check returns true.
		if (RepeatClickUtils.check()) {
			return;
		}
		onPageSelected(0);
	}

	@OnClick(R.id.home_frame_empty_car)
	public void onEmptyCarTabClick(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		onPageSelected(1);
	}
	
	@OnClick(R.id.home_frame_tools)
	public void onToolsTabClick(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		onPageSelected(2);
	}

	@OnClick(R.id.home_frame_dangjian)
	public void showDangjian(View view){
		if (RepeatClickUtils.check()) {
			return;
		}
		onPageSelected(3);
	}
	
	@OnClick(R.id.home_frame_myinfo)
	public void onMyInfoTabClick(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		onPageSelected(4);
	}

	@OnClick(R.id.showChat)
	public void showChat(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
		startActivity(new Intent(this, ChatHomeActivity.class));
	}


	public void OnUpdateMsgUnreadCounts(int total) {
		if (cargoFragment != null) {
			cargoFragment.updateMsgSize(total);
		}
	}

	/**
	 * Pages are 0 cargo, 1 empty car, 2 tools, 3 party and 4 my info. currentPage records the
	 * requested index even when a check below keeps the page from switching.
	 */
	public void onPageSelected(int position) {
		requestPushs();
		currentPage = position;
		switch (position) {
		case 0:
			setText(recentTitle,getDefaultTitle());
			cargoTab.setSelected(true);
			emptyCarTab.setSelected(false);
			toolsTab.setSelected(false);
			myInfoTab.setSelected(false);
			dangjianText.setSelected(false);

			// The selected tab is disabled so tapping it again does nothing, and the other tabs
			// are re-enabled.
			cargoTab.setEnabled(false);
			emptyCarTab.setEnabled(true);
			toolsTab.setEnabled(true);
			dangjianTab.setEnabled(true);
			myInfoTab.setEnabled(true);

			changeFragment(cargoFragment);
			setTitle(getDefaultTitle());
			break;
		case 1:
			// If real-name auth has not succeeded, the tabs and fragment stay as they were.
			if (AuthUtils.isRealNameAuthSuccess(this, app)) {
				cargoTab.setSelected(false);
				emptyCarTab.setSelected(true);
				toolsTab.setSelected(false);
				dangjianText.setSelected(false);

				myInfoTab.setSelected(false);
				cargoTab.setEnabled(true);
				emptyCarTab.setEnabled(false);
				toolsTab.setEnabled(true);
				dangjianTab.setEnabled(true);
				myInfoTab.setEnabled(true);
				changeFragment(emptyCarFragment);
			}
			break;
		case 2:
			// If this check fails, nothing changes.
			if(AuthUtils.handelSpeciaFunctionView(context, app)){
				cargoTab.setSelected(false);
				emptyCarTab.setSelected(false);
				toolsTab.setSelected(true);
				myInfoTab.setSelected(false);
				dangjianText.setSelected(false);

				cargoTab.setEnabled(true);
				emptyCarTab.setEnabled(true);
				toolsTab.setEnabled(false);
				dangjianTab.setEnabled(true);
				myInfoTab.setEnabled(true);

				// Drivers get the in-progress waybills, refreshed first. Other users get order
				// management.
				if(app.isCurrentDriver()){
					waybillProcessingFragment.refreshDataDelayed();
					changeFragment(waybillProcessingFragment);
				}
				else{
					changeFragment(waybillMgrtFragment);
				}
			}
			break;
		case 3:
			cargoTab.setSelected(false);
			emptyCarTab.setSelected(false);
			toolsTab.setSelected(false);
			// This page marks the text view as selected but disables the whole tab view.
			dangjianText.setSelected(true);
			myInfoTab.setSelected(false);
			cargoTab.setEnabled(true);
			emptyCarTab.setEnabled(true);
			toolsTab.setEnabled(true);
			dangjianTab.setEnabled(false);
			myInfoTab.setEnabled(true);
			changeFragment(partyFragment);
			break;
		case 4:
			cargoTab.setSelected(false);
			emptyCarTab.setSelected(false);
			toolsTab.setSelected(false);
			myInfoTab.setSelected(true);
			dangjianText.setSelected(false);
			cargoTab.setEnabled(true);
			emptyCarTab.setEnabled(true);
			toolsTab.setEnabled(true);
			dangjianTab.setEnabled(true);
			myInfoTab.setEnabled(false);
			changeFragment(myInfoFragment);
			break;
		}
	}

	/**
	 * replace() removes the previous fragment's view. currentFragment drives back handling and
	 * badge redraws.
	 */
	private void changeFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.home_frame_fragment_layout, fragment);
		// NOTE: 使用commit()会抛出这样的异常：java.lang.IllegalStateException: Can not perform this action
		// after onSaveInstanceState
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The visible fragment gets the back press first and can consume it.
			if (currentFragment instanceof CommonAbstractBaseFragment && ((CommonAbstractBaseFragment) currentFragment).onBackEvent()) {
				return true;
			}

			long current = System.currentTimeMillis();
			// A second back press within 2000 ms exits. The first one only shows a toast and
			// records the time.
			if (current - lastBackPressTime > 2000) {
				Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa", Toast.LENGTH_SHORT).show();
				lastBackPressTime = current;
				return true;
			}else{
				// The password check flag is cleared so the next launch checks again.
				app.setAlreadyCheckPwd(false);
				BackTaskService.stopService(context);
				ConfigCache.cleanRunCache(context);
				CommonUtils.sendLogs(context);
				finish();
				DCLogger.cache(context);
				sendBroadcast();
			}

			return true;
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
			   // The menu key is swallowed.
			   return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops onFinish from calling into the cargo fragment after destroy.
		cancelAdTimer();
		if (screenReceiver != null) {
			screenReceiver.stopScreenReceiverListener();
		}
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
		}
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		FkhAd.unInit();
	}


	/**
	 * Only rescode 1200 is applied. An empty count becomes 0, but a non-numeric one makes parseInt
	 * throw, and the catch in handleMessage collects it.
	 */
	private void updateLatestMsgNum(String resultJson) {
		LoggerCapture.log(">>> updateLatestMsgNum[HomeActivity], json="+resultJson);
		PushMsgCargoDetailResp bean = BaseEntityBuilder.getTemplateResult(resultJson, PushMsgCargoDetailResp.class);
		if (bean.getRescode() == ResultCode.PASS_OK.getId()) {
			String unreadCount = bean.getNoReadCount();
			this.unreadCount = StringUtils.isEmpty(unreadCount) ? 0 : Integer.parseInt(unreadCount);
			this.app.setUnReadMessageCount(bean.getAgoraMessageCount());
			updateBadge(this.unreadCount);
		}
	}

	/**
	 * The badge is created on the first positive count. For example 42 shows "42" and 150 shows
	 * "99+". Zero or less hides an existing badge.
	 */
	private void updateBadge(int num) {
		if (num > 0) {
			if (badgeView == null) {
				badgeView = new BadgeView(this, myInfoTextView);
				badgeView.setBackgroundResource(R.drawable.unread_count_bg);
				badgeView.setBadgePosition(2);
				badgeView.setBadgeMargin(0, 0);
				badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.badgebiew_color));
			}
			if(num >= 100)
				badgeView.setText("99+");
			else
				badgeView.setText(num + "");
			badgeView.show();
		} else{
			if(badgeView!=null)
				badgeView.hide();
		}

		// The fragment is always given the stored count, but it only redraws its badge while it is
		// the visible page.
		myInfoFragment.setUnReadCount(unreadCount);
		if (currentFragment == myInfoFragment) {
			myInfoFragment.showBadgeNum();
		}
	}

	private String getDefaultTitle(){
		return "\u8fd4\u7a7a\u6c47";
	}

	public void applyLocationPermissions(){
		// permissionSuccess is called whatever result is reported.
		PermissionUtil.applyLocationPermission(this, new IPermissionCallback() {
			@Override
			public void onPermissionResult(boolean result, Set<String> permissionSet) {
				permissionSuccess();
			}
		});
	}

	/**
	 * Also invoked through the annotation for request code 10090.
	 */
	@PermissionSuccess(requestCode = 10090)
	public void permissionSuccess() {
		cargoFragment.permissionSuccess();
		startLocationTracking();
	}

	@Override
	public void onBackEvent() {
	}

}
