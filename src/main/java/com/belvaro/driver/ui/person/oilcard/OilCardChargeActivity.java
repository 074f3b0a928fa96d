/*
 * Lets the user top up a fuel card from the wallet balance and shows the outcome on a result
 * screen. initView picks the card kind from the "type" extra and fetches the wallet balance. It
 * also installs an input filter and a watcher that keep the submit button disabled until a nonzero
 * amount within that balance is entered. A tap then checks that the amount is a whole multiple of
 * 100 and that a payment password exists, asks for the password, and sends the charge request only
 * after the password is accepted. Success opens OilCardChargeResultActivity for request code 100,
 * and an OK from that screen closes this one with OK too.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.input.RegexResultFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class OilCardChargeActivity extends BaseActivity {
    @BindView(R.id.mTitle)
    TitleBar mTitle;
    @BindView(R.id.chargeNumber)
    EditText chargeNumber;
    @BindView(R.id.changeChargeNumber)
    TextView changeChargeNumber;
    @BindView(R.id.walletMoney)
    TextView walletMoney;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    protected CommonBaseApplication app;
    IOilCardService oilCardService = RetrofitHelper.createService(IOilCardService.class);

    /**
     * Stays 0 until the balance request succeeds, so until then the watcher cannot enable the
     * submit button for any positive amount.
     */
    double walletBalance = 0;

    /**
     * Card kind from the "type" extra. 2 selects the gas-card title and labels, and any other
     * value selects the oil-card ones. It is also sent as the type parameter of the charge.
     */
    int payType = 1;

    @Override
    public void initView() {
        app = (CommonBaseApplication) getApplication();
        payType = getIntent().getIntExtra("type", 1);
        if( 2 == payType){
            mTitle.setTitleText("气卡充值");
        }
        showLoading();
        // A failed balance fetch shows the message and closes the screen, so the charge form is
        // never used without a known balance.
        PayUtils.syncBlance(this, new BaseHttpObserver() {
            @Override
            public void handleResultOkResp(Object resp){
                updateWalletBalance((GetUserBalanceResp) resp);
            }

            protected void updateWalletBalance(GetUserBalanceResp resp){
                OilCardChargeActivity.this.hideLoading();
                walletBalance = resp.getNormalBalance();
                // Guards against the reply arriving after the bound views were cleared.
                if(walletMoney != null){
                    walletMoney.setText(String.format("钱包余额(%s元)", NumberUtils.getMoneyString(walletBalance)));
                }

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                OilCardChargeActivity.this.hideLoading();
                ToastUtil.showMessage(msg);
                OilCardChargeActivity.this.finish();
            }
        });

        // The pattern allows 1 to 9 digits, optionally followed by a dot and up to 2 more digits.
        // So "300", "12.5" and "300." match, while "1.234" does not.
        chargeNumber.setFilters(new InputFilter[]{new RegexResultFilter("^[\\d]{1,9}([.][\\d]{0,2})?$")});
        chargeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    String amountStr = chargeNumber.getText().toString();
                    double amount = 0;
                    if(!TextUtils.isEmpty(amountStr)){
                        amount = DigitUtil.orgParseDouble(amountStr);
                    }
                    // Example: with a balance of 500, input "300" enables the button, while "600"
                    // or "0" disables it. Parse failures are caught and leave the button as it
                    // was.
                    btnSubmit.setEnabled(amount != 0 && walletBalance >= amount );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * amount is a whole number that has already been checked to be a multiple of 100. The request
     * carries it and payType as strings.
     */
    private void submitCharge(final int amount){
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", String.valueOf(amount));
        params.put("type", String.valueOf(payType));
        showLoading();
        RetrofitHelper.sendRequest(oilCardService.chargeOilCard(Long.valueOf(app.getUserId_2()), params), new BaseHttpObserver(){
            @Override
            public void handleResultOkResp(Object resp){
                handleChargeResult((BaseResp) resp);
            }

            // Automatic error toasts are turned off for this observer, so a failure appears only
            // on the result screen, with the server message as its sub-text.
            @Override
            public void onError(String msg) {
                OilCardChargeActivity.this.hideLoading();
                super.onError(msg);
                LinkedHashMap<String, String> headInfo = new LinkedHashMap<>();
                headInfo.put("支付类型", 2 == payType ? "气卡充值" : "油卡充值");
                headInfo.put("支付金额", NumberUtils.getTwoBitString(amount) + "元");
                OilCardChargeResultActivity.start(OilCardChargeActivity.this, false,
                        "订单支付", headInfo, "支付失败", msg, "完成");
            }

            // Started for result with code 100 so that onActivityResult can answer when the
            // success screen closes.
            protected void handleChargeResult(BaseResp resp){
                super.handleResultOkResp(resp);
                OilCardChargeActivity.this.hideLoading();
                LinkedHashMap<String, String> headInfo = new LinkedHashMap<>();
                headInfo.put("支付类型", 2 == payType ? "气卡充值" : "油卡充值");
                headInfo.put("支付金额", NumberUtils.getTwoBitString(amount) + "元");
                OilCardChargeResultActivity.startForResult(OilCardChargeActivity.this, true,
                        "订单支付", headInfo, "支付成功", null, "完成", 100);

            }
        }.setAutoErrorToast(false));

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        String amountStr = chargeNumber.getText().toString();
        int amount = 0;
        if(!TextUtils.isEmpty(amountStr)){
            try {
                amount = Integer.valueOf(amountStr);
            } catch (NumberFormatException e) {
                // decimal input is not a whole multiple of 100
                DialogUtils.alert(this, "提示", chargeNumber.getHint().toString());
                return;
            }
        }
        // Example: 300 passes, while 250 leaves a remainder of 50 and shows the hint as an alert.
        if(amount%100 != 0){
            DialogUtils.alert(this, "提示", chargeNumber.getHint().toString());
            return;
        }
        // When no payment password is set, the user is sent to set one instead of being asked for
        // it.
        if(!app.getHasBalancePwd()) {
            PayUtils.displayJumpSettingPasswordDialog(this);
            return;
        }

        PayPassDialog.Builder passBuilder = new PayPassDialog.Builder(this);
        passBuilder.passTitle("请输入支付密码").passMessageIcon(R.drawable.tuyou_oilcard_pay)
                .passMessage( 2 == payType ? "气卡充值" : "油卡充值")
                .passMoney(NumberUtils.getTwoBitString((double) amount));

        // Copied into a final local because the anonymous listener below can only capture an
        // effectively final variable, and amount is reassigned above.
        final int finalAmount = amount;
        PayUtils.reqCheckPayPass(this, app.getUserId_2(), passBuilder,
                new PayUtils.CheckDialogListener.CheckPassListener() {
            @Override
            public void onBalancePwd(PayPassDialog mDialog, String passWord) {
                // Only this callback goes on to the charge. The not-set and failure callbacks do
                // nothing here, so no charge is sent in those cases.
                mDialog.hideLoading();
                mDialog.dismiss();
                submitCharge(finalAmount);
            }

            @Override
            public void onNotSetPass(PayPassDialog mDialog) {
            }

            @Override
            public void onFail(PayPassDialog mDialog, String responseMsg) {
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_oilcard_charge;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 with OK comes from the success result screen closing. This screen then passes
        // OK to its own caller and closes.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
