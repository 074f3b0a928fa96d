/*
 * Lets the user transfer out their available credit certificate amount. onCreate fetches the
 * available amount, shows it rounded to two places and enables the withdraw button only when it is
 * above zero. The button opens a payment-password dialog. The entered password is sent with the
 * transfer request, and on success the server message is shown, the dialog is dismissed and the
 * screen is left.
 */
package com.belvaro.driver.ui.mywallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.NameMapResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.paylib.view.PayPassDialogListener;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;

public class UseUserCreditAmountActivity extends CommonAbstractBaseActivity {



    // 使用的总可用额度
    @ViewResource("tv_available_credit_amount")
    public TextView tvAvailableCreditAmount;

    // 可转出的信用凭证额度
    @ViewResource("et_withdraw_balance")
    public TextView etWithdrawBalance;

    @ViewResource("btn_withdraw")
    public View btnWithdraw;

    @OnClickEvent("btn_withdraw")
    public void btn_withdraw(View view){
        // The dialog's amount is the formatted text from the label. The request itself carries
        // only the password and the user id, not this amount.
        PayUtils.displayPayDialog(new PayPassDialog.Builder(context).passTitle("请输入支付密码").passMessage("信用凭证转出")
                        .passMoney(ViewUtil.getText(etWithdrawBalance)),
                new PayPassDialogListener(){

                    @Override
                    public void onPass(final PayPassDialog dialog, final String pass) {

                        HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<IBalanceService, BaseResp>() {
                            @Override
                            public Observable<BaseResp> getHttpObservable(IBalanceService iService) {
                                HashMap<String, String> maps = new HashMap<>();
                                // The password is sent in a map under the NameSpace.userPassword
                                // key.
                                maps.put(NameSpace.userPassword, pass);
                                return iService.creditIssueFinance(app.getUserId_2(), maps);
                            }
                        }, new BaseHttpObserver<BaseResp>() {
                            @Override
                            public void handleResultOkResp(BaseResp data) {
                                ToastUtil.showMessage(data.getMessage());
                                // The dialog is closed only after a successful reply, and then the
                                // screen is left through onBackEvent.
                                dialog.dismiss();
                                onBackEvent();
                            }

                            @Override
                            public void onComplete() {
                                // Clears the dialog's loading state when the request stream
                                // completes, before the base observer's own completion handling.
                                dialog.hideLoading();

                                super.onComplete();
                            }
                        });
                    }

                    // The identify-code, resend and cancel callbacks are empty, so these dialog
                    // events add no behaviour on this screen.
                    @Override
                    public void onIdentifyCode(PayPassDialog passDialog, String identifyCode) {

                    }

                    @Override
                    public void onReSendIdentifyCode(PayPassDialog passDialog) {

                    }

                    @Override
                    public void onCancle(PayPassDialog passDialog) {

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_user_credit);
        ViewInjector.inject(this);
        HttpClient.sendRequest(this, new HttpServicesHolder<IBalanceService, NameMapResp>() {
            @Override
            public Observable<NameMapResp> getHttpObservable(IBalanceService iService) {
                return iService.getCertificate(app.getUserId_2());
            }
        }, new BaseHttpObserver<NameMapResp>() {
            @Override
            public void handleResultOkResp(NameMapResp respEntity) {
                // The server value is rounded half-up to two places, so 12.345 becomes 12.35
                // before formatting.
                double avaliableCertificate = DigitUtil.halfUp(
                        respEntity.getBigDecimal("avaliableCertificate"), 2);
                etWithdrawBalance.setText(DataFormatUtil.DF_41_22.format(avaliableCertificate));
                // A zero or negative amount leaves the button disabled. Before the reply arrives,
                // the button keeps its layout default.
                btnWithdraw.setEnabled(avaliableCertificate > 0.0);
            }
        });
    }
}
