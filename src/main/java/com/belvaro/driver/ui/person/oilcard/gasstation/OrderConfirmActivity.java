/*
 * Lets a driver confirm a fuel order at a station passed in through the intent by picking a fuel
 * type and pump gun and typing a quantity, while the undiscounted total, discount and amount due
 * update live. showSelectedPrice and findPriceText set the shared unitPrice field, and
 * recalculateAmount combines it with the typed quantity into totalMoney. recalculateAmount then
 * enables submit only when the card balance, plus credit for the card's own fuel type, covers the
 * discounted amount. Submitting sends a create-order request built from those fields. On success,
 * payByBalance asks for the payment password, pays the new order and opens a success or failure
 * result screen.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.ItemSelectDialog;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.request.oilcardresp.CreateTuyouOilOrderReq;
import com.belvaro.driver.resp.oilcardresp.OilCompanyConfig.OilSiteCompany;
import com.belvaro.driver.resp.oilcardresp.TuyouOilOrderResp;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.Price;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.driver.ui.person.oilcard.OilConfigManager;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;

public class OrderConfirmActivity extends CommonAbstractBaseActivity {

    @ViewInject(R.id.stationName)
    TextView stationNameView;
    @ViewInject(R.id.oilType)
    KeyValueView oilTypeView;
    @ViewInject(R.id.oilGunNo)
    KeyValueView oilGunNoView;
    @ViewInject(R.id.price)
    KeyValueView priceView;
    @ViewInject(R.id.huozhiprice)
    KeyValueView huozhiPriceView;
    @ViewInject(R.id.tvKey)
    TextView keyTextView;
    @ViewInject(R.id.payAmount)
    KeyValueView payAmountView;
    @ViewInject(R.id.oilBalance)
    KeyValueView oilBalanceView;
    @ViewInject(R.id.discount)
    KeyValueView discountView;
    @ViewInject(R.id.orgPrice)
    KeyValueView orgPriceView;
    @ViewInject(R.id.selectPayType)
    KeyValueView selectPayTypeView;
    @ViewInject(R.id.ll_use_credit_better)
    View creditLayout;
    @ViewInject(R.id.sb_use_credit_better)
    ToggleButton creditToggle;
    @ViewInject(R.id.btn_submit)
    Button submitButton;

    @ViewInject(R.id.oilNum)
    EditText oilNumInput;

    /**
     * Station with its price list, read from the intent in onCreate; its prices feed both the
     * fuel-type dialog and the price lookup.
     */
    TuyouOilSites sites;
    /**
     * Card balances and credit flags from the intent; getHasCredit() == 1 and getFuelType() == 2
     * select the credit branches below.
     */
    OilCardData oilCardData;
    /**
     * Static, so one value is shared by all instances, and each onCreate overwrites it from the
     * "isQuickPay" extra, defaulting to false.
     */
    public static boolean isQuickPay = false;
    /**
     * Price per unit of the selected fuel, written only by findPriceText; it stays 0.0 when the
     * type has no price, which makes totalMoney 0 and the undiscounted text 0.00, so
     * recalculateAmount disables submit.
     */
    double unitPrice = 0.0;
    /**
     * Undiscounted price times quantity from the last recalculateAmount run; the create-order
     * request reuses this value rather than recomputing it.
     */
    double totalMoney = 0.0;
    double oilAmount;
    /**
     * Gun number sent with the order; it is changed only through the gun dialog.
     */
    int gunNo = 1;
    /**
     * Read once when the activity is constructed; when it is null no discount is shown or applied,
     * and the payable amount equals totalMoney.
     */
    OilSiteCompany siteCompany = OilConfigManager.getOilCompanyConfig().getOilSiteCompany();

    /**
     * Returns display text for the first price whose derived fuel name equals selectedCatagory
     * and, as a side effect, stores that price in unitPrice. On no match it resets unitPrice to
     * 0.0 so the previous type's price does not carry over.
     */
    String findPriceText(TuyouOilSites sites, String selectedCatagory){
        for (Price price : sites.prices) {
            String catagory = OilGasConstant.getOilTypeNameByModleAndType(price.type, price.mode);
            if (selectedCatagory.equals(catagory)) {
                unitPrice = price.price;
                return NumberUtils.getTwoBitString(price.price) + "元";
            }
        }
        unitPrice = 0.0;
        return "未获取到该燃油的价格";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_order_confirm);
        ButterKnife.bind(this);
        FunnyView.inject(this);

        // sites and oilCardData are dereferenced below without null checks, so the launching
        // screen must supply both extras.
        sites = (TuyouOilSites) getIntent().getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY);
        oilCardData = (OilCardData) getIntent().getSerializableExtra("oilCardData");
        isQuickPay = getIntent().getBooleanExtra("isQuickPay", false);

        stationNameView.setText(sites.stationName);
        // The credit toggle row is shown only when getHasCredit() is exactly 1.
        creditLayout.setVisibility(oilCardData.getHasCredit() == 1 ? View.VISIBLE : View.GONE);

        // Shows the first supported gun as the initial choice.
        oilGunNoView.setValue(OilGasConstant.getTuyouSupportGunNo().get(0) + "号枪");

        // The initial balance is the oil common balance; showSelectedPrice overwrites it when the
        // station has prices.
        oilBalanceView.setValue(NumberUtils.getTwoBitString(oilCardData.getOilCommonBalance()) + "元");
        oilNumInput.setFilters(RegexFilters.SInputFilter_number_53);
        oilNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the quantity recomputes the totals and the submit state.
                recalculateAmount();
            }
        });
        // With no prices, the type, price and discount views stay unset and unitPrice stays 0.0.
        if (null != sites.prices && !sites.prices.isEmpty()) {
            Price price = sites.prices.get(0);
            // Must run before the discount lookup below, which picks gas or oil discount from the
            // fuel name this call writes into oilTypeView.
            showSelectedPrice(price);

            // No quantity has been typed yet, so the amount due starts at zero without calling
            // recalculateAmount.
            payAmountView.setValue("0.00元");

            if (null != siteCompany) {
                double discount = OilGasConstant.isGas(oilTypeView.getValueText()) ? siteCompany.getGasDiscount() : siteCompany.getOilDiscount();
                discountView.setValue(NumberUtils.getTwoBitString(discount) + "%");
            }
        }

        creditToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle state itself is read when the order request is built.
                recalculateAmount();
            }
        });
    }

    @OnClick({R.id.oilType, R.id.oilGunNo, R.id.btn_submit, R.id.selectPayType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.oilType:
                // Lists the station's prices; choosing one updates the type, unit price and
                // balance label, then recomputes the totals.
                new ItemSelectDialog<Price>(getActivity(), sites.prices, new ItemSelectDialog.OnItemSelectListener() {
                    @Override
                    public void onSelect(Object item) {
                        handlePriceSelected((Price) item);
                    }

                    public void handlePriceSelected(Price item) {
                        showSelectedPrice(item);
                        recalculateAmount();
                    }
                }) {

                    @Override
                    public void initializeViews(Price price, int position, ItemSelectDialog<Price>.ItemSelectAdapter.ViewHolder vh) {
                        String text = OilGasConstant.getOilTypeNameByModleAndType(price.type, price.mode);
                        vh.tvContent.setText(text);
                    }
                }.show();
                break;
            case R.id.oilGunNo:
                new ItemSelectDialog<Integer>(getActivity(), OilGasConstant.getTuyouSupportGunNo(), new ItemSelectDialog.OnItemSelectListener() {
                    @Override
                    public void onSelect(Object item) {
                        handleGunSelected((Integer) item);
                    }

                    public void handleGunSelected(Integer item) {
                        // Only gunNo and its label change, because neither price nor totals depend
                        // on the gun.
                        gunNo = item;
                        oilGunNoView.setValue(item + "号枪");
                    }
                }) {

                    @Override
                    public void initializeViews(Integer item, int position, ItemSelectDialog<Integer>.ItemSelectAdapter.ViewHolder vh) {
                        super.initializeViews(item, position, vh);
                        vh.tvContent.setText(item + "号枪");
                    }
                }.show();
                break;
            case R.id.selectPayType:
                break;
            case R.id.btn_submit:
                String oilNumStr = oilNumInput.getText().toString();
                if (TextUtils.isEmpty(oilNumStr)) {
                    oilNumInput.setError("请输入加液量");
                    oilNumInput.requestFocus();
                    return;
                }
                // A parse failure leaves quantity at 0, so unparsable input is rejected by the
                // same zero check as a typed 0.
                double quantity = 0;
                try {
                    quantity = DigitUtil.orgParseDouble(oilNumStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (quantity == 0) {
                    oilNumInput.setError("加液量不能为0");
                    oilNumInput.requestFocus();
                    return;
                }
                final double oilNum = quantity;
                // Final and shared: the observable builder fills it, and the success handler later
                // reads request.amount to pay.
                final CreateTuyouOilOrderReq request = new CreateTuyouOilOrderReq();

                RetrofitHelper.sendRequest(OrderConfirmActivity.this, new HttpServicesHolder() {

                            @Override
                            public Observable getHttpObservable(Object object) {
                                return buildCreateOrderObservable((IOilCardService) object);
                            }

                            public Observable<TuyouOilOrderResp> buildCreateOrderObservable(IOilCardService service) {
                                // Fields are read when the observable is built, so the request
                                // carries the latest selection and totals. Example: totalMoney
                                // 123.456 with a 3 percent oil discount gives originalBalance
                                // 123.46, discount 3.00, and amount 123.456 − 3.70368 = 119.75232,
                                // sent as 119.75.
                                double amount = totalMoney;
                                request.oilGunNo = gunNo;
                                request.oilCategory = oilTypeView.getValueText();
                                request.stationCode = sites.stationCode;
                                request.price = unitPrice;
                                request.oilCapacity = oilNum;
                                // "Y" only when the card has credit and the toggle is on;
                                // otherwise "N".
                                request.creditPriority = oilCardData.getHasCredit() == 1
                                        && creditToggle.isChecked() ? "Y" : "N";
                                if (null != siteCompany) {
                                    request.originalBalance = new BigDecimal(totalMoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                                    if (OilGasConstant.isGas(request.oilCategory)) {
                                        request.discount = new BigDecimal(siteCompany.getGasDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                    } else {
                                        request.discount = new BigDecimal(siteCompany.getOilDiscount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                                    }
                                    // Uses the unrounded totalMoney with the two-place discount
                                    // percentage, rounding only the final amount.
                                    amount = totalMoney - totalMoney * request.discount.doubleValue() / 100;
                                }
                                request.amount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
                                return service.createTuyouOilOrder(app.getUserId_2(), request);
                            }
                        },
                        new BaseHttpObserver<TuyouOilOrderResp>() {
                            @Override
                            public void handleResultOkResp(TuyouOilOrderResp resp) {
                                handleCreateOrderSuccess(resp);
                            }

                            protected void handleCreateOrderSuccess(TuyouOilOrderResp resp) {
                                // Pays the order just created, using the rounded discounted
                                // amount, which the password dialog also displays.
                                payByBalance(resp.getData().getOrderId(), request.amount.doubleValue());
                            }
                        }

                );
                break;
        }
    }

    private void showSelectedPrice(Price item) {
        // The fuel name is written first because findPriceText and later recalculation key on it;
        // the balance label switches between gas-card and oil-card wording.
        String typeCatory = OilGasConstant.getOilTypeNameByModleAndType(item.type, item.mode);
        oilTypeView.setValue(typeCatory);
        priceView.setValue(findPriceText(sites, typeCatory));
        oilBalanceView.setKey(OilGasConstant.isGas(typeCatory) ? "返空汇气卡余额" : "返空汇油卡余额");
        // With credit, credit is added only to the balance matching the card's fuel type: fuelType
        // 2 adds it to gas, any other value to oil. Example: fuelType 2, gas selected, gas balance
        // 100 and credit 50 shows 150.00元, while oil shows the oil balance alone.
        if (oilCardData.getHasCredit() == 1) {
            if (oilCardData.getFuelType() == 2) {
                oilBalanceView.setValue(NumberUtils.getTwoBitString(OilGasConstant.isGas(typeCatory) ?
                        oilCardData.getGasCommonBalance() + oilCardData.getOilCanUsedCredit() :
                        oilCardData.getOilCommonBalance()) + "元");
            } else {
                oilBalanceView.setValue(NumberUtils.getTwoBitString(OilGasConstant.isGas(typeCatory) ?
                        oilCardData.getGasCommonBalance() :
                        oilCardData.getOilCommonBalance() + oilCardData.getOilCanUsedCredit()) + "元");
            }
        } else {
            oilBalanceView.setValue(NumberUtils.getTwoBitString(OilGasConstant.isGas(typeCatory) ?
                    oilCardData.getGasCommonBalance() :
                    oilCardData.getOilCommonBalance()) + "元");
        }
    }

    /**
     * Recomputes the totals from unitPrice and the typed quantity, refreshes the discount,
     * original and payable views, and sets the submit state. Example: unitPrice 7.5 and quantity
     * 40 give totalMoney 300. A 5 percent discount makes payMoney 300 − 15 = 285, and submit is
     * enabled only if the balance is at least 285.
     */
    private void recalculateAmount() {
        try {
            String oilCategory = oilTypeView.getValueText();
            String oilNumStr = oilNumInput.getText().toString();
            if (!TextUtils.isEmpty(oilNumStr)) {
                oilAmount = DigitUtil.orgParseDouble(oilNumStr);
            } else {
                // Empty input counts as zero, which disables submit.
                oilAmount = 0;
            }
            totalMoney = unitPrice * oilAmount;
            String orgPrice = NumberUtils.getTwoBitString(totalMoney);
            double payMoney = totalMoney;
            // Without siteCompany, the original-price and payable views are left as they were and
            // payMoney equals totalMoney.
            if (null != siteCompany) {
                double discount = OilGasConstant.isGas(oilCategory) ? siteCompany.getGasDiscount() : siteCompany.getOilDiscount();
                discountView.setValue(NumberUtils.getTwoBitString(discount) + "%");
                payMoney = totalMoney - totalMoney * discount / 100;
                orgPriceView.setValue(orgPrice + "元");
                payAmountView.setValue(NumberUtils.getTwoBitString(payMoney) + "元");
            }
            // Same credit rule as showSelectedPrice, so the enabled state agrees with the balance
            // shown.
            double balance = OilGasConstant.isGas(oilCategory) ?
                    oilCardData.getGasCommonBalance() :
                    oilCardData.getOilCommonBalance();
            // credit only applies to the card's own fuel type
            if (oilCardData.getHasCredit() == 1 && (oilCardData.getFuelType() == 2 && OilGasConstant.isGas(oilCategory) ||
                    oilCardData.getFuelType() != 2 && !OilGasConstant.isGas(oilCategory))) {
                balance += oilCardData.getOilCanUsedCredit();
            }
            // Disabled when the payable amount is under half a cent, when the undiscounted total
            // formats as 0.00, or when the payable amount exceeds the balance; paying exactly the
            // balance is allowed.
            submitButton.setEnabled(!(payMoney < 0.005 || "0.00".equals(orgPrice)
                    || payMoney > balance));
        } catch (Exception e) {
            // A failed parse skips everything after it, so the totals and the button keep their
            // previous values.
            e.printStackTrace();
        }
    }

    /**
     * The totalMoney parameter shadows the field and holds the amount from the create-order
     * request. Without a balance password set, it shows the dialog that leads to setting one and
     * stops. Otherwise it shows the password dialog with gas or oil wording and the amount.
     */
    private void payByBalance(final String orderId, double totalMoney) {
        if (!app.getHasBalancePwd()) {
            PayUtils.displayJumpSettingPasswordDialog((Activity) context);
            return;
        }
        String oilCatagory = oilTypeView.getValueText();
        PayPassDialog.Builder builder = new PayPassDialog.Builder(context);
        builder.passTitle("请输入支付密码")
                .passMessageIcon(R.drawable.tuyou_oilcard_pay)
                .passMessage(OilGasConstant.isGas(oilCatagory)?"气卡支付":"油卡支付")
                .passMoney(NumberUtils.getTwoBitString(totalMoney));

        // onBalancePwd runs after the password is entered and sends a pay request carrying only
        // the order id.
        PayUtils.reqCheckPayPass(this, app.getUserId_2(), builder, new PayUtils.CheckDialogListener.CheckPassListener() {
            @Override
            public void onBalancePwd(PayPassDialog payPassDialog, String password) {
                RetrofitHelper.sendRequest(OrderConfirmActivity.this, new HttpServicesHolder() {

                            @Override
                            public Observable getHttpObservable(Object object) {
                                return buildPayObservable((IOilCardService) object);
                            }

                            public Observable<EntityResp<Long>> buildPayObservable(IOilCardService service) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", orderId);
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
                                // Success opens the result screen with the success flag and a
                                // finish button label.
                                TuyouOrderPayResultActivity.start(OrderConfirmActivity.this.getActivity(), sites, true, "支付成功", "完成");
                            }

                            protected void handlePayOtherResp(EntityResp<Long> resp) {
                                // Rescode 10031 shows the server's message as a toast and stays on
                                // this screen; any other non-OK code goes to the base handling.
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
                                TuyouOrderPayResultActivity.start(OrderConfirmActivity.this.getActivity(), sites, false, "支付失败", "重新支付");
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
