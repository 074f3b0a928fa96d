/*
 * Lets the user move money from their own balance to another user shown on screen, using a
 * TransferUserInfo passed in the intent extra "KV_1". After injection, initViews fills the
 * recipient views, installs input filters and starts loadUserBalance, which sets hasBalancePwd and
 * normalBalance from the server. afterTextChanged enables the submit button only for amounts of at
 * least 50. onSubmitClick then checks the minimum, the loaded balance and the password flag in
 * that order before handing an order request and a password dialog to PayServiceImpl.convert.
 * Returns from the password-setting and recharge screens come back through onActivityResult, which
 * updates that shared state.
 */
package com.belvaro.paylib.ui.transfer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.FreeInputFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.paylib.R;
import com.belvaro.paylib.constant.OrderType;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.entity.response.TradereateResp;
import com.belvaro.paylib.payentity.TransferUserInfo;
import com.belvaro.paylib.paylogic.PayContextHolder;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.service.impl.PayServiceImpl;
import com.belvaro.paylib.ui.payReasult.KeyValuePayResultActivity;
import com.belvaro.paylib.ui.recharge.RechargeActivity;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * ClassName: TransferToActivity <br>
 * Description: 转账到余额 <br>
 */
public class TransferToActivity extends CommonAbstractBaseActivity implements TextWatcher {

    /**
     * Request code for SetPayPasswdActivity; a RESULT_OK reply sets hasBalancePwd to true.
     */
    public static final int REQUST_CODE_PAY_PASS = 1001;
    /**
     * Request code for RechargeActivity; a RESULT_OK reply reloads the balance.
     */
    public static final int REQUST_CODE_RECHARGE = 1002;


    @ViewResource("tv_title")
    public TextView     titleView;
    @ViewResource("iv_transfer_to_user_icon")
    public ImageView    userIconView;
    @ViewResource("tv_transfer_to_user_name")
    public TextView     userNameView;
    @ViewResource("tv_transfer_to_user_phone")
    public TextView     userPhoneView;
    @ViewResource("et_transfer_to_balance")
    public EditText     balanceEditText;
    @ViewResource("et_transfer_to_memo")
    public EditText     memoEditText;
    @ViewResource("btn_transfer_to_submit")
    public Button       submitButton;
    public TransferUserInfo transferUserInfo;
    public ImageDownLoader imageDownLoader;
    /**
     * Both stay false and 0 until loadUserBalance succeeds. If the user submits before then, any
     * amount of 50 or more exceeds normalBalance 0 and opens the recharge dialog instead of
     * paying.
     */
    public boolean hasBalancePwd;
    public double normalBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_to);
        // Injection must come before initViews, which reads the annotated view fields.
        ViewInjector.inject(this);
        this.onInit();
        this.initViews();
    }

    @Override
    public void initViews() {
        if(null != getIntent()){
            transferUserInfo = (TransferUserInfo) getIntent().getSerializableExtra("KV_1");
        }
        // A missing extra ends the screen before any view or network work starts.
        if(null == transferUserInfo){
            ToastUtil.showMessage("转账参数错误，请重试！");
            finish();
            return;
        }
        // Starts disabled; afterTextChanged is the only place that enables it.
        submitButton.setEnabled(false);
        setText(titleView,"转账到余额");

        imageDownLoader = new ImageDownLoader(this);

        setText(userNameView,transferUserInfo.getAcceptUsername());
        setText(userPhoneView,transferUserInfo.getAcceptUserMobileNo() );
        imageDownLoader.setImageView(userIconView,transferUserInfo.getAcceptUserIcon(),R.drawable.common_user_avatar ,false );

        balanceEditText.setFilters(new InputFilter[]{new FreeInputFilter(2)});
        // The first filter limits the memo to letters, digits, spaces, line breaks, the listed
        // punctuation and the CJK range. The second is built from a pattern for text containing
        // carriage returns or newlines, with the opposite flag. LengthFilter caps the memo at 20
        // characters.
        memoEditText.setFilters(new InputFilter[]{new RegexInputFilter("^[A-Za-z0-9 \\n\\r，。,.！!、~～?？“”()（）\\[\\]【】\\u4e00-\\u9fa5-—]+$", true),//只能输入特定字符，包括空格、换行
                new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)",false), new InputFilter.LengthFilter(20)});
        // The watcher is added after the filters, so it sees text that has already been filtered.
        balanceEditText.addTextChangedListener(this);

        // Asynchronous; the results arrive later in the observer's onNext.
        loadUserBalance();
    }

    @OnClickEvent("btn_back")
    public void onBackClicked(View v){
        onBackEvent();
    }

    @OnClickEvent("btn_transfer_to_submit")
    public void onSubmitClick(View v){
        // A true result means the tap came too soon after the previous one, so it is ignored.
        if(RepeatClickUtils.check()){
            return;
        }
        String strAccount = balanceEditText.getText().toString();
        String strMemo = memoEditText.getText().toString();
        BigDecimal bigAccount;
        // Rounds half-up to two decimals, so "50.005" becomes 50.01. Empty or unparseable text
        // becomes 0 and fails the minimum check below.
        try {
            bigAccount = new BigDecimal(strAccount).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            bigAccount = new BigDecimal(0);
        }
        if(bigAccount.doubleValue() < 50d){
            DialogUtils.alert(this, "提示", "转账金额不能低于50元");
            balanceEditText.requestFocus();
            return;
        }

        // The comparison is against the last loaded balance, which is refreshed only on load and
        // after a successful recharge.
        if(bigAccount.doubleValue() > normalBalance){
            showRechargeDialog();
            return;
        }
        if(!hasBalancePwd) {
            showGoPayDialog();
        }else {
            // Declared final so the observer below can capture it for the result screen.
            final double paymentAmount = bigAccount.doubleValue();
            // The same formatted string is shown in the password dialog and sent in the order
            // request, so both always carry the same amount.
            String formatAccount = DataFormatUtil.DF_31_22.format(paymentAmount);
            PayServiceImpl.convert(
                new PayPassDialog.Builder(context)
                .passTitle("请输入支付密码")
                .passMessage("余额支付")
                .passMoney(formatAccount)
                .passMoneySuffix("元")
                , app.getUserId_2(), OrderCreateReq.createConvert(OrderType.TRANSFER_TO_DRIVER.getTypeCode(), formatAccount, app.getUserId_2(), transferUserInfo.getAcceptUserId()),
                    new BaseHttpObserver<TradereateResp>() {
                // Empty and other non-OK responses both go through handleErrorBaseResp.
                @Override
                public void handleResultNoDataResp(TradereateResp txnResp) {
                    handleErrorBaseResp(txnResp);
                }

                @Override
                public void handleResultOkResp(TradereateResp txnResp) {
                    // LinkedHashMap keeps insertion order, so the result screen lists the order
                    // number, recipient, type and amount in this sequence.
                    LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
                    paramsMap.put("订单编号", txnResp.getOrderNo());
                    // The recipient is shown as the name and mobile number joined by a hyphen.
                    String destUserName = transferUserInfo.getAcceptUsername()+"-"+transferUserInfo.getAcceptUserMobileNo();
                    paramsMap.put("收款对象", destUserName);
                    paramsMap.put("支付类型","转账");
                    paramsMap.put("支付金额", DataFormatUtil.RMB_Flex.format(paymentAmount));
                    PayUtils.jumpToPayResultActivity(mThisActivity,OrderType.TRANSFER_TO_DRIVER, txnResp.getTransactionId(), new KeyValuePayResultActivity.Builder()
                            .isSucess(true).setTitle("转账结果").payResultMsg("转账成功").params(paramsMap));
                    // Reports success to the caller and closes, so going back from the result
                    // screen does not return to this form.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void handleResultOtherResp(TradereateResp txnResp) {
                    handleErrorBaseResp(txnResp);
                }

                @Override
                public void handleErrorBaseResp(BaseResp baseResp) {
                    // A missing password leads to setup, and a wrong or locked password offers the
                    // forgot-password flow. Any other code is shown as an error.
                    int rescode = baseResp.getRescode();
                    if(rescode == ResultCode.USER_BALANCE_PWD_NOT_EXIST.getId()){
                        showGoPayDialog();
                    }else if(ResultCode.USER_PAY_PASSWORD_ERROR.getId() == rescode
                            ||ResultCode.USER_PAY_PASSWORD_LOCK.getId() == rescode){
                        showForgetPasswdDialog(baseResp.getMessage());
                    }else {
                        onError(baseResp.getMessage());
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            });
        }
    }

    /**
     * Passes setFlag 2 to SetPayPasswdActivity; its result is handled under REQUST_CODE_PAY_PASS.
     */
    public void showGoPayDialog(){DialogUtils.showSettingPayPassword(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(TransferToActivity.this, SetPayPasswdActivity.class);
                intent.putExtra("setFlag",2);
                startActivityForResult(intent,REQUST_CODE_PAY_PASS);
            }
        }); }
    private void showForgetPasswdDialog(String baseRespMsg) {
        // A null or empty server message is replaced by an empty string before it is shown.
        DialogUtils.showForgetPayPassword(this, StringUtils.isEmpty(baseRespMsg) ? "" : baseRespMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtils.gotoModel(context, ForgetPayPwdActivity.class, null);
                    }
                });
    }
    private void showRechargeDialog() {
        // These four user types only get an alert with no in-app recharge. All other types get a
        // dialog that opens RechargeActivity for a result.
        if( FkhApplicationHolder.getFkhApplication().getUserType() == 3
                ||FkhApplicationHolder.getFkhApplication().getUserType() == 31
                ||FkhApplicationHolder.getFkhApplication().getUserType() == 7
                ||FkhApplicationHolder.getFkhApplication().getUserType() == 71 ){
            DialogUtils.alert(this,"余额不足","请尽快到PC端充值以便完成交易");
        }else {
            DialogUtils.showBalanceNotFree(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(TransferToActivity.this,
                            RechargeActivity.class);
                    startActivityForResult(intent,REQUST_CODE_RECHARGE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass runs first; only the two request codes defined here are handled
        // afterwards.
        super.onActivityResult(requestCode, resultCode, data);
        if(REQUST_CODE_PAY_PASS == requestCode){
            if(resultCode == Activity.RESULT_OK){
                // Only the local flag changes; the balance is not fetched again for this case.
                hasBalancePwd = true;
            }
        }else if(REQUST_CODE_RECHARGE == requestCode){
            if(resultCode == Activity.RESULT_OK){
                // Refreshes normalBalance so a retried submit checks against the new amount.
                loadUserBalance();
            }
        }
    }

    private void loadUserBalance(){
        HttpClient.sendRequest(this, new HttpServicesHolder<IBalanceService, GetUserBalanceResp>(){
            @Override
            public Observable<GetUserBalanceResp> getHttpObservable(IBalanceService httpService) {
                // Sends the current time in milliseconds with the user id.
                return httpService.getUserBlance(PayContextHolder.getUserId(), DateTimeUtils.getCurrentTimeMillis());
            }
        }, new BaseHttpObserver<GetUserBalanceResp>(){
            @Override
            public void onNext(GetUserBalanceResp data) {
                // State changes only on PASS_OK; any other code falls into the retry prompt.
                if(data.getRescode() == ResultCode.PASS_OK.getId()) {
                    // A null flag in the response counts as having no balance password.
                    hasBalancePwd = data.isHasBalancePwd() != null && data.isHasBalancePwd().booleanValue();
                    normalBalance = data.getNormalBalance();
                }else {
                    onError(data.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Confirming calls loadUserBalance again, so failures can repeat until a load
                // succeeds or the user dismisses the dialog.
                DialogUtils.alert(TransferToActivity.this, true, "提示", errorMsg + "\n是否重试？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadUserBalance();
                    }
                }, null);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or invalid text disables submit without trying to parse it.
        if(null == s || StringUtils.isStringInvalid(s.toString())){
            submitButton.setEnabled(false);
            return;
        }
        BigDecimal paymentMoney;
        try {
            // Unlike onSubmitClick, the value is not rounded here, so the button state follows the
            // raw text.
            paymentMoney = new BigDecimal(s.toString());
        } catch (Exception e) {
            paymentMoney = new BigDecimal(0);
        }
        // For example, "50" enables the button and "49.99" disables it. Unparseable text such as
        // "." is treated as 0, which also disables it.
        submitButton.setEnabled(paymentMoney.doubleValue() >= 50d);
    }
}
