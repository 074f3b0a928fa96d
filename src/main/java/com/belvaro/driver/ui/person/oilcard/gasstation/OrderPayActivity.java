/*
 * Shows a summary of an already created fuel order from intent extras and pays it from the card
 * balance after password entry. start packs the extras that onCreate reads back. onCreate fills
 * the views and enables payment only when needPay does not exceed the card balance. The click
 * handler checks that a balance password exists and shows the password dialog with needPay. It
 * then sends the pay request for orderId and opens a success or failure result screen.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;

import io.reactivex.Observable;

import java.util.HashMap;

public class OrderPayActivity extends CommonAbstractBaseActivity {

    @ViewInject(R.id.stationName)
    TextView stationNameView;
    @ViewInject(R.id.oilType)
    KeyValueView oilTypeView;
    @ViewInject(R.id.price)
    KeyValueView priceView;
    @ViewInject(R.id.oilGunNo)
    KeyValueView oilGunNoView;
    @ViewInject(R.id.huozhiprice)
    KeyValueView huozhiPriceView;
    @ViewInject(R.id.payAmount)
    KeyValueView payAmountView;
    @ViewInject(R.id.oilBalance)
    KeyValueView oilBalanceView;
    @ViewInject(R.id.btn_submit)
    Button submitButton;

    /**
     * Kept for the result screens opened after payment.
     */
    TuyouOilSites sites;
    /**
     * Order to pay, read from the intent and sent as the only field of the pay request.
     */
    String orderId;
    /**
     * Amount shown in the password dialog and compared with the card balance.
     */
    double needPay;

    /**
     * The extra keys must match those read in onCreate; sites goes under the shared
     * TUYOU_EXTRA_KEY so it arrives as a Serializable.
     */
    public static void start(Context context, TuyouOilSites sites, String stationName, String orderId,
                             double balance, String selectedCatagory, int gunNo, double price,
                             double needPay, double oilNum) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("siteName", stationName);
        intent.putExtra("orderId", orderId);
        intent.putExtra("oilCardMoney", balance);
        intent.putExtra("oilCatagory", selectedCatagory);
        intent.putExtra("gunNo", gunNo);
        intent.putExtra("price", price);
        intent.putExtra("needPay", needPay);
        intent.putExtra("oilNum", oilNum);

        intent.putExtra(OilGasConstant.TUYOU_EXTRA_KEY, sites);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_order_pay);
        FunnyView.inject(this);

        sites = (TuyouOilSites) getIntent().getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY);
        // Missing extras fall back to defaults: numbers become 0, the gun becomes 1 and strings
        // become null.
        orderId = getIntent().getStringExtra("orderId");
        double oilCardMoney = getIntent().getDoubleExtra("oilCardMoney", 0);
        String oilCatagory = getIntent().getStringExtra("oilCatagory");
        int gunNo = getIntent().getIntExtra("gunNo", 1);
        double price = getIntent().getDoubleExtra("price", 0);
        needPay = getIntent().getDoubleExtra("needPay", 0);
        double oilNum = getIntent().getDoubleExtra("oilNum", 0);

        stationNameView.setText(getIntent().getStringExtra("siteName"));
        oilTypeView.setValue(oilCatagory);
        oilGunNoView.setValue(gunNo + "号枪");
        priceView.setValue(NumberUtils.getTwoBitString(price) + "元");
        // Quantity is shown with three decimals, unlike the two-decimal money values.
        huozhiPriceView.setValue(NumberUtils.getThreeBitString(oilNum) + "kg/L");
        payAmountView.setValue(NumberUtils.getTwoBitString(needPay) + "元");
        oilBalanceView.setValue(NumberUtils.getTwoBitString(oilCardMoney) + "元");
        // Paying exactly the balance is allowed; with both extras missing, 0 against 0 leaves the
        // button enabled.
        submitButton.setEnabled(!(needPay > oilCardMoney));
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        // Without a balance password, the user is sent to the setting dialog and nothing is paid.
        if (!app.getHasBalancePwd()) {
            PayUtils.displayJumpSettingPasswordDialog((Activity) context);
            return;
        }
        PayPassDialog.Builder builder = new PayPassDialog.Builder(context);
        builder.passTitle("请输入支付密码")
                .passMessageIcon(R.drawable.tuyou_oilcard_pay)
                .passMessage("油卡支付")
                .passMoney(NumberUtils.getTwoBitString(needPay));

        // onBalancePwd runs once the password is entered and sends the pay request.
        PayUtils.reqCheckPayPass(this, app.getUserId_2(), builder, new PayUtils.CheckDialogListener.CheckPassListener() {
            @Override
            public void onBalancePwd(PayPassDialog payPassDialog, String password) {

                RetrofitHelper.sendRequest(OrderPayActivity.this, new HttpServicesHolder() {

                            @Override
                            public Observable getHttpObservable(Object object) {
                                return buildPayObservable((IOilCardService) object);
                            }

                            public Observable<EntityResp<Long>> buildPayObservable(IOilCardService service) {
                                HashMap<String, String> map = new HashMap<>();
                                // orderId is read from the field when the observable is built.
                                map.put("id", OrderPayActivity.this.orderId);
                                return service.payTuyouOilOrder(app.getUserId_2(), map);
                            }
                        },
                        new BaseHttpObserver<EntityResp<Long>>() {
                            @Override
                            public void handleResultOkResp(EntityResp<Long> resp) {
                                handlePaySuccess(resp);
                            }

                            @Override
                            public void handleResultOtherResp(EntityResp<Long> resp) {
                                handlePayOtherResp(resp);
                            }

                            protected void handlePaySuccess(EntityResp<Long> resp) {
                                TuyouOrderPayResultActivity.start(OrderPayActivity.this.getActivity(), sites, true, "支付成功", "完成");
                            }

                            protected void handlePayOtherResp(EntityResp<Long> resp) {
                                // Rescode 10031 shows the server's message as a toast and stays on
                                // this screen; other non-OK codes go to the base handling.
                                if (resp.getRescode() == 10031) {
                                    ToastUtil.showMessage(resp.getMessage());
                                    return;
                                }
                                super.handleResultOtherResp(resp);
                            }

                            @Override
                            public void onError(String msg) {
                                // A request error opens the failure result screen with a retry
                                // label, and the observer's automatic error toast is switched off.
                                TuyouOrderPayResultActivity.start(OrderPayActivity.this.getActivity(), sites, false, "支付失败", "重新支付");
                            }
                        }.setAutoErrorToast(false)

                );
            }

            @Override
            public void onFail(PayPassDialog payPassDialog, String msg) {

            }

            @Override
            public void onNotSetPass(PayPassDialog payPassDialog) {

            }
        });

    }
}
