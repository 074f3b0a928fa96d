/*
 * Shows the user's wallet balance and credit-account status, and sends the user on to credit or
 * withdrawal screens. onCreate injects the views and shows zero amounts. onResume fetches the
 * balance each time the screen comes to the front and caches the response in mGetUserBalanceResp,
 * which both click handlers read. The credit click either opens the credit page or asks the server
 * to open a credit account. The withdraw click loads the user's bank cards and then asks for a
 * card to be added or opens the withdrawal screen.
 */
package com.belvaro.driver.ui.mywallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.paylib.entity.CreditRespEntity;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.entity.PayBankListResp;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.service.api.ICreditCardService;
import com.belvaro.paylib.service.impl.BalanceServiceImpl;
import com.belvaro.paylib.ui.card.AddCreditCardActivity;
import com.belvaro.paylib.ui.card.Utils;
import com.belvaro.paylib.ui.withdraw.DoWithDrawActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

@Route(path = "/app/balance/info")
public class BalanceInfoActivity extends CommonAbstractBaseActivity {

    /**
     * Request code used both when opening the signing URL and when starting the add-card screen.
     */
    public static final int REQ_OPEN_TX_AUTH = 10;

    @ViewResource("tv_user_total_amount")
    public TextView tv_user_total_amount;
    @ViewResource("tv_available_amount")
    public TextView tv_available_amount;
    @ViewResource("tv_freeze_amount")
    public TextView tv_freeze_amount;

    @ViewResource("tv_user_credit")
    public TextView tv_user_credit;

    @ViewResource("tv_conver_out")
    public TextView tv_conver_out;

    /**
     * Null until the first balance request succeeds. While it is null, the credit handler returns
     * early and the withdraw handler skips opening the withdrawal screen.
     */
    public GetUserBalanceResp mGetUserBalanceResp;

    @OnClickEvent("img_show_detail")
    public void img_show_detail(View view){
        // A true result marks a repeated click, which is ignored here and in the other click
        // handlers.
        if(RepeatClickUtils.check())
        {
            return;
        }
        // The dialog explains that the frozen amount cannot be withdrawn or used in trades,
        // because it stands for unfinished transactions listed in the transaction records.
        String title = "冻结金额";
        String content = "冻结金额不能提现，也无法用于交易，它代表着您未完成的交易，可在我的钱包→交易记录中查看进行中的交易。";
        DialogUtils.showDefaultHintDriverCustomDialog(this, title, content);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_info);
        ViewInjector.inject(this);

        // Zero values formatted the same way as real ones fill the labels until the balance
        // request returns. The credit row starts in its not-opened state.
        ViewUtil.setText(tv_user_total_amount, DataFormatUtil.DF_41_22.format(0L));
        ViewUtil.setText(tv_available_amount, String.format("余额：%s", DataFormatUtil.DF_41_22.format(0L)));
        ViewUtil.setText(tv_freeze_amount, DataFormatUtil.DF_41_22.format(0L));
        showOpenCreditService(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The balance is requested on every resume, not only on create, so the figures refresh
        // after the user returns from the withdrawal, card or credit screens.
        BalanceServiceImpl.getUserBalance(this, app.getUserId_2(), new BalanceServiceImpl.IBalanceResult() {
            @Override
            public void onResult(GetUserBalanceResp result, double ncBalance, double yyBalance, double tyBalance) {
                // The frozen amount feeds both the frozen label and the total. The extra 0.0
                // arguments add nothing to these sums.
                double clearingBalance = NumberUtils.addDouble(result.getFreezeAmount());
                double availableBalance = result.getEVERCNBJHZ1_AvaliableBalance();
                double freezeBalance = NumberUtils.addDouble(clearingBalance, 0.0);
                // Despite its name, nonFreezeBalance combines the frozen amount and the available
                // balance, and the total label shows it rounded to two places.
                double nonFreezeBalance = NumberUtils.addDouble(0.0, clearingBalance, availableBalance, 0.0);
                ViewUtil.setText(tv_user_total_amount, DataFormatUtil.DF_41_22.format(DigitUtil.parseDoubleImpl(nonFreezeBalance, 2)));

                // The response is cached before the credit row is updated, so later clicks see the
                // same data the labels show.
                mGetUserBalanceResp = result;
                tv_available_amount.setText(String.format("余额：%s", DataFormatUtil.DF_41_22.format(DigitUtil.parseDoubleImpl(availableBalance, 2))));
                tv_freeze_amount.setText(DataFormatUtil.DF_41_22.format(DigitUtil.parseDoubleImpl(freezeBalance, 2)));

                showOpenCreditService(result.isOpenCreditAccount());
            }
        });
    }

    /**
     * 使用信用额度
     * @param view
     */
    @OnClickEvent("rl_use_credit")
    public void rl_use_credit(View view){
        if (RepeatClickUtils.check()) {
            return;
        }

        if (mGetUserBalanceResp == null) {
            return;
        }

        // If the account is already open, the page opens directly. Otherwise a toast says the
        // application is in progress and an account-opening request is sent.
        if (mGetUserBalanceResp.isOpenCreditAccount()) {
            jumpToUserCreditPage();
        } else {
            ToastUtil.showMessage("申请开通中...");
            HttpClient.sendRequest(this,
                    new HttpServicesHolder<IBalanceService, EntityResp<CreditRespEntity>>() {
                        @Override
                        public Observable<EntityResp<CreditRespEntity>> getHttpObservable(IBalanceService iService) {
                            return iService.openCreditDriver(app.getUserId_2());
                        }
                    }, new BaseHttpObserver<EntityResp<CreditRespEntity>>() {
                        @Override
                        public void handleResultOkResp(EntityResp<CreditRespEntity> entityResp) {
                            CreditRespEntity creditRespEntity = entityResp.getData();
                            if (null != creditRespEntity) {
                                int creditStatus = creditRespEntity.getStatus();
                                String signUrl = creditRespEntity.getSignUrl(); // 开户用户签约授权地址
                                // The returned status is written into the cached response, and
                                // isOpenCreditAccount is then checked again on that updated
                                // object. If the account is still not open, the signing URL is
                                // opened for a result so the user can authorise it.
                                mGetUserBalanceResp.setBlockChainStatus(creditStatus);
                                if (mGetUserBalanceResp.isOpenCreditAccount()) {
                                    jumpToUserCreditPage();
                                } else {
                                    IntentUtil.openUrlForResult(mThisActivity, REQ_OPEN_TX_AUTH, signUrl);
                                }
                            } else {
                                // A successful reply with no data is reported as a parse error,
                                // and the cached status stays unchanged.
                                ToastUtil.showMessage("申请开通返回信息解析错误");
                            }
                        }
                    });
        }
    }

    /**
     * 跳转到去使用信用额度的页面
     */
    private void jumpToUserCreditPage() {
        Intent intent = new Intent(this, UseUserCreditAmountActivity.class);
        startActivity(intent);
    }

    @OnClickEvent("withdrawBtn")
    public void withdrawBtn(View view) {
        if(RepeatClickUtils.check())
        {
            return;
        }

        // Stops when the card-binding precondition check returns false.
        if (!Utils.isCanBindBlankCar(app, this)) {
            return;
        }

        HttpClient.sendRequest(this, new HttpServicesHolder<ICreditCardService, PayBankListResp>() {
            @Override
            public Observable<PayBankListResp> getHttpObservable(ICreditCardService iCreditCardService) {
                return iCreditCardService.getCreditCardList(app.getUserId_2(), 0);
            }
        }, new BaseHttpObserver<PayBankListResp>() {
            @Override
            public void handleResultOkResp(PayBankListResp data) {
                // With no cards, a dialog asks the user to add a savings card for withdrawals.
                // Confirming opens the add-card screen with a custom title and the checkbox mask
                // hidden.
                if (CollectionUtil.isEmpty(data.getUserbankcards())) {
                    DialogUtils.showDriverCustomDialog(context, null, "添加银行卡", "使用提现功能需添加一张\n 用于提现的储蓄银行卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE_TEXT", "添加提现银行卡");
                            bundle.putBoolean("hide_checkbox_mask", true);
                            UIHelper.startActivityForResult(BalanceInfoActivity.this,
                                    REQ_OPEN_TX_AUTH, AddCreditCardActivity.class, bundle);
                        }
                    });
                } else {
                    // With at least one card, the withdrawal screen gets the normal balance as
                    // "amount", plus the full balance and card-list responses.
                    if (mGetUserBalanceResp != null) {
                        Intent intent = new Intent(context, DoWithDrawActivity.class);
                        intent.putExtra("amount", mGetUserBalanceResp.getNormalBalance());
                        intent.putExtra("GetUserBalanceResp", mGetUserBalanceResp);
                        intent.putExtra("PayBankListResp", data);
                        startActivityForResult(intent, 0);
                    }
                }
            }
        });
    }

    /**
     * 是否开通信用账户
     * @param isOpen
     */
    private void showOpenCreditService(boolean isOpen) {
        // The open state shows the already-open text in green with a "view" action. The closed
        // state shows the not-open text in grey with a "go open" action.
        if (isOpen) {
            ViewUtil.setText(tv_user_credit, R.string.content_already_open_credit);
            ViewUtil.setTextViewColor(tv_user_credit, R.color.green);
            ViewUtil.setText(tv_conver_out, "查看");
        } else {
            ViewUtil.setText(tv_user_credit, R.string.content_not_open_credit);
            ViewUtil.setTextViewColor(tv_user_credit, R.color.color_999999_grey);
            ViewUtil.setText(tv_conver_out, "去开通");
        }
    }


}
