/*
 * Shows one waybill's details to the cargo owner. onCreate binds the views, reads the waybill id
 * from the launching intent and requests the detail. A successful reply fills the screen through
 * handleWaybillDetailResp, which stores the response, the backup mobile number and the freight
 * department id. It then fills the route, time, cargo and car sections in turn. The stored freight
 * department id decides whether a tap opens the department's cargo list.
 */
package com.belvaro.driver.ui.waybill;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.engine.utils.util.TimeUtils;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

/**
 * 用作货主运单详情界面
 */
public class OwnerWaybillDetailActivity extends CommonAbstractBaseActivity {

    /**
     * Holds the most recently created instance; onCreate assigns it and onDestroy clears it.
     */
    public static OwnerWaybillDetailActivity waybillDetailActivity = null;

    @ViewResource("tv_title")
    public TextView     titleText;
    /**
     * Set to every response passed to handleWaybillDetailResp, including ones whose result code is
     * not PASS_OK.
     */
    public WaybillDetailResp waybillDetailResp = null;

    @ViewResource("tv_waybill_no")
    public TextView   waybillNoText;

    @ViewResource("ll_waybill_time_send")
    public View        sendTimeLayout;
    @ViewResource("tv_waybill_time")
    public TextView    waybillTimeText;

    @ViewResource("ll_waybill_time_upcar")
    public View        upCarTimeLayout;
    @ViewResource("tv_waybill_time_recive")
    public TextView    receiveTimeText;
    @ViewResource("ll_waybill_time_recive")
    public View        receiveTimeLayout;
    @ViewResource("tv_waybill_time_upcar")
    public TextView    upCarTimeText;
    @ViewResource("ll_status_container")
    public View        statusContainer;
    @ViewResource("tv_waybill_status")
    public TextView    statusText;

    @ViewResource("tv_start_city")
    public TextView startCityText;
    @ViewResource("tv_start_address")
    public TextView startAddressText;
    @ViewResource("tv_end_city")
    public TextView endCityText;
    @ViewResource("tv_end_address")
    public TextView endAddressText;

    @ViewResource("tv_freightdept_name")
    public TextView freightDeptNameText;
    @ViewResource("tv_freightdept_mgr_name")
    public TextView freightDeptMgrNameText;
    @ViewResource("tv_cargo_type")
    public TextView cargoTypeText;
    @ViewResource("tv_cargo_num")
    public TextView cargoNumText;

    @ViewResource("tv_car_plate_number")
    public TextView carPlateNumberText;
    @ViewResource("tv_driver_name")
    public TextView driverNameText;
    @ViewResource("mianWaybillIdLin")
    public View parentWaybillIdLayout;
    @ViewResource("tv_waybill_main")
    public TextView           mainWaybillText;
    /**
     * Copied from the waybill on a successful response; stays null until then.
     */
    public String backupMobileNo;
    /**
     * Zero until a successful response sets it; while it is not positive, taps on the freight info
     * row do nothing.
     */
    public long freightDeptId;
    /**
     * Read from the launching intent's extras in initViews and sent with the detail request.
     */
    public long waybillId;

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @OnClickEvent("ll_freight_info")
    public void btnFreightDeptDetailClickListener(View view) {
        // The id check comes before the repeat-click check, so taps made before the detail loads
        // return without calling RepeatClickUtils.
        if (freightDeptId > 0) {
            if (RepeatClickUtils.check()) {
                return;
            }
            // The cargo list receives the department id under freightId and
            // key_do_not_show_cargo_flag set to true.
            Bundle bundle = new Bundle();
            bundle.putLong("freightId", freightDeptId);
            bundle.putBoolean("key_do_not_show_cargo_flag", true);
            ActivityUtils.gotoModel(this, FreightDeptCargoListActivity.class, bundle);
        }
    }

    /**
     * Called from the request's success observer. It still compares the result code with PASS_OK;
     * on any other code it shows the server message as a toast and leaves the views as they were.
     */
    public void handleWaybillDetailResp(WaybillDetailResp resp) {
        this.waybillDetailResp = resp;
        if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
            Waybill waybill = resp.getWaybill();
            WaybillCar waybillCar = resp.getWaybillCar();
            this.backupMobileNo = waybill.getBackupMobileNo();
            this.freightDeptId = waybill.getFreightDeptId();
            // A null or empty parent number hides the parent row; otherwise the number is written
            // into it.
            if (!(TextUtils.isEmpty(waybill.getParentWaybillNo()))) {
                this.mainWaybillText.setText(waybill.getParentWaybillNo());
            } else {
                this.parentWaybillIdLayout.setVisibility(View.GONE);
            }

            // Each filler writes its own group of views; fillWaybillInfo also needs waybillCar for
            // its status branches.
            this.fillWaybillInfo(waybill, waybillCar);
            this.fillCargoInfo(waybill);
            this.updateUiCarInfo(resp);
        } else {
            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void initViews() {
        // The status row is hidden here, and nothing later in this class shows it.
        statusContainer.setVisibility(View.GONE);
        ViewUtil.setText(titleText, "运单详情");
        // getExtras() has no fallback, so the launching intent must carry extras holding a long
        // waybillId.
        waybillId = getIntent().getExtras().getLong("waybillId");
        parentWaybillIdLayout.setVisibility(View.GONE);
    }

    @OnClickEvent("copyWaybillNo")
    public void onCopyWaybillNo(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        // Copies whatever waybillNoText shows at the moment, which is the layout's own text until
        // the detail arrives.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setText(waybillNoText.getText().toString());
        ToastUtil.showMessage("已复制到剪切板");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_waybill_detail);
        waybillDetailActivity = this;
        onInit();

        // Injection must follow setContentView and come before initViews, which dereferences the
        // injected views; the request is sent last so its reply finds the views bound.
        ViewInjector.inject(this);
        initViews();
        requestWaybillDetail();

    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still points at this instance, so destroying an older
        // instance does not drop a newer one.
        if (waybillDetailActivity == this) {
            waybillDetailActivity = null;
        }
        super.onDestroy();
    }

    public void updateUiCarInfo(WaybillDetailResp result) {
        WaybillCar waybillCar = result.getWaybillCar();
        if (waybillCar != null) {
            ViewUtil.setText(this.carPlateNumberText, waybillCar.getLicensePlateNo());
            // Name and mobile are joined by one space; by string concatenation, a null part
            // appears as the text null.
            ViewUtil.setText(this.driverNameText, waybillCar.getDriverName() + " " + waybillCar.getDriverMobileNo());
        }
    }

    private void fillWaybillInfo(Waybill waybill, WaybillCar car) {
        ViewUtil.setText(waybillNoText, waybill.getWaybillNo());
        ViewUtil.setText(startCityText, waybill.getDepartureCity());
        ViewUtil.setVisibility(startAddressText, View.GONE);
        ViewUtil.setText(endCityText, waybill.getArrivalCity());
        ViewUtil.setVisibility(endAddressText, View.GONE);
        ViewUtil.setText(waybillTimeText, DateTimeUtils.formatDateTime(waybill.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ViewUtil.setText(upCarTimeText, DateTimeUtils.formatDateTime(waybill.getLoadingTime(), "yyyy-MM-dd HH:mm"));
        // The car status picks the time rows: 3 shows elapsed time in the receive row, 1 hides the
        // receive and loading rows, 13 hides all three rows, and any other status shows a receive
        // date.
        String textStr = "";
        if (car.getWaybillCarStatus() == 3) {
            // In this branch the receive row holds elapsed-time text, not a date: the prefix 已运输
            // followed by TimeUtils' rendering of the span between now and the loading time.
            textStr += "已运输  " + TimeUtils.millis2FitTimeSpanDDHHMM(System.currentTimeMillis(), waybill
                    .getLoadingTime().getTime());
            ViewUtil.setText(this.receiveTimeText, textStr);
            ViewUtil.setVisibility(this.receiveTimeLayout, View.VISIBLE);
            ViewUtil.setVisibility(this.upCarTimeLayout, View.VISIBLE);
        } else if (car.getWaybillCarStatus() == 1) {
            ViewUtil.setVisibility(this.receiveTimeLayout, View.GONE);
            ViewUtil.setVisibility(this.upCarTimeLayout, View.GONE);
        } else {
            if (car.getWaybillCarStatus() == 13) {
                // sendTimeLayout is only ever hidden, here; no branch makes it visible again.
                ViewUtil.setVisibility(this.sendTimeLayout, View.GONE);
                ViewUtil.setVisibility(this.receiveTimeLayout, View.GONE);
                ViewUtil.setVisibility(this.upCarTimeLayout, View.GONE);
            }
            else {
                // Only waybillFrom 2 together with status 4 shows the last update time as the
                // receive date; for example, status 4 with waybillFrom 1 uses receiveTime.
                if (waybill.getWaybillFrom() == 2 && car.getWaybillCarStatus() == 4) {
                    ViewUtil.setText(this.receiveTimeText, DateTimeUtils.formatDateTime(waybill.getLastUpdateTime(), "yyyy-MM-dd HH:mm"));
                } else {
                    ViewUtil.setText(this.receiveTimeText, DateTimeUtils.formatDateTime(waybill.getReceiveTime(), "yyyy-MM-dd HH:mm"));
                }
                ViewUtil.setVisibility(this.receiveTimeLayout, View.VISIBLE);
                ViewUtil.setVisibility(this.upCarTimeLayout, View.VISIBLE);
            }

        }

    }


    private void fillCargoInfo(Waybill waybill) {
        ViewUtil.setText(freightDeptNameText, waybill.getFreightDeptName());
        ViewUtil.setText(freightDeptMgrNameText, waybill.getFreightDeptManager());
        ViewUtil.setText(cargoTypeText, waybill.getCargoType());

        final String cargoNum = waybill.getCargoNum();
        // A value equal to 不详 is written as that same literal; any other value, including null or
        // empty, goes to the view unchanged.
        if (StringUtils.isNotEmpty(cargoNum) && cargoNum.equals("不详")) {
            ViewUtil.setText(cargoNumText, "不详");
        } else {
            ViewUtil.setText(cargoNumText, cargoNum);
        }

    }

    private void requestWaybillDetail() {
        // The service call passes waybillId and the constant 2. Only results delivered to
        // handleResultOkResp reach the UI; every other outcome is left to BaseHttpObserver.
        HttpClient.sendRequest(this, new HttpServicesHolder<IWaybillService,
                WaybillDetailResp>() {

            @Override
            public Observable<WaybillDetailResp> getHttpObservable(IWaybillService service) {
                return service.getWaybillTmsDetail(waybillId, 2);
            }
        }, new BaseHttpObserver<WaybillDetailResp>() {
            @Override
            public void handleResultOkResp(WaybillDetailResp result) {
                handleWaybillDetailResp(result);
            }

        });
    }

}
