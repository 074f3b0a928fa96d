/*
 * Settings screen for the driver app. It shows the installed version, checks the server for a
 * newer one, keeps three toggles in a preference file, opens policy and help pages, clears media
 * caches and logs the user out. Network work runs on plain threads, and the results come back
 * through mHandler, which routes on msg.arg1 as a status code and on msg.arg2 to tell a version
 * check from a push-setting update. The push toggle is persisted only after the server accepts it,
 * while the voice and popup toggles write their preference at once. Logout is confirmed in a
 * dialog and sent to the server, and only on success does it wipe session state, carrying a fixed
 * set of preference values across the wipe.
 */
package com.belvaro.driver.ui;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.constant.SystemConfigKey;
import com.belvaro.common.constant.VersionType;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.UpdateInfoResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.service.LocationUploadService;
import com.belvaro.common.ui.app_relate.AboutUsActivity;
import com.belvaro.common.ui.app_relate.ContactUsActivity;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.config.domain.AppConfig;
import com.belvaro.config.domain.AppConfigResp;
import com.belvaro.config.service.ConfigModel;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.cache.ConfigCache;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.service.BackLoginService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.ui.apprelated.HelpActivity;
import com.belvaro.driver.ui.apprelated.VersionActivity;
import com.belvaro.driver.ui.person.info.ChangePwdActivity;
import com.belvaro.driver.ui.product.ProductUtil;
import com.belvaro.driver.updateLocation.TaskServer;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.tools.logger.Logger;
import com.tools.permission.interfaces.IPermissionCallback;

import java.io.File;
import java.util.Set;

public class SettingsActivity extends AbstractBaseActivity {

    /**
     * Values passed as showType to fetchPolicyAndShow; showUserPolicy and showPrivacyPolicy pass
     * the literals 1 and 2, which match these two constants.
     */
    public static final int SHOW_PRIVACY_POLICY = 2;
    public static final int SHOW_USER_POLICY = 1;

    @ViewInject(R.id.btn_back)
    public Button backButton;
    @ViewInject(R.id.btn_version)
    public ViewGroup versionButton;
    @ViewInject(R.id.btn_aboutus)
    public ViewGroup aboutUsButton;
    @ViewInject(R.id.btn_change_pwd)
    public ViewGroup changePwdButton;
    @ViewInject(R.id.ib_exit)
    public Button exitButton;

    @ViewInject(R.id.tv_current_version)
    public TextView currentVersionText;

    @ViewInject(R.id.sbtn_receive_msg)
    public ToggleButton receivePushMsgToggle;

    @ViewInject(R.id.sbtn_showmsg_win)
    public ToggleButton showMsgWinToggle;

    // push   接受语音就是 不允许接受语音 Is_Forbid_Receive_Voice =1 允许接受语音 是0
    @ViewInject(R.id.sbtn_receive_voice)
    public ToggleButton receiveVoiceToggle;

    /**
     * Made visible in initViews only when app.isTestUser() is true; otherwise the layout's own
     * visibility applies.
     */
    @ViewInject(R.id.loginOut)
    public View loginOutView;

    /**
     * Holds the raw version-check JSON only after checkUpdateResult has found a newer build;
     * btnVersionOnClickListener treats null or empty as already up to date.
     */
    public String updateInfoJson;

    /**
     * 获取隐私条目和用户条约
     */
    public String userPolicyUrl;
    public String privacyPolicyUrl;

    /**
     * Service proxy built once per activity instance; only loginOut is used, and it is sent
     * through HttpClient.sendRequest.
     */
    public IUserService userService = HttpClient.createService(IUserService.class);

    public FkhApplication app;

    @Override
    public void installAppContext(Application application) {
        super.installAppContext(application);
        // The session fields on app (user, token, driver id and the rest) are what logout resets
        // and what the push-setting request path reads.
        this.app = ((FkhApplication) application);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds it. This field is built
     * with the activity, so handleMessage runs on the main thread and can touch views and show
     * toasts, which the worker threads in fetchLatestVersion and updateReceivePushSetting cannot.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Runs for every message, so a loading dialog started before a request is closed
                // whatever the outcome.
                dismissLoadingDialog();
                if (msg.arg1 == 200) {
                    String result = (String) msg.obj;
                    // arg2 == 1 marks a version-check reply: fetchLatestVersion passes 1 to
                    // sendHandlerMessage where updateReceivePushSetting passes 0, so every other
                    // 200 reply is taken as the push-setting result.
                    if (msg.arg2 == 1) {
                        SettingsActivity.this.checkUpdateResult(result);
                        return;
                    }
                    SettingsActivity.this.onUpdateUI(result, true);
                } else if (msg.arg1 != 202
                        && msg.arg1 != 304) {
                    String str = PromptInfoUtils
                            .getDefaultErrorPrompt(msg.arg1);
                    Toast.makeText(SettingsActivity.this.context, str, 0).show();
                }
            } catch (Exception e) {
                // A reply that cannot be handled lands here. A non-empty raw body is reported
                // together with the user name; the + "" turns a null name into the text null. A
                // generic prompt for code 0 is then shown.
                if ((msg != null)
                        && (msg.obj != null)
                        && ((msg.obj instanceof String))) {
                    String str = (String) msg.obj;
                    if (StringUtils.isNotEmpty(str))
                        ExceptionCollecter.collect(SettingsActivity.this.context,
                                str, SettingsActivity.this.app.getUserName()
                                        + "");
                }
                String str = PromptInfoUtils.getDefaultErrorPrompt(0);
                Toast.makeText(SettingsActivity.this.context, str, 0).show();
                if (Constants.isDevMode) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Runs the blocking request on a fresh thread because Android forbids network I/O on the main
     * thread. The path ends in this build's version type, and a null response or an exception is
     * posted as a failure message instead of a result.
     */
    private void fetchLatestVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("GET");
                    requestInfo.setApiMethod("/versions/android/"
                            + ProductUtil
                            .getAppVersionType(SettingsActivity.this.context));
                    HttpResourceRequestService requestService = new HttpResourceRequestService(
                            SettingsActivity.this.context, requestInfo);
                    ResponseInfo responseInfo = requestService
                            .requestResource();
                    if (responseInfo != null) {
                        requestService.sendHandlerMessage(
                                responseInfo, 1, 0, mHandler);
                    } else {
                        ActivityUtils.sendHandlerMessage(0,
                                Integer.valueOf(1009), mHandler);
                    }
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
                }
            }
        }).start();

    }

    /**
     * Called on the main thread with the body of a 200 reply. It resets the version label, drops
     * any cached update entry under the key for this version type from both CacheUtils and the
     * preference file, and then parses the reply. Only when rescode is PASS_OK and the server's
     * versionNo exceeds the installed version code (for example 105 against 104) does the label
     * get the new-version icon and updateInfoJson get set. An equal or lower number leaves
     * updateInfoJson as it was.
     */
    public void checkUpdateResult(String updateJson) {
        try {
            this.currentVersionText
                    .setText(VersionType
                            .getVersionName(
                                    SettingsActivity.this.context,
                                    "pro",
                                    "20240407-14:39"));
            String str = CacheCleanerHelper
                    .getUpdateCachekey(ProductUtil
                            .getAppVersionType(SettingsActivity.this.context));
            CacheUtils.removeAll(str);
            SharePrefsFileUtils.removeAll(SettingsActivity.this.context,
                    "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",
                    str);
            UpdateInfoResp updateInfoResp = EntityBuilder
                    .getUpdateInfoResp(updateJson);
            int rescode = updateInfoResp.getRescode();
            int versionNo = updateInfoResp.getAppVersion().getVersionNo();
            int vc = SystemUtils.getVersionCode(context);
            if (updateInfoResp.getAppVersion() != null) {
                // 有新版本
                if ((rescode == ResultCode.PASS_OK.getId()) && (versionNo > vc)) {
                    ActivityUtils.setTextViewDrawbleLeft(context,
                            currentVersionText, R.drawable.newver);
                    updateInfoJson = updateJson;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取隐私条目和用户条约
     *
     * @param appConfigResp
     */
    public void getDataFinish(AppConfigResp appConfigResp) {
        // 处理协议
        if (appConfigResp != null && appConfigResp.getAppConfigs() != null && !appConfigResp.getAppConfigs().isEmpty()) {
            // A null response, a null list or an empty list leaves both URLs as they were. Keys
            // are matched exactly, a later entry with the same key overwrites an earlier one, and
            // other keys are ignored.
            for (AppConfig appConfig : appConfigResp.getAppConfigs()) {
                if ("USER_AGREEMENT_FKH".equals(appConfig.getConfigKey())) {
                    userPolicyUrl = appConfig.getConfigValue();
                }
                if ("PRIVACY_POLICY_FKH".equals(appConfig.getConfigKey())) {
                    privacyPolicyUrl = appConfig.getConfigValue();
                }
            }
        }
    }

    @Override
    public void initViews() {
        // app must already be set here, since it is dereferenced before anything else.
        if (app.isTestUser()) loginOutView.setVisibility(View.VISIBLE);

        // All three toggles read their stored strings from the same preference file. For push, "1"
        // gives a checked toggle, while "0" or no value gives an unchecked one.
        String Str = SharePrefsFileUtils.getSharePrefsFileValue(context,
                "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Receive_PushMsg");
        initToggle(receivePushMsgToggle, Str, false, 1, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                receivePushMsgOnCheckedChanged(buttonView, isChecked);
            }
        });

        // 弹框 0 没有弹框 1是弹框
        String dkString = SharePrefsFileUtils.getSharePrefsFileValue(SettingsActivity.this.context,
                "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_ShowMsg_Win");
        // Popup window follows the same rule as push: checked on "1" and unchecked by default.
        initToggle(showMsgWinToggle, dkString, false, 1, new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton CompoundButton, boolean isChecked) {
                showMsgWinOnCheckedChanged(CompoundButton, isChecked);
            }
        });
        String reciveVo = SharePrefsFileUtils.getSharePrefsFileValue(
                SettingsActivity.this.context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                "Is_Forbid_Receive_Voice");
        // The voice key stores the inverse sense, so checkedValue is 0 with a default of true. A
        // stored "0" or no value gives a checked toggle, and a stored "1" gives an unchecked one.
        initToggle(receiveVoiceToggle, reciveVo, true, 0, new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final CompoundButton CompoundButton, boolean isChecked) {
                receiveVoiceOnCheckedChanged(CompoundButton, isChecked);
            }
        });
    }

    // 存储值等于 checkedValue 时选中，未设置时使用默认值
    private void initToggle(ToggleButton toggle, String storedValue, boolean defaultChecked, int checkedValue,
                            CompoundButton.OnCheckedChangeListener listener) {
        if (StringUtils.isNotEmpty(storedValue)) {
            // For example, storedValue "1" with checkedValue 1 checks the toggle, while "0" or any
            // other number unchecks it.
            toggle.setChecked(Integer.parseInt(storedValue) == checkedValue);
        } else {
            toggle.setChecked(defaultChecked);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not fire it. Otherwise every opening of the screen would re-save the voice and
        // popup values and send a push-setting request.
        toggle.setOnCheckedChangeListener(listener);
    }

    @OnClick(R.id.loginOut)
    public void loginOut(View view) {
        // Only shows an acknowledgement dialog; no request is sent from here.
        DialogUtils.showDefaultHintCustomDialog(this, "您的注销账号申请我们已经收到，请等待审核，审核通过后系统自动为您注销账号");
    }

    @OnClick(R.id.ib_exit)
    public void btnExit(View view) {
        // A true result from RepeatClickUtils.check() is treated as a repeated tap and ignored;
        // the same guard opens most click handlers below.
        if (RepeatClickUtils.check()) {
            return;
        }
        // The first listener is built with dialogType 1 and the second with 0.
        DialogUtils.alert(this, true, "确认退出？",
                getResources().getString(R.string.exit_nt),
                new OperationComfirm_OnClickListener(null, 1, null), new OperationComfirm_OnClickListener(null, 0, null));

    }

    /**
     * Dialog button listener whose behaviour is chosen by dialogType: 0 only logs, and 1 sends the
     * logout request and, on a successful reply, tears the session down through clearUserData.
     */
    class OperationComfirm_OnClickListener implements DialogInterface.OnClickListener {

        public View view;
        public int dialogType;// 0取消 1确定
        public Object data;

        public OperationComfirm_OnClickListener(View view, int dialogType,
                                                Object data) {
            this.view = view;
            this.dialogType = dialogType;
            this.data = data;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (dialogType) {
                case 0:
                    Logger.postLog("TS", "[退出]取消按钮点中了");
                    break;
                case 1:
                    // Local logout happens only inside handleResultOkResp, so if the server call
                    // fails the user stays logged in locally and this screen stays open.
                    HttpClient.sendRequest(SettingsActivity.this, userService.loginOut(), new BaseHttpObserver<BaseResp>() {
                        @Override
                        public void handleResultOkResp(BaseResp resp) {
                            super.handleResultOkResp(resp);
                            app.setLoginStatus(false);
                            Logger.postLog("TS", "[退出]确定按钮点中了");
                            System.out.println("logout....");

                            clearUserData();
                        }
                    });
            }
        }

        /**
         * Ends the session in a fixed order. It uploads logs and clears location data tied to the
         * user id, resets the fields on app, cancels notifications and stops location and
         * background work. It then rebuilds both preference files with only the kept values,
         * deletes cached media, and opens LoginActivity before finishing.
         */
        private void clearUserData() {
            CommonUtils.sendLogs(SettingsActivity.this.context);
            // 注销轨迹数据将其与用户id 绑定
            JT808Service.getInstance(SettingsActivity.this.context).cleanUserLocationData(
                    app.getUserId_2());
            Userdata.cleanUserData();

            // Reset values are -1 for the driver id, user type and credit, 0 for points,
            // attendance count and auth flags, and null for strings and objects.
            app.setUser(null);
            app.setDriverId(-1L);
            app.setUserType(-1);
            app.setUserName(null);
            app.setUserCredit(-1.0f);
            app.setUserAvatar(null);
            app.setAppkey(null);
            app.setToken(null);
            app.setUserPoints(0.0f);
            app.setAttendanceTimes(0);
            app.setLastAttendanceTime(null);
            app.setIsAuthOwner(0);
            app.setIsAuthDriver(0);
            app.setAlreadyCheckPwd(false);
            app.cleanAuthUserInfo();

            try {
                // Wrapped in its own try, so a failure here does not stop the rest of the
                // teardown.
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
            } catch (Exception ex) {

            }
            stopService(new Intent(SettingsActivity.this,
                    LocationUploadService.class));
            SystemConfigKey.remove(SettingsActivity.this.context,
                    "KGUT");
            LoggerCapture.saveLocation("用户退出登录，关闭定位");
            TaskServer.quit();
            // 清空配置前先保存需要保留的值
            String xLoginValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "xlogin");
            String receivePushMsgValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Receive_PushMsg");
            String retainedAppValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_cc3c7d85412b2a725a0bf66bd4a1ff36");
            String retainedAppExtraValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_b84521a9589762564fd7d8e496488fac");
            String dkString = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_ShowMsg_Win");
            String reciveVo = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Forbid_Receive_Voice");

            String CityValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "TrafficPeccancyInquiryCity");

            String DateValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "TrafficPeccancyInquiryDate");

            String retainedAppLastValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_df0ec6244ca5fee450e0d8d487da8286");

            String retainedDriverValue = SharePrefsFileUtils.getSharePrefsFileValue(
                    SettingsActivity.this.context,
                    "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "b3e21fb97433f48616d1172655a2638a");


            // Clearing removes every key in each file, which is why the toggles of this screen and
            // the other kept values were read first.
            SharePrefsFileUtils.clearAllSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8");
            SharePrefsFileUtils.clearAllSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a");

            BackTaskService.stopService(SettingsActivity.this.context);

            ConfigCache.cleanRunCache(SettingsActivity.this.context);

            // Each saved value goes back to the file it came from, as whatever
            // getSharePrefsFileValue returned for it before the clear.
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "xlogin",
                    xLoginValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Receive_PushMsg",
                    receivePushMsgValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_cc3c7d85412b2a725a0bf66bd4a1ff36",
                    retainedAppValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_ShowMsg_Win",
                    dkString);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Forbid_Receive_Voice",
                    reciveVo);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_b84521a9589762564fd7d8e496488fac",
                    retainedAppExtraValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "TrafficPeccancyInquiryCity",
                    CityValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "TrafficPeccancyInquiryDate",
                    DateValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "_df0ec6244ca5fee450e0d8d487da8286",
                    retainedAppLastValue);
            SharePrefsFileUtils.setSharePrefsFileValue(SettingsActivity.this.context,
                    "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8",
                    "b3e21fb97433f48616d1172655a2638a",
                    retainedDriverValue);

            CacheUtils.removeAll();

            // 删除图片与媒体文件
            try {
                // Any exception from deleting these directories is caught, so navigation to the
                // login screen still happens.
                FileUtils.delAllFile(Environment.getExternalStorageDirectory() + File.separator + "FKH/");
                FileUtils.delAllFile(Environment.getExternalStorageDirectory() + File.separator + "cache");

                SettingsActivity.this.sendBroadcast();
            } catch (Exception e) {
            }
            // LoginActivity is started before this activity finishes; the service stops and the
            // location flag reset run in between.
            ActivityUtils.gotoModel(SettingsActivity.this.context,
                    LoginActivity.class, null);
            Constants.IS_SHOW_CURRENT_LOCATION = false;
            BackLoginService
                    .stopService(SettingsActivity.this.context);
            BackTaskService.stopService(SettingsActivity.this.context);
            SettingsActivity.this.finish();
        }
    }

    @OnClick(2131296395)
    public void btnBackOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @OnClick({R.id.btn_version})
    public void btnVersionOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // updateInfoJson is non-empty only after checkUpdateResult has found a newer build; the
        // JSON goes to VersionActivity under "app_update_json" and this screen closes. If the
        // version check has not returned yet or failed, the tap reports the app as current.
        if (StringUtils.isNotEmpty(this.updateInfoJson)) {
            Bundle bundle = new Bundle();
            bundle.putString("app_update_json",
                    this.updateInfoJson);
            ActivityUtils.gotoModel(this.context, VersionActivity.class,
                    bundle);
            finish();
        } else {
            Toast.makeText(this.context, "当前已经是最新版本了！", 0).show();
        }
    }

    @OnClick(2131296476)
    public void btnTolistClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Opens a fixed page through AndroidUtil.showHtml; the next handler does the same with a
        // second page.
        AndroidUtil.showHtml(getActivity(), "https://docs.example/newassets/PersonalInfoList.htm");
    }

    @OnClick(2131296477)
    public void btnTolistThirdShareClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        AndroidUtil.showHtml(getActivity(), "https://docs.example/newassets/SDKList.htm");
    }

    @OnClick(2131297505)
    public void onHelpLayoutClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Plain navigation behind the repeated-tap guard, as is the customer-service handler
        // below.
        ActivityUtils.gotoModel(this.context, HelpActivity.class, null);

    }

    @OnClick(2131297498)
    public void onCustomerServiceLayoutClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        ActivityUtils.gotoModel(this.context, ContactUsActivity.class, null);
    }

    @OnClick(2131297497)
    public void onClearImFile(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }

        // The confirmation dialog is built inside the permission callback, so it appears only once
        // the permission request has answered.
        PermissionUtil.applyFileStorePermission(context, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean resultGet, Set<String> grantedPermissionSet) {
                DialogUtils.alert(context, true, "提示", "确定清空所有图片、音视频缓存文件吗？清空后将无法恢复。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        // Posting through a view runs the clear on the main thread 500 ms later,
                        // so the loading dialog can be drawn first; the dialog is closed and the
                        // toast shown after clearCache returns.
                        exitButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppCacheUtils.clearCache(getActivity());
                                dismissLoadingDialog();
                                ToastUtil.showMessage("清理成功！");
                            }
                        }, 500L);
                    }
                }, null);
            }
        });

    }

    @OnClick({R.id.btn_aboutus})
    public void btnAboutUsOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Passes the same two fixed strings that checkUpdateResult gives
        // VersionType.getVersionName.
        AboutUsActivity.start(this, "pro", "20240407-14:39");
    }

    @OnClick({R.id.btn_change_pwd})
    public void btnChangePwdOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        ActivityUtils.gotoModel(this.context, ChangePwdActivity.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before FunnyView.inject can find the annotated views, and
        // initViews uses the injected toggles, so it must follow inject. fetchLatestVersion also
        // comes after inject, because its reply writes currentVersionText through mHandler.
        setContentView(R.layout.activity_settings);
        onInit();
        FunnyView.inject(this);
        initViews();
        fetchLatestVersion();
        ProductUtil.handleSettingView(this);
    }

    /**
     * Reached from mHandler for any 200 reply not marked as a version check, which means the
     * push-setting PUT. A rescode other than PASS_OK shows the server message and leaves the
     * stored value alone. PASS_OK stores the toggle's current state as "1" if checked or "0"
     * otherwise, the format initViews parses back.
     */
    @Override
    public void onUpdateUI(Object result, boolean resultGet) {
        BaseResp baseResp = BaseEntityBuilder
                .getBaseResp(result.toString());
        if (baseResp.getRescode() != ResultCode.PASS_OK.getId()) {
            Toast.makeText(this.context, baseResp.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            SharePrefsFileUtils.setSharePrefsFileValue(this.context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Receive_PushMsg", receivePushMsgToggle.isChecked() ? "1" : "0");
        }

    }

    public void receivePushMsgOnCheckedChanged(
            final CompoundButton CompoundButton, boolean isChecked) {

        // Only the push toggle goes to the server. Calling setChecked with the state the toggle
        // already has does not notify the listener again, so these calls do not recurse.
        if (isChecked) {
            receivePushMsgToggle.setChecked(true);
            updateReceivePushSetting(1);
        } else {
            receivePushMsgToggle.setChecked(false);
            updateReceivePushSetting(0);

        }

    }

    public void receiveVoiceOnCheckedChanged(
            final CompoundButton CompoundButton, boolean isChecked) {
        // Stored inverted: checked writes "0" and unchecked writes "1", matching the checkedValue
        // 0 that initViews uses for this key. The value is written at once, with no server call.
        if (isChecked) {
            receiveVoiceToggle.setChecked(true);
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Forbid_Receive_Voice", "0");
        } else {
            receiveVoiceToggle.setChecked(false);
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_Forbid_Receive_Voice", "1");

        }
    }

    public void showMsgWinOnCheckedChanged(
            final CompoundButton CompoundButton, boolean isChecked) {
        // Written at once as "1" for checked and "0" for unchecked, the format initViews reads
        // back with checkedValue 1.
        if (isChecked) {
            showMsgWinToggle.setChecked(true);
            SharePrefsFileUtils.setSharePrefsFileValue(context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_ShowMsg_Win", "1");
        } else {
            showMsgWinToggle.setChecked(false);
            SharePrefsFileUtils.setSharePrefsFileValue(context,
                    "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a",
                    "Is_ShowMsg_Win", "0");
        }
    }


    @OnClick(R.id.showUserPolicy)
    public void showUserPolicy(View view) {
        // With no URL cached yet, the config is fetched and the page opens when it arrives; later
        // taps use the cached URL directly. The 1 here is SHOW_USER_POLICY.
        if (TextUtils.isEmpty(userPolicyUrl)) {
            fetchPolicyAndShow(true, 1);
        } else {
            AndroidUtil.showHtml(getActivity(), userPolicyUrl);
        }
    }

    @OnClick(R.id.showPrivacyPolicy)
    public void showPrivacyPolicy(View view) {
        // Same flow as showUserPolicy, with showType 2, which is SHOW_PRIVACY_POLICY.
        if (TextUtils.isEmpty(privacyPolicyUrl)) {
            fetchPolicyAndShow(true, 2);
        } else {
            AndroidUtil.showHtml(getActivity(), privacyPolicyUrl);
        }
    }

    /**
     * Requests both agreement keys at once, so one fetch fills both URLs through getDataFinish and
     * the other button then needs no request. Any showType other than SHOW_USER_POLICY takes the
     * privacy branch. A URL still empty after the fetch, including after a null response, gives
     * the failure toast.
     */
    private void fetchPolicyAndShow(final boolean isShow, final int showType) {
        showLoadingDialog();
        ConfigModel.getServerConfig2ConfigManager(new IResultListener<AppConfigResp>() {
            @Override
            public void onResult(AppConfigResp appConfigResp) {
                dismissLoadingDialog();
                getDataFinish(appConfigResp);
                if (isShow) {
                    if (showType == SHOW_USER_POLICY) {
                        if (!TextUtils.isEmpty(userPolicyUrl)) {
                            AndroidUtil.showHtml(getActivity(), userPolicyUrl);
                        } else {
                            showProtocolFailToastMessage();
                        }
                    } else {
                        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                            AndroidUtil.showHtml(getActivity(), privacyPolicyUrl);
                        } else {
                            showProtocolFailToastMessage();
                        }
                    }
                }
            }
        }, "USER_AGREEMENT_FKH", "PRIVACY_POLICY_FKH");
    }

    private void showProtocolFailToastMessage() {
        ToastUtil.showMessage("协议获取失败");
    }

    /**
     * Worker thread for the push-setting PUT. The path carries the driver id and the new flag, so
     * driver 42 switching on gives /users/receive/42/1. The loading dialog shown first is closed
     * by mHandler whichever message arrives.
     */
    private void updateReceivePushSetting(final int receive) {
        showLoadingDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = HttpHeadersService
                            .initRequestInfo();
                    requestInfo.setHttpMethod("PUT");
                    requestInfo.setApiMethod("/users/receive/" + app.getDriverId()
                            + "/" + receive);

                    HttpResourceRequestService httpResourceRequestService = new HttpResourceRequestService(
                            SettingsActivity.this.context, requestInfo);
                    ResponseInfo responseInfo = httpResourceRequestService
                            .requestResource();
                    // A null response, or an exception in the catch below, sends a failure message
                    // instead, so the handler still closes the dialog.
                    if (responseInfo == null) {
                        ActivityUtils.sendHandlerMessage(0,
                                Integer.valueOf(1009),
                                mHandler);
                        return;
                    }
                    // The pref is written by onUpdateUI once the server accepts the change.
                    httpResourceRequestService.sendHandlerMessage(
                            responseInfo, 0, 0, mHandler);
                } catch (Exception ex) {
                    ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
                }
            }
        }).start();
    }
}
