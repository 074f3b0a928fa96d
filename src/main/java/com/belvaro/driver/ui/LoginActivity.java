/*
 * Hosts the driver login screen: it validates the typed account and password, sends a login
 * request through LoginService, and then either opens the home screen or routes to account-status,
 * device-binding or alert flows depending on the response code. Saved credentials pre-fill the
 * fields, and a stored password can trigger an automatic login when the screen restarts or
 * connectivity returns. The shared isLogin flag keeps these automatic logins from overlapping a
 * request in flight or a navigation away. onResume registers the connectivity receiver and onPause
 * unregisters it, so the two calls must stay paired.
 */
package com.belvaro.driver.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnotia.support.ui.widget.AgreementPrivacyView;
import com.belvaro.common.base.SafeKeyBoardBaseActivity;
import com.belvaro.common.constant.VersionType;
import com.belvaro.common.database.RawDatabaseManager;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.filters.RegexInputFilter;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.LoginActivityInterface;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.log.DCLogger;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.test_inner.AppConfigActivity;
import com.belvaro.common.ui.updatepassword.BaseForgetPwdActivity;
import com.belvaro.common.update.UpdateUtils;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.LoginCountDownHelper;
import com.belvaro.common.utils.OnShakeHelper;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ScreenMasUtils;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.LoginRequest;
import com.belvaro.driver.location.LocationManger;
import com.belvaro.driver.location.utils.TrafficReportUtils;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.ui.product.ProductUtil;
import com.belvaro.driver.ui.regist.RegDriverWaitResultActivity;
import com.belvaro.driver.ui.regist.RegisterInfoActivity;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.driver.utils.ResourceUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 登录模块
 */
@Route(path = "/login/activity")
public class LoginActivity extends SafeKeyBoardBaseActivity implements LoginCountDownHelper.ILoginFailedTimerListener, LoginActivityInterface {
    /**
     * Bound by FunnyView.inject in onCreate; the username and password fields are null until that
     * call has run.
     */
    @ViewInject(R.id.et_login_username)
    public EditText et_login_username;
    @ViewInject(R.id.et_login_passwd)
    public EditText et_login_passwd;
    @ViewInject(R.id.tv_title)
    public TextView tv_title;

    /**
     * Taken in initViews and used by the login click to hide the soft keyboard before validation
     * dialogs appear.
     */
    public InputMethodManager imm;
    /**
     * Reset to true on each resume so the receiver can skip the first connectivity broadcast when
     * the network status has not changed since the onResume snapshot.
     */
    public boolean isFirstRun = true;
    /**
     * True while a login request is running or the user has left for registration or account
     * binding; onRestart and the connectivity receiver skip automatic login while it is set.
     */
    public boolean isLogin = false;
    /**
     * Time of the last back press that showed the exit hint; onBackEvent compares against it to
     * detect a second press.
     */
    public long mExitTime;
    @ViewInject(R.id.ib_login)
    public Button ib_login;
    public FkhApplication app;
    /**
     * At most one dialog is held here; alertAccoutBinding dismisses the previous one before
     * replacing it, and onDestroy dismisses it.
     */
    public CustomDialog mCustomDialog;
    /**
     * Assigned in initViews; onStart and onStop check it for null before forwarding lifecycle
     * calls.
     */
    public LoginCountDownHelper mLoginCountDownHelper;
    @ViewInject(R.id.tv_open_register)
    public TextView mRegisterUserTv;
    //隐私协议
    @ViewInject(R.id.agreementPrivacyView)
    public AgreementPrivacyView agreementPrivacyView;

    @Override
    public void installAppContext(Application app) {
        super.installAppContext(app);
        this.app = (FkhApplication) app;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through the static loginActivity field for code that needs a
        // handle to the live login screen.
        loginActivity = this;
        setContentView(R.layout.activity_login);
        onInit();
        // Injection must come before initViews, which reads and writes the injected views
        // immediately.
        FunnyView.inject(this);
        initViews();

        // The shake listener is created only for the version type this check accepts; otherwise
        // mOnShakeHelper stays null and the resume and pause hooks skip it.
        if(VersionType.shouldOpenSharkSetting("pro")){
            mOnShakeHelper = new OnShakeHelper(this, new OnShakeHelper.OnShakeFinishListener() {
                @Override
                public void onShakeFinish() {
                    // Request code 1000 is what onActivityResult matches to apply the
                    // configuration result and possibly log in.
                    AppConfigActivity.handleShareToConfig(LoginActivity.this, 1000);
                }
            });
        }

        UpdateUtils.checkForUpdate(this, ProductUtil.getAppVersionType(context), null);
        ActivityUtils.unScreenshot(this);
        bindEditTexts(et_login_passwd, et_login_username);
    }

    /**
     * 初始化设置txt
     */
    @Override
    public void initViews() {

        // The regex requires the first character to be a letter or digit, and the length filter
        // caps input at 11 characters, matching the upper bound checked on login.
        et_login_username.setFilters(new InputFilter[]{new RegexInputFilter("^([A-Za-z0-9].*)$"
                /** 限制手机号为数字和字母*/,true),new InputFilter.LengthFilter(11)});
        ViewUtil.setText(tv_title, "驾驶员");
        ViewUtil.setText(mRegisterUserTv, R.string.register_new_driver);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        String loginAccount = FkhApplication.getUserLoginAccount(getActivity());
        String loginInfo = SharePrefsFileUtils.getSharePrefsFileValue(context,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "xlogin");
        // A stored login account from FkhApplication wins; the "xlogin" preference value is only a
        // fallback when that account is empty.
        if(TextUtils.isEmpty(loginAccount)){
            if(!TextUtils.isEmpty(loginInfo)){
                et_login_username.setText(loginInfo);
            }
        }else{
            et_login_username.setText(loginAccount);
        }
        String loginpwd = SharePrefsFileUtils.getSharePrefsFileValue( context,
                "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "b3e21fb97433f48616d1172655a2638a") ;
        // The saved password is decrypted before display, and the field stays empty if either the
        // stored value or the decrypted result is empty.
        if (StringUtils.isNotEmpty(loginpwd)) {
            String pwd = TDESDigestUtils.decrypt("bab58ccfa2f2ba179b7475ebfb278b88",
                    loginpwd);
            if (StringUtils.isNotEmpty(pwd)) {
                et_login_passwd.setText(pwd);
            }
        }

        mLoginCountDownHelper = LoginCountDownHelper.getInstance(this);
    }

    @Override
    public void onBackEvent() {
        // Two presses within 2000 ms exit: presses at 0 ms and 1500 ms close the app, while
        // presses at 0 ms and 2500 ms only show the hint again and restart the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Before finishing, the password-check flag on the application is reset and logs are
            // sent.
            app.setAlreadyCheckPwd(false);
            CommonUtils.sendLogs(context);
            finish();
            sendBroadcast();
        }
    }

    /**
     * Restores logging, opens the home screen with extra "li" = 1, and finishes this screen so
     * back navigation does not return to login.
     */
    private void gotoMainUI(String userId) {
        DCLogger.recover(context);
        Bundle param = new Bundle();
        param.putInt("li", 1);
        ActivityUtils.gotoModel(context, HomeFrameActivity.class, param);
        finish();
    }

    @OnClick(R.id.ib_login)
    public void btnLoginOnClickListener(View v) {
        // Ignores rapid repeat taps, then stops unless the privacy agreement view reports that the
        // user agreed.
        if (RepeatClickUtils.check()) return;
        if(!agreementPrivacyView.checkAgree()){
            return;
        }
        //收键盘
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        String account = et_login_username.getText().toString();
        String password = et_login_passwd.getText().toString();

        // Account must be 5 to 11 characters; for example "abc1" (4 characters) is rejected here,
        // and the input filter already stops anything over 11.
        if (StringUtils.isEmpty(account) || account.length() < 5 || account.length() > 11) {
            alert("请输入5-11位字母或数字的登录账号！");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            DialogUtils.showDefaultHintCustomDialog(this, "请输入您的密码");
            return;
        }
        // Password must be 6 to 20 characters; an empty password gets its own message above before
        // this range check.
        if (password.length() < 6 || password.length() > 20) {
            alert("密码长度在6~20之间");
            return;
        }
        processLogin(account, password);
    }

    /**
     * 有提示信息的登录环境
     */
    public void processLogin(final String account, String password) {
        // Marks a login as in flight so automatic login from onRestart or the connectivity
        // receiver does not start a second request.
        showLoadingDialog();
        isLogin = true;
        LoginRequest reqest = new LoginRequest();
        reqest.setUserMobileNo(account);
        // The request carries an MD5 digest of the password wrapped in a fixed string on both
        // sides, not the typed password itself.
        reqest.setUserPassword(DigestUtils.encode( "cdfkhwl" +password + "cdfkhwl", DigestUtils.ALGORITHM.MD5));
        // The request is handed to LoginService.updateL before sending; doLogin then performs the
        // network call.
        LoginService.updateL(reqest, app);
        doLogin(reqest);
    }

    /**
     * 默认自动登录
     *
     * @param str
     */
    public void processLogin(String str) {
        // Automatic login path: LoginService builds the request from the application and the
        // decrypted stored password, and the loading dialog is not shown.
        isLogin = true;
        LoginRequest logReq = LoginService.getLogRequest(app, str);
        doLogin(logReq);
    }

    private void doLogin(LoginRequest reqest) {
        // Three listeners follow in order: success, error and completion; the completion listener
        // clears isLogin after either outcome.
        LoginService.loginDriver(this, reqest, app,
                new IResultListener<LoginResp>() {//成功
                    @Override
                    public void onResult(final LoginResp r) {
                        app.setLoginStatus(true);
                        app.setCurrentIsDriver(true);
                        app.setTenantId(r.getTenantId());
                        // Saves the password currently in the field and stores the account text,
                        // so the next initViews can pre-fill them.
                        LoginService.saveLoginSuccessPwd(app, et_login_passwd.getText().toString());
                        FkhApplication.setUserLoginAccount(getActivity(),ViewUtil.getText(et_login_username));
                        //登录成功，停止登录超时的计数
                        mLoginCountDownHelper.onSucceed(r.getUserMobileNo());
                        //恢复日志记录
                        DCLogger.recover(LoginActivity.this.context);

                        RawDatabaseManager adapt = RawDatabaseManager
                                .getRawDatabaseManager(LoginActivity.this.mThisActivity);

                        // The home screen opens from this download callback, so navigation waits
                        // until the area database step reports back.
                        adapt.downloadAreaDbAndUpdate(LoginActivity.this.mThisActivity,
                                new IResultListener<Void>() {
                                    @Override
                                    public void onResult(Void result) {
                                        gotoMainUI(app.getUserId_2() + "");
                                    }
                                });

                        // This app-config broadcast is sent right after the download is started,
                        // not from its callback.
                        sendBroadcast(new Intent(BackTaskService.BACK_TASK_APP_CONFIG));
                    }
                }, new IResultListener<LoginResp>() {//异常
                    @Override
                    public void onResult(LoginResp r) {
                        // Code 2010 routes to account-status handling, 2048 to the device-binding
                        // prompt, and any other code to a generic failure alert with the server
                        // message.
                        if (r.getRescode() == 2010) {
                            handleAccountStatus(r);
                        } else {
                                if(r.getRescode() == 2048) {
                                    alertAccoutBinding(r);
                                }else{
                                    DialogUtils.alert(LoginActivity.this.context,
                                            ResourceUtils.getString(R.string.common_warning), "登录失败！" + r.getMessage(), "确定", null);
                                }
                        }
                    }
                }, new IResultListener<Void>() {//完成
                    @Override
                    public void onResult(Void result) {
                        isLogin = false;
                    }
                });
    }

    /**
     * Status 2 means the review failed, status 0 means the review is pending, and any other status
     * shows the failure message.
     */
    private void handleAccountStatus(LoginResp resp) {
        int status = resp.getAccountStatus();
        if (status == 2) {//审核不通过(重新开户！)
            Bundle bundle = new Bundle();
            //将登录前缓存的Token和apiKey进行存储
            SharePrefsFileUtils.setSharePrefsFileValue(this.context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "apikey", resp.getApiKey());
            SharePrefsFileUtils.setSharePrefsFileValue(this.context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "token", resp.getToken());

            bundle.putLong("userId", resp.getUserId());
            bundle.putString("reasultData", "审核不通过,请联系客服。");
            bundle.putString("title", "审核不通过");
            ActivityUtils.gotoModel(this.context, RegDriverWaitResultActivity.class, bundle);

        } else if (status == 0) {//正等待审核
            Bundle bundle = new Bundle();
            bundle.putString("reasultData", "账号审核中，请耐心等待。");
            bundle.putString("title", "等待审核中");
            ActivityUtils.gotoModel(this.context, RegDriverWaitResultActivity.class, bundle);
        } else {//异常提示
            DialogUtils.alert(this.context, ResourceUtils.getString(R.string.common_warning), "登录失败！" + resp.getMessage() + "。", "确定", null);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops shake detection while paused; onResume starts it again.
        if (mOnShakeHelper != null) {
            mOnShakeHelper.stop();
        }
        // Unregisters the receiver registered in onResume; removing either call breaks the pairing
        // and the unregister can fail.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Automatic login needs no request in flight and an available network.
        if (!isLogin && NetworkService.isNetworkAvailable(this)) {
            String verCode = SharePrefsFileUtils.getSharePrefsFileValue(context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_cc3c7d85412b2a725a0bf66bd4a1ff36");

            int systemVer = SystemUtils.getVersionCode(context);   //当前安装app的版本
            int oldver = 0;
            try {
                // A missing or non-numeric stored version leaves oldver at 0, which fails the
                // check below and skips automatic login.
                oldver = Integer.valueOf(verCode);
            } catch (Exception e) {
            }
            //检查app的版本，版本号有变化则需重新输入密码进行校验
            //当前版本号小于SP存储的版本号时，则一定不是安装的同版本，需重新输入密码进行校验
            //当前版本与SP存储的版本不符直接跳转登录
            if (StringUtils.isNotEmpty(verCode) && oldver > 0 && (systemVer == oldver || systemVer <= 0)) {
                String loginpwd = SharePrefsFileUtils.getSharePrefsFileValue(context,
                        "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "qhXz1ES8i7hne0YE");
                if (StringUtils.isNotEmpty(loginpwd)) {
                    // The decrypted password goes to the single-argument processLogin, and the
                    // return ends onRestart once automatic login starts.
                    String pwd = TDESDigestUtils.decrypt("bab58ccfa2f2ba179b7475ebfb278b88",
                            loginpwd);
                    if (StringUtils.isNotEmpty(pwd)) {
                        //处理逻辑
                        processLogin(pwd);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the app cache and removes any screen mask that the HOME key handler added.
        AppCacheUtils.clearCache(getActivity());
        ScreenMasUtils.cancleScreenMask(this);

        if (mOnShakeHelper != null) {
            mOnShakeHelper.start();
        }
        // Resets isFirstRun and snapshots the current network status before registering, so the
        // receiver can compare the first broadcast against this snapshot.
        isFirstRun = true;
        mNetstatus = NetworkService.checkMobileNetworkStatus(context);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, mIntentFilter);

        //清除流量上报记录
        if (!isFirstRun || LocationManger.isSendTrafficData()) {
            TrafficReportUtils.clearAllReport("用户退出登录");
        }

    }

    /**
     * Network status captured in onResume; the receiver compares it once, on the first broadcast
     * after registering.
     */
    public NetworkService.CurrentNetworkStatus mNetstatus = null;
    /**
     * On connectivity changes, repeats the onRestart automatic-login check whenever a connection
     * is present, after skipping an unchanged first broadcast.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean noConnectivity = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                // Broadcasts that report no connectivity are ignored entirely.
                if (!noConnectivity) {
                    NetworkService.CurrentNetworkStatus cStatus = NetworkService.checkMobileNetworkStatus(context);
                    // Only the first broadcast after onResume is filtered: if its status equals
                    // mNetstatus the method returns; later broadcasts always reach the switch.
                    if (isFirstRun) {
                        isFirstRun = false;
                        if (mNetstatus == cStatus) {
                            return;
                        }
                    }
                    switch (cStatus) {
                        // Each of these four network types can trigger automatic login; any other
                        // status does nothing.
                        case UNKNOW3G:
                        case CN3G:
                        case WIFI:
                        case UNKNOWNETWORK:
                            if (!isLogin) {
                                String verCode = SharePrefsFileUtils.getSharePrefsFileValue(context,
                                        "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                                        "_cc3c7d85412b2a725a0bf66bd4a1ff36");
                                int systemVer = SystemUtils.getVersionCode(context);   //当前安装app的版本
                                int oldver = 0;
                                try {
                                    oldver = Integer.valueOf(verCode);
                                } catch (Exception e) {
                                }
                                //检查app的版本，版本号有变化则需重新输入密码进行校验
                                //当前版本号小于SP存储的版本号时，则一定不是安装的同版本，需重新输入密码进行校验
                                //当前版本与SP存储的版本不符直接跳转登录
                                if (StringUtils.isNotEmpty(verCode) && oldver > 0 && (systemVer == oldver || systemVer <= 0)) {
                                    String loginpwd = SharePrefsFileUtils.getSharePrefsFileValue(context,
                                            "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "qhXz1ES8i7hne0YE");
                                    if (StringUtils.isNotEmpty(loginpwd)) {
                                        String pwd = TDESDigestUtils.decrypt("bab58ccfa2f2ba179b7475ebfb278b88",
                                                loginpwd);
                                        if (StringUtils.isNotEmpty(pwd)) {
                                            //处理逻辑
                                            processLogin(pwd);
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any remaining binding dialog so it does not outlive the activity.
        hiddenCustomDialog();
        LogUtil.printBigLog("onDestroyonDestroyonDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoginCountDownHelper != null) {
            // Forwards start and stop to the countdown helper so its timer follows the visible
            // lifecycle.
            mLoginCountDownHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoginCountDownHelper != null) {
            mLoginCountDownHelper.onStop();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        ib_login.setClickable(true);
        ib_login.setEnabled(true);
        ib_login.setText("登录");
    }

    private void hiddenCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
    }

    /**
     * Starts location without a permission check and copies province, city and address into the
     * application when the result reports success.
     */
    private void location() {
        BDLocationService.startLocationNotCheckPermiss(this, new ILocationResultListener() {
            @Override
            public void onLocationFinished(LocationHolder holder) {
                LogUtil.printBigLog("driver location ");
                if (holder != null && holder.isLocationSuccess()) {
                    String currentProvince = holder.getCurrentProvince();
                    String currentCity = holder.getCurrentCity();
                    String address = holder.getAddress();
                    app.setCurrentProvince(currentProvince);
                    app.setCurrentCity(currentCity);
                    app.setCurrentDetailAddr(address);
                }
            }
        });
    }

    private void startAccountBindingAct(LoginResp r) {
        Intent loginIntent = new Intent(this, AccountBindingActivity.class);
        loginIntent.putExtra("pwd", ViewUtil.getText(et_login_passwd));
        loginIntent.putExtra("phone", ViewUtil.getText(et_login_username));
        String message = r.getMessage();
        String type = "1";
        // The device type is "0" when the server message contains "安卓" and "1" otherwise; the
        // binding screen also gets the typed account and password.
        if(!TextUtils.isEmpty(message) && message.contains("安卓")){
            type = "0";
        }
        loginIntent.putExtra("deviceType", type);
        startActivity(loginIntent);
    }

    public void alertAccoutBinding(final LoginResp r) {
        // Removes any earlier dialog first, so mCustomDialog never leaves an older one on screen.
        hiddenCustomDialog();
        mCustomDialog = new CustomDialog(this, false);
        mCustomDialog.setTitle("提示").setMessage("该登录账号已绑定了其他智能手机设备,\n是否需要进行登录账号解绑？")
                .setLeftText("取消").setRightText("解绑").setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets isLogin before leaving, so returning to this screen does not start an
                // automatic login.
                isLogin = true;
                startAccountBindingAct(r);
                dialog.dismiss();
            }
        });
        mCustomDialog.setTitleTextSize(18);
        mCustomDialog.show();
    }

    @OnClick({R.id.btn_call_fkh})
    public void btnCallFKH(View v) {
        if (RepeatClickUtils.check()) return;
        // Records an analytics event with the application context before placing the call.
        TCAgent.onEvent(app, "联系客服");
        CallActivity.makeCall(mThisActivity, "tel:4000000000");
    }

    @OnClick({R.id.btn_forgot_pwd})
    public void btnForgotPwdOnClickListener(View v) {
        if (RepeatClickUtils.check()) return;
        ActivityUtils.gotoModel(context, BaseForgetPwdActivity.class, null);
    }

    @OnClick({R.id.tv_open_register})
    public void openRegisterOnClickListener(View v) {
        if (RepeatClickUtils.check()) return;

        Bundle data = new Bundle();
        data.putString("key_title", getString(R.string.register_new_driver));
        data.putString("KV_2", "OPEN_REGISTER_DRIVER");
        data.putBoolean("close_button_mask", false);
        // Adds a "type" parameter map to the bundle only when ProductUtil.isChengTongCompany
        // returns true.
        if (ProductUtil.isChengTongCompany(this)) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("type", "CTZY");
            data.putSerializable("key_param", param);
        }
        // Blocks automatic login while the user is registering; the request code 0x0a (10) is not
        // one that onActivityResult here acts on.
        isLogin = true;
        UIHelper.startActivityForResult(this, 0x0a, RegisterInfoActivity.class, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // HOME is consumed after a screen mask is added; onResume removes the mask when the
            // screen returns.
            case KeyEvent.KEYCODE_HOME:
                ScreenMasUtils.addScreenMask(this);
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Clears both the field and the preference value that initViews decrypts, so the next launch
     * starts with an empty password.
     */
    public void cleanUserInputPassword() {
        et_login_passwd.setText("");
        SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "b3e21fb97433f48616d1172655a2638a", "");
    }

    /**
     * Stays null unless onCreate created it; resume and pause check it for null before use.
     */
    public OnShakeHelper mOnShakeHelper = null;

    public void alert(String msg){
        DialogUtils.showDefaultHintCustomDialog(context, msg);
    }

    /**
     * Assigned to the current instance in onCreate.
     */
    public static LoginActivity loginActivity;
    //摇一摇进入配置界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000){
            // Acts only when AppConfigActivity accepts the result for request code 1000.
            if(AppConfigActivity.handleSharkResult(this, resultCode, data)){
                String loginAccount = data.getStringExtra("loginAccount");
                String loginPwd = data.getStringExtra("loginPwd");
                // When onlyUpdateAddress is false the returned credentials fill the fields; when
                // it is true or missing (default true) the current field values are used.
                if(!data.getBooleanExtra("onlyUpdateAddress", true)){
                    et_login_username.setText(loginAccount);
                    et_login_passwd.setText(loginPwd);
                }else{
                    loginAccount = ViewUtil.getText(et_login_username);
                    loginPwd = ViewUtil.getText(et_login_passwd);
                }
                // Logs in when both values are non-empty, going straight to processLogin without
                // the length checks in the login click handler.
                if(!TextUtils.isEmpty(loginAccount) && !TextUtils.isEmpty(loginPwd)){
                    processLogin(loginAccount, loginPwd);
                }
            }
        }
    }
}
