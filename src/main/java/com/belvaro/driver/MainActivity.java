/*
 * Runs the driver app's launch screen. initViews decides whether a splash ad is shown, and once
 * the ad path ends, goNext schedules runCheckVersion on the main thread. runCheckVersion then
 * either opens the guide screen, sends the user to login, or starts an automatic login on a worker
 * thread. The login reply comes back through mHandler into onUpdateUI, which on success downloads
 * the area database before opening the home screen. While the countdown splash is still running,
 * outcomes are parked in nextStep and acted on when it ends or is skipped. Screen switches go
 * through openOrDeferActivity, which holds the target in pendingActivityClass until onResume if
 * the activity is not in the foreground.
 */
package com.belvaro.driver;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.obnotia.support.ad.activity.FkhCSJAdSplashActivity;
import com.obnotia.support.ad.utils.FkhAdListener;
import com.obnotia.support.ad.utils.FkhSimpleAdListener;
import com.belvaro.common.ad.AdEntity;
import com.belvaro.common.ad.AdLocation;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.database.RawDatabaseManager;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.LoginActivityInterface;
import com.belvaro.common.log.DCLogger;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.AdService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.LoginActivity;
import com.belvaro.driver.ui.product.CompanyConstant;
import com.belvaro.driver.ui.product.ProductUtil;
import com.belvaro.driver.updateLocation.protectlocation.ScreenManager;
import com.belvaro.driver.updateLocation.protectlocation.ScreenReceiverUtil;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.driver.utils.WaybillStateCache;
import com.socket.constant.Constant;
import com.tencent.bugly.crashreport.CrashReport;
import com.tools.logger.Logger;

/**
 * Acts as the splash-ad host for the base class by supplying the ad container, the close view, the
 * ad code id and the listener that resumes the launch flow.
 */
public class MainActivity extends FkhCSJAdSplashActivity implements LoginActivityInterface {
    /**
     * Values of nextStep: STEP_LOADING means no login outcome yet, STEP_HOME means login passed
     * and the home screen is next, and STEP_DEFAULT_LOGIN means the login screen is next.
     */
    public static final int STEP_LOADING = 1;
    public static final int STEP_HOME = 2;
    public static final int STEP_DEFAULT_LOGIN = 3;
    /**
     * Seconds the countdown runs before any configured ad time is added; also used to pick the
     * tick at which the ad image appears.
     */
    public static final int DEFAULT_AD_SECONDS = 3;
    @ViewInject(R.id.iv_main_ad)
    public ImageView iv_main_ad;
    @ViewInject(R.id.ll_copyright)
    public View ll_copyright;
    @ViewInject(R.id.tv_ad_link)
    public View ll_ad_link;
    @ViewInject(R.id.ll_ad_skip)
    public View ll_ad_skip;
    @ViewInject(R.id.tv_ad_countdown)
    public TextView tv_ad_countdown;
    @ViewInject(R.id.copyright)
    public TextView copyright;
    @ViewInject(R.id.adContainer)
    public FrameLayout adContainer;
    @ViewInject(R.id.closeAd)
    public View closeAd;

    public FkhApplication app;
    public ScreenManager screenManager;
    public ScreenReceiverUtil screenReceiverUtil;

    /**
     * Written by the login path only when splashDone is false at the moment an outcome arrives,
     * and read when the countdown finishes or is skipped.
     */
    public int nextStep = STEP_LOADING;
    public boolean splashDone = false; // 启动广告流程是否已结束
    public boolean adFinished = false; // 倒计时是否已结束
    public boolean resumed = false; // 是否进入resume
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; it starts at zero,
     * so the first press always prompts.
     */
    public long lastBackPressTime;
    /**
     * Screen to open at the next onResume, set by openOrDeferActivity when a switch is requested
     * while the activity is paused.
     */
    public Class<? extends CommonAbstractBaseActivity> pendingActivityClass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("fkhCsjAd","---MainActivity onCreate start---");
        // Uses the app field as set by installAppContext; it is assigned again from getApplication
        // below.
        app.setCurrentIsDriver(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Runs after setContentView so the ViewInject fields can be looked up in the inflated
        // layout.
        FunnyView.inject(this);
        CompanyConstant.formatCopyright(this, copyright, getResources().getString(R.string.copyright));
        app = (FkhApplication) getApplication();
        onInit();
        Constant.opDebugLog = false;
        Logger.d("Logger is run at MainActivity");
        WaybillStateCache.clearn(this);
        // initViews starts the ad-or-delay path that drives the rest of the launch.
        initViews();
        initCrashReport();
        Log.i("fkhCsjAd","---MainActivity onCreate end---");
    }

    @Override
    public void installAppContext(Application application){
        super.installAppContext(application);
        this.app = (FkhApplication) application;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    private void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext());
    }

    @Override
    public void initViews() {
        Log.i("fkhCsjAd","---initViews start---");
        loadSplashAd();
    }

    /**
     * 加载启动页广告,如果可以展示广告的情况下,直接显示广告
     */
    private void loadSplashAd() {
        // The ad is loaded only when both the user agreement check and the product setting allow
        // it. Otherwise the splash is marked finished and the flow continues after a fixed 1500 ms
        // pause, so later results act at once instead of waiting in nextStep.
        boolean allowed = CommonUtils.isAgree(this);
        boolean shouldDisplay = ProductUtil.shouldDisplayAdView(app);
        if(shouldDisplay && allowed){
            loadAd();
        }else{
            splashDone = true;
            goNext(1500);
        }
    }


    @Override
    public void onResume() {
        // Set before handling pendingActivityClass so that openOrDeferActivity calls made from now
        // on launch immediately.
        resumed = true;
        // Completes a switch requested while paused, for example a login failure that arrived
        // while the app was in the background.
        if (pendingActivityClass != null) {
            ActivityUtils.gotoModel(context, pendingActivityClass, null);
            finish();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared so that switches requested while paused are deferred to the next onResume
        // instead of being started from here.
        resumed = false;
        super.onPause();
    }

    private void processLogin(){
        Log.i("fkhCsjAd","---processLogin start---");
        // Runs on a new thread because the request below is a blocking network call. Request
        // results reach the UI through handler messages, while the empty-password branch updates
        // nextStep or calls gotoLoginActivity directly from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 密码解密
                    String defaultPassword = "baa2658fe7f0d300f604369ea64d7ace";
                    String key = "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8";
                    String desKey = "qhQb6YQ5i1mea4XU";
                    // Reads the stored encrypted password and decrypts it with the fixed key
                    // below. An empty result means there is no usable saved login, which leads to
                    // the login screen, or parks STEP_DEFAULT_LOGIN while the splash runs.
                    String userPassword = SharePrefsFileUtils.getSharePrefsFileValue(context, key, desKey);
                    String password = TDESDigestUtils.decrypt(defaultPassword, userPassword);
                    if(StringUtils.isEmpty(password)){
                        if (!splashDone) {
                            nextStep = STEP_DEFAULT_LOGIN;
                        } else {
                            gotoLoginActivity();
                        }
                        return;
                    }
                    // The login body is built from the decrypted password and posted to the driver
                    // login endpoint.
                    String logString = LoginService.getLogJson(app, password);
                    // 发送请求
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("POST");
                    requestInfo.setApiMethod("/logins/driver");
                    requestInfo.setBodyText(logString);
                    HttpResourceRequestService requestService = new HttpResourceRequestService(context, requestInfo);
                    // 请求网络
                    ResponseInfo responseInfo = requestService.requestResource(false);

                    // A null response is reported to baseHandler with code 1009. Any other
                    // response goes to mHandler, which turns its status into a UI update or an
                    // error prompt.
                    if (responseInfo == null) {
                        ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), baseHandler);
                    } else {
                        requestService.sendHandlerMessage(responseInfo, 0, 0, mHandler);
                    }
                    Log.i("fkhCsjAd","---processLogin end---");
                } catch (Exception e) {
                    // Any failure while decrypting or requesting is collected and then reported
                    // through mHandler.
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
                }
            }
        }).start();
    }

    /**
     * Creates the screen receiver helper and routes its screen on and off events to
     * screenStateListener.
     */
    private void initScreenReceiver() {
        screenReceiverUtil = new ScreenReceiverUtil(this);
        screenManager = ScreenManager.getScreenManagerInstance(this);
        screenReceiverUtil.setScreenReceiverListener(screenStateListener);
    }

    /**
     * Screen off starts the screen manager's activity and screen on finishes it; user-present
     * events do nothing. Screen on and off events are also logged through LoggerCapture.
     */
    public ScreenReceiverUtil.SreenStateListener screenStateListener = new ScreenReceiverUtil.SreenStateListener() {

        @Override
        public void onUserPresent() {

        }

        @Override
        public void onSreenOn() {
            LoggerCapture.saveLocation("SportsActivity onSreenOn");
            screenManager.finishActivity();
        }

        @Override
        public void onSreenOff() {
            LoggerCapture.saveLocation("SportsActivity onSreenOff");
            screenManager.startActivity();
        }
    };


    /**
     * Bound to the main looper so that messages sent from the login thread are handled on the UI
     * thread, where toasts and activity switches run.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The loading dialog is dismissed first, whatever the result.
                dismissLoadingDialog();

                // Codes 200 and 304 both count as success and carry the response body as a String
                // in obj. Code 202 only prints to stdout. Every other code shows a default error
                // prompt and heads to login.
                if (msg.arg1 == 200
                        || msg.arg1 == 304) {

                    String responseString = (String) msg.obj;

                    onUpdateUI(responseString, true);

                } else if (msg.arg1 == 202) {
                    System.out.println("+++++++");

                } else {
                    String toastMessage = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();

                    if (!splashDone) {
                        nextStep = STEP_DEFAULT_LOGIN;
                    } else {
                        gotoLoginActivity();
                    }
                }
            } catch (Exception e) {
                // On any failure in this handling, including a bad cast of obj or a parse error
                // inside onUpdateUI, the error text in obj (if any) is reported with the user
                // name. A generic prompt is then shown and the flow falls back to login.
                ExceptionCollecter.collect(e);

                if(msg != null && msg.obj != null && msg.obj instanceof String){
                    String errorMessage = (String)(msg.obj);
                    if(StringUtils.isNotEmpty(errorMessage)){
                        ExceptionCollecter.collect(context, errorMessage, "" + app.getUserName());
                    }
                }

                String toastMessage = PromptInfoUtils.getDefaultErrorPrompt(0);
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();

                if (Constants.isDevMode) {
                    e.printStackTrace();
                }

                if (!splashDone) {
                    nextStep = STEP_DEFAULT_LOGIN;
                } else {
                    gotoLoginActivity();
                }
            }
        }
    };

    /**
     * 当校验密码检测一致性后，更新界面
     *
     * @param result   页面内容
     * @param isOnline 未使用
     */
    @Override
    public void onUpdateUI(Object result, final boolean isOnline) {
        // Parses the response; only a rescode equal to PASS_OK continues, and anything else leads
        // to the login screen.
        LoginResp response = EntityBuilder.getLoginResp(result.toString());

        if (response.getRescode() == ResultCode.PASS_OK.getId()) {
            app.setLoginStatus(true);

            // checkLoginPassword hands the checked response to this listener, which updates the
            // app config and picks the next step. If the splash is still running, STEP_HOME is
            // stored and downloadAreaDb runs when the countdown ends.
            LoginService.checkLoginPassword(response, new IResultListener<LoginResp>() {
                @Override
                public void onResult(LoginResp response) {
                    LoginService.updateConfig(app, response);

                    Bundle bundle = new Bundle();
                    bundle.putInt("li", 1);

                    DCLogger.recover(context);

                    if (!splashDone) {
                        nextStep = STEP_HOME;
                    } else {
                        // After the splash, the home screen opens once the area database is ready,
                        // and the BackTaskService app-config broadcast is sent.
                        downloadAreaDb();
                        MainActivity.this.sendBroadcast(new Intent(BackTaskService.BACK_TASK_APP_CONFIG));
                    }
                }
            });

        } else {
            if (!splashDone) {
                nextStep = STEP_DEFAULT_LOGIN;
            } else {
                gotoLoginActivity();
            }
        }
    }

    /**
     * Goes through openOrDeferActivity so the switch waits for onResume when the activity is
     * paused.
     */
    private void gotoLoginActivity(){
        openOrDeferActivity(LoginActivity.class);
    }

    /**
     * Sets up and starts the countdown for the driver start-page ad, along with a skip button that
     * ends it early.
     */
    private void initCountDownTimer() {
        final AdEntity adEntity = AdUtils.getOneAd("DRIVER_STARTPAGE_AD001");
        // The ad's configured time limit is added only when both an ad and its location data
        // exist. Example: a limit of 2 gives timeLimit 5 and totalSecond 6, so the timer runs 6000
        // ms with 1000 ms ticks.
        int timeLimit = DEFAULT_AD_SECONDS;
        if (adEntity != null) {
            AdLocation adLocation = AdUtils.getAdLocationTime("DRIVER_STARTPAGE_AD001");
            if (adLocation != null) {
                timeLimit += adLocation.getTimeLimit();
            }
        }
        final int interval = 1;
        final long totalSecond = interval * (timeLimit + 1);
        final CountDownTimer countDownTimer = new CountDownTimer(totalSecond * 1000, 1000) {
            @Override
            public void onFinish() {
                // Guarded by adFinished because the zero tick in onTick may already have done this
                // work; both bodies match so the next step runs once.
                if (!adFinished) {
                    // 已经结束则不需要再调用了
                    adFinished = true;
                    ll_ad_skip.setVisibility(View.GONE);
                    ll_ad_link.setVisibility(View.GONE);
                    iv_main_ad.setOnClickListener(null);
                    splashDone = true;
                    // Acts on the parked login outcome. Still loading shows the dialog so mHandler
                    // can dismiss it later, STEP_HOME downloads the database, and
                    // STEP_DEFAULT_LOGIN opens login.
                    if (nextStep == STEP_LOADING) {
                        showLoadingDialog();
                    } else if (nextStep == STEP_HOME) {
                        downloadAreaDb();
                    } else if (nextStep == STEP_DEFAULT_LOGIN) {
                        gotoLoginActivity();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // One interval is subtracted so the label reaches 0 a second before the timer
                // would finish. Example: with 5000 ms remaining, secondsLeft is 5 - 1 = 4.
                int secondsLeft = (int) (millisUntilFinished / 1000) - interval;
                tv_ad_countdown.setText(secondsLeft + "");
                if (adEntity != null) {
                    // 默认秒数过后显示广告图片
                    if (adEntity.getBitmap() != null && secondsLeft == (totalSecond - DEFAULT_AD_SECONDS - interval)) {
                        iv_main_ad.setImageBitmap(adEntity.getBitmap());
                        CompanyConstant.displayCopyright(mThisActivity, ll_copyright, View.GONE);
                        final String linkUrl = adEntity.getLinkUrl();
                        // The link area is shown and clickable only when the ad allows redirects.
                        // A click opens linkUrl in an external viewer and logs the ad click even
                        // if that launch throws.
                        if (adEntity.isAllowRedirect()) {
                            ll_ad_link.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A true result from RepeatClickUtils.check marks a repeated
                                    // click, which is dropped.
                                    if (RepeatClickUtils.check()) {
                                        return;
                                    }
                                    try {
                                        Uri uri = Uri.parse(linkUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception ignore) {
                                    }
                                    FkhLog.logAdClick(app, "DRIVER_STARTPAGE_AD001", adEntity.getAdid());
                                }
                            });
                            ll_ad_link.setVisibility(View.VISIBLE);
                        } else {
                            ll_ad_link.setVisibility(View.GONE);
                        }
                        ll_ad_skip.setVisibility(View.VISIBLE);
                    }
                }
                // Reaching zero ends the countdown here and cancels the timer so onFinish does not
                // run the same step again.
                if (secondsLeft == 0) {
                    // 倒计时用完

                    adFinished = true;
                    ll_ad_skip.setVisibility(View.GONE);
                    ll_ad_link.setVisibility(View.GONE);
                    iv_main_ad.setOnClickListener(null);
                    splashDone = true;
                    if (nextStep == STEP_LOADING) {
                        showLoadingDialog();
                    } else if (nextStep == STEP_HOME) {
                        downloadAreaDb();
                    } else if (nextStep == STEP_DEFAULT_LOGIN) {
                        gotoLoginActivity();
                    }
                    cancel();
                }
            }
        };
        // The ad is requested from the server only when both the display and agreement checks
        // pass; the timer starts either way.
        boolean allowed = CommonUtils.isAgree(this);
        boolean shouldDisplay = ProductUtil.shouldDisplayAdView(app);
        if(shouldDisplay){
            if(allowed){
                // 获取启动广告
                AdService.getAdFromService("DRIVER_STARTPAGE_AD001", this);
            }
        }
        countDownTimer.start();
        ll_ad_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer stops both onTick and onFinish, so the skip path runs the
                // parked next step itself and then marks the splash done.
                if (RepeatClickUtils.check()) {
                    return;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ll_ad_skip.setVisibility(View.GONE);
                ll_ad_link.setVisibility(View.GONE);
                if (nextStep == STEP_LOADING) {
                    showLoadingDialog();
                } else if (nextStep == STEP_HOME) {
                    downloadAreaDb();
                } else if (nextStep == STEP_DEFAULT_LOGIN) {
                    gotoLoginActivity();
                }
                splashDone = true;
            }
        });
    }

    /**
     * Decides between the guide screen and login by comparing a cached version code with the
     * current one.
     */
    private void runCheckVersion() {
        // 缓存的版本号有效且与当前版本一致(或取不到当前版本)时不再显示引导页
        String cacheVersionCode = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                "_cc3c7d85412b2a725a0bf66bd4a1ff36");
        int currentVersionCode = SystemUtils.getVersionCode(context);
        int cacheVersion = 0;
        try {
            cacheVersion = Integer.valueOf(cacheVersionCode);
        } catch (Exception ignore) {
        }
        // The guide is skipped only when the cached code is a positive number and either equals
        // the current one or the current one is not positive. Example: cached "12" with current 12
        // skips it, current 13 shows it, and an unparsable value stays 0 and shows it.
        boolean alreadyGuide = StringUtils.isNotEmpty(cacheVersionCode) && cacheVersion > 0
                && (currentVersionCode == cacheVersion || currentVersionCode <= 0);
        if (alreadyGuide) {
            String key = "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8";
            String desKey = "qhQb6YQ5i1mea4XU";
            String sharePrefsFileValue = SharePrefsFileUtils.getSharePrefsFileValue(context, key, desKey);
            // A stored encrypted password under the same key as in processLogin means an earlier
            // login, so automatic login is tried.
            if (StringUtils.isNotEmpty(sharePrefsFileValue)) {
                // 之前已经登陆
                processLogin();
            } else {
                if (!splashDone) {
                    nextStep = STEP_DEFAULT_LOGIN;
                } else {
                    gotoLoginActivity();
                }
            }
        } else {
            // The guide opens and this activity finishes, so neither login nor the home screen is
            // reached from here.
            ActivityUtils.gotoModel(context, GuideActivity.class, null);
            finish();
        }
    }

    /**
     * 加载数据库,要加载完数据库在进入主界面
     */
    private void downloadAreaDb() {
        // The listener fires after the area database is downloaded and updated, and only then is
        // the home screen opened.
        CommonAbstractBaseActivity context = mThisActivity;
        RawDatabaseManager.getRawDatabaseManager(context).downloadAreaDbAndUpdate(context, new IResultListener<Void>() {
            @Override
            public void onResult(Void data) {
                openOrDeferActivity(HomeFrameActivity.class);
            }
        });
    }

    private void goNext(long timeMillis) {
        Log.i("fkhCsjAd","---goNext---");
        // 延迟后在主线程执行
        adContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                runCheckVersion();
            }
        }, timeMillis);
    }

    private void openOrDeferActivity(Class<? extends CommonAbstractBaseActivity> activityClass) {
        // When resumed, the target starts and this activity finishes. Otherwise the latest request
        // replaces any earlier pending one and runs at the next onResume.
        if (resumed) {
            ActivityUtils.gotoModel(context, activityClass, null);
            finish();
        } else {
            pendingActivityClass = activityClass;
        }
    }

    @Override
    public void onBackEvent() {
    }

    /**
     * 监听按键事件：这里是连按两次返回键退出APP
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back twice within 2000 ms exits. Example: presses 1500 ms apart exit, while
        // presses 2500 ms apart show the prompt again and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 第一次返回按钮按下此时间点为后续判断
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // 两次返回按钮持续之差小于2秒，退出
                app.setAlreadyCheckPwd(false);
                // The password-checked flag is cleared first, then the activity finishes and the
                // base class broadcast is sent.
                finish();
                sendBroadcast();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed so it has no effect on this screen.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public View getCloseView() {
        return closeAd;
    }

    @Override
    public FkhAdListener<CSJSplashAd> getSplashAdLister() {
        // Each ad outcome marks the splash finished so that later login results act at once. A
        // failed load continues after 1000 ms and a closed ad after 100 ms, while a successful
        // load does not call goNext here.
        return new FkhSimpleAdListener<CSJSplashAd>() {
            @Override
            public void loadFail(String s) {
                splashDone = true;
                goNext(1000);
            }

            @Override
            public void loadSuccess() {
                splashDone = true;
                super.loadSuccess();
            }

            @Override
            public void onClose() {
                splashDone = true;
                goNext(100);
            }
        };
    }

    @Override
    public void forceGoMain() {
        // Continues the launch flow with no delay.
        goNext(0);
    }

    @Override
    public String getAdCodeId() {
        return "YOUR_SPLASH_AD_CODE_ID";
    }


}
