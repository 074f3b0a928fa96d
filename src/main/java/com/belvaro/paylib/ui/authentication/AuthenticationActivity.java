/*
 * Screen where the user spends wallet balance on one of a fixed set of verification-count
 * packages. On creation it builds the grid and asynchronously loads the balance. Tapping an item
 * selects it only if the normal balance covers its value. Confirm checks the selection and whether
 * a payment password is set, then opens a password dialog and sends the exchange request. On
 * success it updates the stored balance, opens the result page and finishes. userBalance,
 * selectedItem and adapter are shared between the load callback, the grid and the confirm flow.
 */
package com.belvaro.paylib.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.paylib.R;
import com.belvaro.paylib.constant.OrderType;
import com.belvaro.paylib.entity.ExchangeBalanceResp;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.ui.payReasult.KeyValuePayResultActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 购买身份认证
 */
public class AuthenticationActivity extends CommonAbstractBaseActivity{

    /**
     * These views are null until ViewInjector.inject binds them by the ids in the annotations.
     */
    @ViewResource("titleBar")
    public ToolBar titleBar;
    @ViewResource("gridView")
    public GridView gridView;
    @ViewResource("btn_confirm")
    public Button confirmButton;

    public List<ExchangeItem> exchangeItems;
    /**
     * Null until a tap passes the balance check, and reset to null after a successful exchange.
     */
    public ExchangeItem selectedItem;
    public CommonAdapter adapter;
    /**
     * Null until the balance sync returns, and hasEnoughBalance treats null as insufficient.
     */
    public GetUserBalanceResp userBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Injection must follow setContentView and precede init, because init uses all three
        // injected views.
        ViewInjector.inject(this);

        init();

        // The sync is asynchronous, so taps before it returns always show the insufficient-funds
        // hint. The adapter must already exist from init for the refresh below.
        PayUtils.syncBlance(this, new BaseHttpObserver<GetUserBalanceResp>() {
            @Override
            public void handleResultOkResp(GetUserBalanceResp entity) {
                userBalance = entity;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void init() {
        // 设置标题栏图标监听
        titleBar.setRightFunClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthenticationActivity.this, AuthenticationHistoryActivity.class));
            }
        });

        initExchangeItems();
        // Bound to exchangeItems, so initExchangeItems must run first.
        adapter = new CommonAdapter<ExchangeItem>(this, exchangeItems, R.layout.view_authentication_item) {
            @Override
            public void convert(ViewHolder h, final ExchangeItem item) {
                // ExchangeItem does not override equals, so the highlight follows object identity
                // with selectedItem.
                h.setViewSelected(R.id.itemTv, item.equals(selectedItem));
                h.setText(R.id.itemTv, item.getText());
            }

            @Override
            public void onClick(View view, ExchangeItem item, int position) {
                // The button is enabled first and disabled again on failure. For example, with a
                // normal balance of 4.5, tapping the item worth 5 fails (4.5 >= 5 is false): the
                // hint appears, the button is disabled and the earlier selectedItem is kept.
                confirmButton.setEnabled(true);
                if (!hasEnoughBalance(item.getValue())) {
                    DialogUtils.showDefaultHintCustomDialog(AuthenticationActivity.this, "费用不足");
                    confirmButton.setEnabled(false);
                    return;
                }
                selectedItem = item;
                adapter.notifyDataSetChanged();
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * Compares the item value against the normal balance only, so frozen funds do not count.
     * Equality passes, for example 3.0 >= 3.
     */
    private boolean hasEnoughBalance(double balance) {
        if (userBalance == null) {
            return false;
        }

        return userBalance.getNormalBalance() >= balance;
    }

    /**
     * Each int value is both the price checked against the balance and the amount sent in the
     * exchange request.
     */
    private void initExchangeItems() {
        exchangeItems = new ArrayList<>();
        exchangeItems.add(new ExchangeItem("1元换1次", 1));
        exchangeItems.add(new ExchangeItem("2元换2次", 2));
        exchangeItems.add(new ExchangeItem("3元换3次", 3));
        exchangeItems.add(new ExchangeItem("5元换5次", 5));
        exchangeItems.add(new ExchangeItem("10元换10次", 10));
    }

    @OnClickEvent("btn_confirm")
    public void btn_confirm(View view) {
        // When check() returns true the click is dropped.
        if (RepeatClickUtils.check()) return;

        if (selectedItem == null) {
            DialogUtils.showDefaultHintCustomDialog(this, "请先选择兑换内容");
            return;
        }

        // When this returns false the flow stops here with nothing further done.
        if (!CommonUtils.ifPasswordAlreadySet(app)) {
            return;
        }

        // This string is shown in the password dialog and later parsed back with
        // Double.parseDouble for the result page, so it must stay numeric.
        final String amount = DigitUtil.parseDoubleString(selectedItem.getValue());
        PayUtils.displayInputPasswordDialog(PayUtils.createAuthenticationBuilder(this, amount).setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {
                    @Override
                    public void onInputDone(PayPassDialog dialog, final String password) {
                        dialog.dismiss();
                        HttpClient.sendRequest(getActivityForRequest(), new HttpServicesHolder<IBalanceService, ExchangeBalanceResp>() {
                            @Override
                            public Observable<ExchangeBalanceResp> getHttpObservable(IBalanceService iBalanceService) {
                                // selectedItem is read when the observable is built, after the
                                // password is entered.
                                return iBalanceService.getBalanceVerifyCount(getAppForUserId().getUserId_2(),
                                        getAppForUserType().getUserType(),
                                        selectedItem.getValue(),
                                        password);
                            }
                        }, new BaseHttpObserver<ExchangeBalanceResp>() {
                            @Override
                            public void handleResultOkResp(ExchangeBalanceResp entity) {
                                // Clearing the selection before the refresh removes the highlight;
                                // the new balance keeps later balance checks current.
                                selectedItem = null;
                                userBalance.setUserBalance(entity.getBalance());
                                getExchangeAdapter().notifyDataSetChanged();

                                final KeyValuePayResultActivity.Builder build = new KeyValuePayResultActivity.Builder();

                                // LinkedHashMap keeps insertion order, so the result page lists
                                // these rows in this sequence.
                                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                params.put("订单编号", entity.getOrderNo());
                                params.put("收款对象", "示例商户");
                                params.put("支付类型", "购买身份认证");
                                params.put("支付金额", NumberUtils.getMoneyString(Double.parseDouble(amount)) + "元");
                                build.isSucess(entity.isSuccess())
                                        .payResultMsg(entity.isSuccess() ? "支付成功" : "支付失败")
                                        .params(params);

                                // A failure adds the server message as a subtitle. Only success
                                // sets RESULT_OK for the caller, and both paths still open the
                                // result page and finish.
                                if (!entity.isSuccess()) {
                                    build.payResultSubMsg(entity.getMessage());
                                } else {
                                    setResult(RESULT_OK);
                                }

                                // 跳转到支付结果页面
                                PayUtils.jumpToPayResultActivity(getActivityForResult(),
                                        OrderType.IDENTITY_AUTHENTICATION_CONVERSION,
                                        entity.getTransactionId(),
                                        build);
                                finish();
                            }

                            @Override
                            public void handleResultOtherResp(ExchangeBalanceResp e) {
                                // Default handling runs only when handleForgetPayPassword returns
                                // false.
                                if (!CommonUtils.handleForgetPayPassword(getContext(), e)) {
                                    super.handleResultOtherResp(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(PayPassDialog dialog) {

                    }
                }));
    }

    /**
     * These helpers simply return the adapter and the inherited mThisActivity, app and context
     * fields.
     */
    private CommonAdapter getExchangeAdapter() {
        return adapter;
    }

    private CommonAbstractBaseActivity getActivityForResult() {
        return mThisActivity;
    }

    private CommonBaseApplication getAppForUserType() {
        return app;
    }

    private CommonBaseApplication getAppForUserId() {
        return app;
    }

    private CommonAbstractBaseActivity getActivityForRequest() {
        return mThisActivity;
    }

    private Context getContext() {
        return context;
    }

    /**
     * A grid entry holding its label and integer price; getText supplies the text the grid shows.
     */
    public static class ExchangeItem implements CustomItemChoosenEntity {
        public String name;
        public int value;

        public ExchangeItem(String n, int v) {
            name = n;
            value = v;
        }

        @Override
        public String getText() {
            return name;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
