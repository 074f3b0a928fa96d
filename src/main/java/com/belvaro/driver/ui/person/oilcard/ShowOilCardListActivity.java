/*
 * Shows a driver's fuel card balances (oil, gas, usable credit and their total) and routes taps to
 * the card's detail, record and gas station screens. Each onResume, while isMigrated is false, it
 * asks the server for the old card balance after a 100 ms delay. Depending on the reply it either
 * loads the card detail directly or shows an upgrade dialog, whose choice sends a migration
 * request that then loads the detail. The loaded detail is kept in mOilCardData, and every
 * navigation handler checks it before doing anything; returning with RESULT_OK from request code
 * 10 or 100 reloads it.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obnotia.engine.utils.util.SPUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.ITaskCaller;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.entity.OldBalanceResp;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.resp.oilcardresp.OilCompanyConfig;
import com.belvaro.driver.service.api.IDriverSerivce;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.driver.ui.person.oilcard.gasstation.TuyouGasStationListActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;

@Route(path = "/app/oilCard")
public class ShowOilCardListActivity extends CommonAbstractBaseActivity {

    @ViewResource("tv_money")
    TextView tv_money;

    @ViewResource("tv_oil_money")
    TextView tv_oil_money;

    @ViewResource("tv_gas_money")
    TextView tv_gas_money;

    @ViewResource("tv_credit_money")
    TextView tv_credit_money;

    @ViewResource("tuyoucard")
    View tuyoucard;

    @ViewResource("fl_card_item")
    View fl_card_item;

    @ViewResource("mTitle")
    TitleBar mTitle;

    /**
     * Built when the activity is constructed and used only by fl_card_item; the other requests get
     * their service object through an HttpServicesHolder instead.
     */
    IDriverSerivce iDriverSerivce = RetrofitHelper.createService(IDriverSerivce.class);

    /**
     * Stays null until getOilCardDetail succeeds, so the record, card, gas card, station and card
     * item actions all stop early until the first detail response arrives.
     */
    OilCardData mOilCardData;

    /**
     * Held only in memory and starts false for each new activity instance, so the first onResume
     * always checks the old balance. It becomes true when the server reports the card as migrated,
     * when the old balance is effectively zero, or after a migration request succeeds.
     */
    boolean isMigrated = false;

    private void saveMigratedStatus(boolean status) {
        SPUtils.getInstance().put("oil_balace_isMigrated", status);
    }

    private boolean getMigratedStatus() {
        return SPUtils.getInstance().getBoolean("oil_balace_isMigrated", false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oil_card);
        ViewInjector.inject(this);
        //点击事件
        mTitle.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started without extras, but it is still blocked until the
                // card detail has loaded.
                if (mOilCardData == null) {
                    ToastUtil.showMessage("未获取到油卡数据");
                    return;
                }
                Intent intent = new Intent(ShowOilCardListActivity.this, OilCardRecordActivity.class);
                startActivity(intent);
            }
        });
        mTitle.setRightTextBackgroundTransparent();
    }

    @Override
    public void onResume() {
        super.onResume();
        /*
         * 1. 没有迁移的用户返回
         * isMigrated = false
         * 弹框选择后跳转迁移接口
         * 迁移后该页面onResume刷新isMigrated = true和油卡详情
         * 2.已迁移的用户进入
         * isMigrated = true
         * 查询油卡接口刷新余额
         */
        if (!isMigrated) {
            // 查询是否迁移
            tv_money.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOldBalance();
                }
            }, 100);
        } else {
            // 查询余额
            getOilCardDetail();
        }
    }

    /***
     *@Description 查询余额详情
     */
    private void getOilCardDetail() {
        // The holder casts the service to IOilCardService and requests the card for the current
        // user with the fixed arguments "1" and null. An OK response is cast to OilCardData,
        // stored, and shown.
        RetrofitHelper.sendRequest(this, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return createOilCardObservable((IOilCardService) service);
            }

            public Observable<OilCardData> createOilCardObservable(IOilCardService service) {
                return service.getOilCard(app.getUserId_2(), "1", null);
            }
        }, new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object baseResp) {
                handleOilCard((OilCardData) baseResp);
            }

            protected void handleOilCard(OilCardData oilCardData) {
                mOilCardData = oilCardData;
                // The gas station entry stays in its layout visibility until a detail response
                // arrives, so it is only revealed once mOilCardData is set.
                tuyoucard.setVisibility(View.VISIBLE);
                updateView(oilCardData);
            }
        });
    }

    /**
     * Any hasCredit value other than 1 is treated as no credit. Example: oil 100, gas 50, usable
     * credit 30: with hasCredit 1 the total is 180 and the credit field shows 30; otherwise the
     * total is 150 and the credit field shows placeholder text.
     */
    private void updateView(OilCardData oilCardData) {
        ViewUtil.setText(tv_oil_money, NumberUtils.getMoneyString(oilCardData.getOilBalance()));

        ViewUtil.setText(tv_gas_money, NumberUtils.getMoneyString(oilCardData.getGasBalance()));

        // 授信未开通时，不展示可用授信金额
        ViewUtil.setText(tv_credit_money, oilCardData.getHasCredit() == 1 ? NumberUtils.getMoneyString(oilCardData.getOilCanUsedCredit()) : "暂无授信");

        if (oilCardData.getHasCredit() == 1) {//'授信标示，0未授信 1授信',
            // 余额
            ViewUtil.setText(tv_money, NumberUtils.getMoneyString(oilCardData.getOilBalance() + oilCardData.getOilCanUsedCredit() + oilCardData.getGasBalance()));
        } else {
            ViewUtil.setText(tv_money, NumberUtils.getMoneyString(oilCardData.getOilBalance() + oilCardData.getGasBalance()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is what fl_card_item uses for OilCardInfoActivity and code 100 for
        // PerfectTruckInfoActivity. Both reload the detail only on RESULT_OK; cancelled results
        // and other codes leave the shown balances unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            getOilCardDetail();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            getOilCardDetail();
        }
    }


    /***
     *@Description 查询新油卡记录
     */
    @OnClickEvent("tvOilCard")
    public void tvOilCard(View v) {
        if (mOilCardData == null) {
            ToastUtil.showMessage("未获取到油卡数据");
            return;
        }
        Intent intent = new Intent(ShowOilCardListActivity.this, OilCardActivity.class);
        // The whole card object travels as an extra, so OilCardData has to be Serializable or
        // Parcelable for this putExtra call to compile.
        intent.putExtra("oilCardData", mOilCardData);
        startActivity(intent);
    }

    @OnClickEvent("tvGasCard")
    public void tvGasCard(View v) {
        if (mOilCardData == null) {
            ToastUtil.showMessage("未获取到油卡数据");
            return;
        }
        Intent intent = new Intent(ShowOilCardListActivity.this, GasCardActivity.class);
        intent.putExtra("oilCardData", mOilCardData);
        startActivity(intent);
    }

    /***
     *@Description 图佑加油站
     */
    @OnClickEvent("tuyoucard")
    public void tuyoucard(View v) {
        if (mOilCardData == null) {
            ToastUtil.showMessage("未获取到油卡数据");
            return;
        }
        // The loading dialog covers the location lookup and is dismissed inside the location
        // callback.
        showLoadingDialog();

        //获取定位
        BDLocationService.startLocation(this, new ILocationResultListener() {
            @Override
            public void onLocationFinished(LocationHolder location) {

                // Moves the dialog dismissal, the coordinate updates and the config request onto
                // the main thread, whatever thread calls the listener.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        // The coordinates are stored on the application object before the config
                        // request, and so before the station list screen is started.
                        app.setLatitude(location.getLatitude());
                        app.setLongitude(location.getLongitude());

                        OilConfigManager.getTuyuOilConfig(ShowOilCardListActivity.this, new BaseHttpObserver() {
                            @Override
                            public void handleResultOkResp(Object baseResp) {
                                handleOilCompanyConfig((OilCompanyConfig) baseResp);
                            }

                            protected void handleOilCompanyConfig(OilCompanyConfig oilCompanyConfig) {
                                // The parent handler runs first, then the config is cached in
                                // OilConfigManager before the station list starts, so that screen
                                // can read it from there.
                                super.handleResultOkResp(oilCompanyConfig);

                                OilConfigManager.setOilCompanyConfig(oilCompanyConfig);

                                Intent intent = new Intent(ShowOilCardListActivity.this, TuyouGasStationListActivity.class);
                                intent.putExtra("oilCardData", mOilCardData);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    /***
     *@Description 迁移旧油卡余额
     *@param type 1 或 2，由弹框选择决定
     */
    private void toNewOilBalance(OldBalanceResp resp, int type) {

        // Sends the body {"type": "1"} or {"type": "2"} for the current user.
        RetrofitHelper.sendRequest(this, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return createToNewOilBalanceObservable((IOilCardService) service);
            }

            public Observable<BaseResp> createToNewOilBalanceObservable(IOilCardService service) {
                HashMap<String, String> body = new HashMap<>();
                body.put("type", String.valueOf(type));
                return service.toNewOilBalance(app.getUserId_2(), body);
            }
        }, new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object baseResp) {
                handleToNewOilBalance((BaseResp) baseResp);
            }

            protected void handleToNewOilBalance(BaseResp baseResp) {
                // Setting the flag here makes the next onResume skip the old-balance check and
                // only refresh the detail; the server message is shown, then the detail is loaded
                // right away.
                isMigrated = true;
                ToastUtil.showMessage(baseResp.getMessage());

                getOilCardDetail();
            }


        });

    }

    /***
     *@Description 获取旧油卡余额
     */
    private void getOldBalance() {
        // Three outcomes. If the server says the card has migrated, the flag is set and the detail
        // loaded. If not, a balance below 0.00001 counts as nothing to move: 0.0 goes straight to
        // the detail. A larger balance such as 12.5 opens the upgrade dialog showing 12.5 instead.
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                return createOldBalanceObservable((IOilCardService) service);
            }

            public Observable<OldBalanceResp> createOldBalanceObservable(IOilCardService service) {
                return service.getOldBalance(app.getUserId_2());
            }
        }, new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object baseResp) {
                handleOldBalance((OldBalanceResp) baseResp);
            }

            protected void handleOldBalance(OldBalanceResp resp) {
                if (resp.getHadMigrated() == 1) {//是否已迁移 0 未迁移 1 已迁移
                    isMigrated = true;
                    getOilCardDetail();// 已迁移时查询余额
                } else {
                    //如果有余额,需要再次确认
                    if (resp.getOilBalance() < 0.00001) {
                        isMigrated = true;
                        getOilCardDetail();// 无迁移状态无余额时查询余额
                    } else {
                        // The flag stays false while the dialog is open, so if no choice is made,
                        // the next onResume queries the old balance again and can show the dialog
                        // again.
                        isMigrated = false;
                        OilCardUpGradeDialog dialog = new OilCardUpGradeDialog(getActivity());
                        dialog.show();
                        dialog.setOldOilBlance(resp.getOilBalance());
                        dialog.setOnClickTagListener(new ITaskCaller<Integer, Void>() {
                            @Override
                            public Void callTask(Integer integer, Void Void) {
                                // Tag 1 requests migration type 1; every other tag value requests
                                // type 2.
                                if (1 == integer) {
                                    toNewOilBalance(resp, 1);
                                } else {
                                    toNewOilBalance(resp, 2);
                                }
                                return null;
                            }
                        });
                    }

                }
            }
        });
    }

    @OnClickEvent("fl_card_item")
    public void fl_card_item(View view) {

        // Unlike the other handlers, this returns without a toast when no detail has loaded.
        if (mOilCardData == null) {
            return;
        }


        // The observable comes from the field service created at construction, not from an
        // HttpServicesHolder.
        RetrofitHelper.sendRequest(this, iDriverSerivce.getDriverInfo(app.getUserId_2()), new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object baseResp) {
                handleDriverResp((DriverResp) baseResp);
            }

            protected void handleDriverResp(DriverResp response) {
                super.handleResultOkResp(response);
                // A vehicle counts as present only when carInfo is non-null and its id is nonzero.
                // With fuel type 0 the vehicle info must be completed first, under request code
                // 100. Otherwise card info opens under code 10.
                if ((response.getCarInfo() != null && 0 != response.getCarInfo().getId())) {
                    if (mOilCardData.getFuelType() == 0) {// 燃料类型未定，先完善车辆信息
                        Intent intent = new Intent(getActivity(), PerfectTruckInfoActivity.class);
                        intent.putExtra("vehicleId", response.getCarInfo().getId());
                        intent.putExtra("licensePlateNo", response.getCarInfo().getLicensePlateNo());
                        startActivityForResult(intent, 100);
                    } else {
                        Bundle extras = new Bundle();
                        // Fuel type 2 sends the gas card number as CAR_ID; any other nonzero type,
                        // for example 1, sends the oil card number.
                        extras.putString("CAR_ID", (2 == mOilCardData.getFuelType()) ? mOilCardData.getGasCardNo() : mOilCardData.getCardNumber());
                        extras.putInt("fuelType", mOilCardData.getFuelType());
                        extras.putInt("hasCredit", mOilCardData.getHasCredit());
                        UIHelper.startActivityForResult(getActivity(), 10, OilCardInfoActivity.class, extras);
                    }
                } else {//'燃料类型0未定， 1加油卡， 2加气卡',
                    // Without a registered vehicle, the oil card number is always sent and
                    // fuelType is forced to 1, whatever the card's own fuel type is.
                    Bundle extras = new Bundle();
                    extras.putString("CAR_ID", mOilCardData.getCardNumber());
                    extras.putInt("fuelType", 1);
                    extras.putInt("hasCredit", mOilCardData.getHasCredit());
                    UIHelper.startActivityForResult(getActivity(), 10, OilCardInfoActivity.class, extras);
                }
            }

        });

    }
}
