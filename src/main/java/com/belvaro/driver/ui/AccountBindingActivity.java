/*
 * Screen that verifies, by a code sent to the phone, a login to an account already bound to
 * another device. init reads the phone, password and device type from the launching intent and
 * shows them, and the user can request a code and submit it through AccountBindingPresenter. A
 * one-minute CountDownTimer keeps the code button unclickable while it runs. The public
 * loginSuccess saves the login config and request and the password, opens HomeFrameActivity, then
 * finishes the shared login activity and this one.
 */
package com.belvaro.driver.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.log.DCLogger;
import com.belvaro.common.service.BackTaskService;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.BaseLoginRequest;
import com.belvaro.driver.presenter.AccountBindingPresenter;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;

public class AccountBindingActivity extends AbstractBaseActivity {

    public static final String KEY_PWD = "pwd";

    public static final String KEY_PHONE = "phone";

    public static final String KEY_DEVICE_TYPE = "deviceType";

    @ViewInject(R.id.submit)
    public TextView submitView;

    public FkhApplication app;

    @ViewInject(R.id.account)
    public TextView accountView;

    @ViewInject(R.id.inputCode)
    public EditText codeInput;

    @ViewInject(R.id.ntTv)
    public TextView noticeView;

    @ViewInject(R.id.getCode)
    public TextView codeButton;

    public TimeCount timeCount;

    /**
     * 60,000 ms in all with 1,000 ms ticks, so the button counts down for about 60 seconds.
     */
    public static final int countDownTotal = 1 * 60 * 1000;

    public static final int countDownInterval = 1 * 1000;

    public AccountBindingPresenter presenter;

    public String phone;

    public String password;

    /**
     * Replaced in init by the value from the intent.
     */
    public String deviceType = "0";//0:android 1:apple

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bing);
        FunnyView.inject(this);
        init();
        // Created after injection and init, and getCode and submit both call it.
        presenter = new AccountBindingPresenter(this);
    }


    @Override
    public void installAppContext(Application appContext) {
        super.installAppContext(appContext);
        // saveLoginInfo and onLoginComplete read app, so the application context must be an
        // FkhApplication.
        this.app = (FkhApplication) appContext;
    }

    private void init() {
        password = getIntent().getStringExtra(KEY_PWD);
        phone = getIntent().getStringExtra(KEY_PHONE);
        // Built once per onCreate; cancelTimer stops it and drops the reference in onDestroy.
        timeCount = new TimeCount(countDownTotal, countDownInterval);
        deviceType = getIntent().getStringExtra(KEY_DEVICE_TYPE);
        accountView.setText(phone);
        noticeView.setText("系统检测到该账号已绑定一台" + getDeviceTypeName() + "设备，为了您的账号安全，请输入验证码，验证通过后，该账号即可正常登录。");
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again once the minute runs out.
            getCodeButton(AccountBindingActivity.this).setText("获取验证码");
            getCodeButton(AccountBindingActivity.this).setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton(AccountBindingActivity.this).setClickable(false);
            // Integer division truncates, e.g. 59,500 ms left shows "59s重新获取".
            getCodeButton(AccountBindingActivity.this).setText((millisUntilFinished / 1000) + "s重新获取");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from reaching the button after the activity is destroyed.
        cancelTimer();
    }

    private void cancelTimer() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private String getDeviceTypeName() {
        // Every value except "1" shows "Android"; only "1" gives "苹果".
        return deviceType.equals("0") ? "Android" : deviceType.equals("1") ? "苹果" : "Android";
    }

    public void loginSuccess(LoginResp resp, BaseLoginRequest request) {
        // 保存用户信息
        saveLoginInfo(resp, request);
        onLoginComplete(resp);
        // Static reference to the login screen; it may be null, so it is finished only when
        // present.
        Activity loginActivity = LoginActivity.loginActivity;
        if (loginActivity != null) {
            loginActivity.finish();
        }
        finish();
    }

    /**
     * Static accessor through which the inner timer reaches the code button.
     */
    public static TextView getCodeButton(AccountBindingActivity activity) {
        return activity.codeButton;
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    @OnClick(R.id.btnBack)
    public void btnBackOnClickListener(View view) {
        // 防止快速点击
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    private void saveLoginInfo(LoginResp resp, BaseLoginRequest request) {
        LoginService.updateConfig(this.app, resp);
        LoginService.saveLoginRequest(this.app, request);
    }


    private void onLoginComplete(LoginResp resp) {
        // 保存登录密码
        LoginService.saveLoginSuccessPwd(app, password);
        DCLogger.recover(context);
        // The user id is turned into a string by concatenation; gotoMainUI also finishes this
        // activity.
        gotoMainUI("" + app.getUserId_2());

        // 通知后台任务检查配置
        Intent intent = new Intent(BackTaskService.BACK_TASK_APP_CONFIG);
        sendBroadcast(intent);
    }

    /**
     * 切换界面
     */
    private void gotoMainUI(String userid) {
        // 修复收集的DCLogger信息
        DCLogger.recover(context);
        Bundle b = new Bundle();
        b.putInt("li", 1);
        ActivityUtils.gotoModel(context, HomeFrameActivity.class, b);
        finish();
    }

    @OnClick(R.id.getCode)
    public void getCode(View view) {
        // The countdown starts before the request is sent, whatever the request's result.
        timeCount.start();
        presenter.getCode(phone);
    }


    @OnClick(R.id.submit)
    public void submit(View view) {
        // Disabled at once to block repeated submits; only the empty-code path below re-enables
        // it, and setSubmitEnable is the public way to re-enable it.
        view.setEnabled(false);
        String code = codeInput.getText().toString();
        // Input of only spaces counts as empty, e.g. "  " shows the prompt.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            ToastUtil.showMessage("请输入验证码");
            view.setEnabled(true);
            return;
        }
        presenter.updateUserDevice(phone, password, code, this.app);
    }

    public void setSubmitEnable(boolean isEnable) {
        submitView.setEnabled(isEnable);
    }
}
