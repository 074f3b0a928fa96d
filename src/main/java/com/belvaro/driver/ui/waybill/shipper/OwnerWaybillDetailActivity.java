/*
 * Shows the details of one waybill, chosen by an id passed in the launching intent, and fills its
 * route, cargo, vehicle and driver sections from a single server request. onCreate checks the id,
 * binds the views, fixes the labels and the hidden sections, and then calls getWaybillDetail. A
 * successful response runs updateBasicInfo, updateCargoInfo and updateCarInfo, then reinitView. A
 * failed response shows a dialog that either repeats the same request or closes the page.
 * detailResp keeps the last response received, and needRefresh decides whether closing reports a
 * refresh result to the caller.
 */
package com.belvaro.driver.ui.waybill.shipper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.engine.utils.util.TimeUtils;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.WaybillTms;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class OwnerWaybillDetailActivity extends AbstractBaseActivity {
    public static final String TITLE_AFTER_PAYMENT_REV = "补传卸车凭证";
    public static final String TITLE_AFTER_PAYMENT_SEND = "补传装车凭证";
    public static final int TO_UPLOAD_IMAGE = 1;

    @ViewResource("tv_title")
    public TextView titleView;

    @ViewResource("tv_waybill_no")
    public TextView waybillNoView;

    @ViewResource("tv_waybill_time")
    public TextView waybillTimeView;

    @ViewResource("ll_status_container")
    public View statusContainer;

    @ViewResource("tv_start_city")
    public TextView startCityView;

    @ViewResource("tv_start_address")
    public TextView startAddressView;

    @ViewResource("tv_end_city")
    public TextView endCityView;

    @ViewResource("tv_end_address")
    public TextView endAddressView;

    @ViewResource("tv_project_name")
    public TextView projectNameView;

    @ViewResource("tv_plan_name")
    public TextView planNameView;

    @ViewResource("tv_cargo_type")
    public TextView cargoTypeView;

    @ViewResource("tv_cargo_num")
    public TextView cargoNumView;

    @ViewResource("tv_label_car_plate")
    public TextView carPlateLabelView;

    @ViewResource("tv_car_plate_number")
    public TextView carPlateNumberView;

    @ViewResource("tv_label_driver")
    public TextView driverLabelView;

    @ViewResource("tv_driver_name")
    public TextView driverNameView;

    @ViewResource("img_call")
    public View callImageView;

    @ViewResource("tv_driver_phone")
    public TextView driverPhoneView;

    @ViewResource("ll_waybill_time_recive")
    public View receiveTimeContainer;

    @ViewResource("ll_waybill_time_upcar")
    public View upcarTimeContainer;

    @ViewResource("tv_waybill_time_recive")
    public TextView receiveTimeView;

    @ViewResource("tv_waybill_time_upcar")
    public TextView loadingTimeView;


    @ViewResource("ll_waybill_time_send")
    public View sendTimeContainer;

    @ViewResource("btn_left")
    public TextView leftButtonView;

    @ViewResource("btn_right")
    public TextView rightButtonView;
    @ViewResource("payLay")
    public TextView payLayView;
    /**
     * Replaced by every onNext call, including calls whose result code is not a success, so it is
     * not proof that the views were filled.
     */
    public WaybillDetailResp detailResp;
    public long waybillId;
    public long secondaryId;
    public InvoiceType invoiceType = InvoiceType.FreightdeptRecv;
    /**
     * Checked only in onBackEvent; any non-zero value makes closing the page return RESULT_OK with
     * a refresh flag.
     */
    public int needRefresh = 0;

    @ViewResource("cargoPriceLin")
    public LinearLayout cargoPriceLayout;
    @ViewResource("rowNumLin")
    public LinearLayout rowNumContainer;
    @ViewResource("typeLin")
    public LinearLayout typeContainer;
    @ViewResource("lineView")
    public View lineDivider;
    @ViewResource("tv_waybill_main")
    public TextView waybillMainView;
    @ViewResource("mianWaybillIdLin")
    public LinearLayout mainWaybillIdContainer;

    /**
     * The id goes under the "KV_1" extra that onCreate reads back. The int parameter is passed to
     * startActivityForResult as the request code, so the caller's onActivityResult matches on it.
     */
    public static void openActivityForResult(Activity activity, long waybillId,int resultCode) {
        Intent intent = new Intent();
        intent.setClass(activity, OwnerWaybillDetailActivity.class);
        intent.putExtra("KV_1", waybillId);
        activity.startActivityForResult(intent,resultCode);
    }

    @Override
    public void initViews() {

    }

    /**
     * Runs after the three update methods on success, so these visibility changes overwrite
     * whatever the layout or earlier calls set for these three views.
     */
    private void reinitView() {
        mainWaybillIdContainer.setVisibility(View.GONE);
        typeContainer.setVisibility(View.VISIBLE);
        lineDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new asynchronous request. A retry from the error dialog calls this method
     * again with the same id, so the user can repeat it any number of times until a success or a
     * cancel.
     */
    public void getWaybillDetail(final long waybillId) {
        HttpClient.sendRequest(this,
                new HttpServicesHolder<IWaybillService, WaybillDetailResp>() {
                    @Override
                    public Observable<WaybillDetailResp> getHttpObservable(IWaybillService service) {
                        // The second argument is a fixed 1 on every request from this page.
                        return service.getWaybillTmsDetail(waybillId, 1);
                    }
                },
                new BaseHttpObserver<WaybillDetailResp>() {
                    @Override
                    public void onNext(WaybillDetailResp resp) {
                        detailResp = resp;
                        // A null response passes neither branch, so no views are updated and no
                        // dialog is shown.
                        if (detailResp != null) {
                            // Only a result code equal to PASS_OK fills the page. Any other code
                            // is sent to onError with the server's message, so it gets the same
                            // retry dialog as a network failure.
                            if (detailResp.getRescode() == ResultCode.PASS_OK.getId()) {
                                updateBasicInfo(detailResp);
                                updateCargoInfo(detailResp);
                                updateCarInfo(detailResp);
                                // Called last so its visibility settings are the final ones for
                                // the main-id, type and divider views.
                                reinitView();
                            } else {
                                onError(resp.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Offer a retry; declining closes the page
                        DialogUtils.alert(OwnerWaybillDetailActivity.this.getActivity(),
                                true,
                                "提示",
                                error + "\n是否重试？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getWaybillDetail(waybillId);
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining closes the page without going through
                                        // onBackEvent, so no refresh result is set here.
                                        finish();
                                    }
                                }
                        );
                    }
                }
        );
    }

    @OnClickEvent("btn_back")
    public void onBackClicked(View view) {
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        // If needRefresh is 0, setResult is never called and the caller gets Android's default
        // RESULT_CANCELED.
        Intent intent=new Intent();
        if(needRefresh!=0){
            intent.putExtra("refresh",true);
            setResult(RESULT_OK,intent);
        }
        finish();
    }


    @OnClickEvent("copyWaybillNo")
    public void onCopyWaybillNo(View v) {
        // A true result from the repeat-click check means the tap is ignored.
        if (RepeatClickUtils.check()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies whatever the view shows at that moment, so before the response arrives it copies
        // the layout's initial text rather than a waybill number.
        cm.setText(waybillNoView.getText().toString());
        ToastUtil.showMessage("已复制到剪切板");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail_shipper);

        // -1 is the missing-extra default and means the id is invalid. Because the page finishes
        // before ViewInjector runs, no view field is touched in that case.
        waybillId = getIntent().getLongExtra("KV_1", -1L);
        if (waybillId == -1L) {
            ToastUtil.showMessage("参数错误");
            finish();
            return;
        }

        // Must come before any use of the view fields below; until it runs they are null.
        ViewInjector.inject(this);
        statusContainer.setVisibility(View.GONE);
        cargoPriceLayout.setVisibility(View.GONE);
        rowNumContainer.setVisibility(View.GONE);
        carPlateLabelView.setText("车牌号码:");
        driverLabelView.setText("司机信息:");
        titleView.setText("运单详情");
        // The request is asynchronous, so the label set on the next line is applied before any
        // response can update the page.
        getWaybillDetail(waybillId);
        payLayView.setText("排号：");
    }


    public void updateBasicInfo(WaybillDetailResp detailResp) {
        if (detailResp == null) {
            return;
        }
        WaybillTms waybillTms = detailResp.getWaybillTms();
        // Without the waybill record nothing in this section is set, including the
        // status-dependent time rows.
        if (waybillTms == null) {
            return;
        }
        WaybillCar waybillCar =  detailResp.getWaybillCar();
        ViewUtil.setText(waybillTimeView, DateTimeUtils.formatDateTime(waybillTms.getCreateTime(), "yyyy-MM-dd HH:mm"));
        ViewUtil.setText(waybillNoView, waybillTms.getWaybillNo());
        ViewUtil.setText(startCityView, waybillTms.getDepartureCity());
        ViewUtil.setText(startAddressView, waybillTms.getDeparturePoint());
        ViewUtil.setText(endCityView, waybillTms.getArrivalCity());
        ViewUtil.setText(endAddressView, waybillTms.getArrivalPoint());
        ViewUtil.setText(loadingTimeView, DateTimeUtils.formatDateTime(waybillTms.getLoadingTime(), "yyyy-MM-dd HH:mm"));

        // With no car record, the receive, loading and send time rows keep their layout
        // visibility.
        if(waybillCar!=null){
            // Status 3 reuses receiveTimeView for elapsed transport time, built from the current
            // time and the loading time, for example "已运输  " followed by the span in days, hours
            // and minutes.
            if(waybillCar.getWaybillCarStatus()==3){
                String tx = "已运输  " + TimeUtils.millis2FitTimeSpanDDHHMM(System.currentTimeMillis(), waybillTms.getLoadingTime());
                ViewUtil.setText(receiveTimeView,tx);
                ViewUtil.setVisibility(receiveTimeContainer, View.VISIBLE);
                ViewUtil.setVisibility(upcarTimeContainer,View.VISIBLE);
            }else if(waybillCar.getWaybillCarStatus()==1){
                ViewUtil.setVisibility(receiveTimeContainer, View.GONE);
                ViewUtil.setVisibility(upcarTimeContainer,View.GONE);
            }else if(waybillCar.getWaybillCarStatus()==13){
                ViewUtil.setVisibility(sendTimeContainer, View.GONE);
                ViewUtil.setVisibility(receiveTimeContainer, View.GONE);
                ViewUtil.setVisibility(upcarTimeContainer,View.GONE);
            }else{
                // Status 4 shows the record's last update time in the receive row. Every other
                // unlisted status shows the receive time, and both show the receive and loading
                // rows.
                if(waybillCar.getWaybillCarStatus()==4){
                    ViewUtil.setText(receiveTimeView,DateTimeUtils.formatDateTime(waybillTms.getLastUpdateTime(), "yyyy-MM-dd HH:mm"));
                }else{
                    ViewUtil.setText(receiveTimeView, DateTimeUtils.formatDateTime(waybillTms.getReceiveTime(), "yyyy-MM-dd HH:mm"));
                }
                ViewUtil.setVisibility(receiveTimeContainer, View.VISIBLE);
                ViewUtil.setVisibility(upcarTimeContainer,View.VISIBLE);
            }
        }

    }

    public void updateCarInfo(WaybillDetailResp detailResp) {
        if (detailResp == null) {
            return;
        }
        WaybillCar waybillCar = detailResp.getWaybillCar();
        // If the car record is null, the plate, driver name and phone views keep their previous
        // text.
        if (waybillCar != null) {
            ViewUtil.setText(carPlateNumberView, waybillCar.getLicensePlateNo());
            ViewUtil.setText(driverNameView, waybillCar.getDriverName());
            ViewUtil.setText(driverPhoneView, waybillCar.getDriverMobileNo());
        }
    }

    public void updateCargoInfo(WaybillDetailResp detailResp) {
        if (detailResp == null) {
            return;
        }
        WaybillTms waybillTms = detailResp.getWaybillTms();
        if (waybillTms != null) {
            ViewUtil.setText(projectNameView, waybillTms.getProjectName());
            ViewUtil.setText(planNameView, waybillTms.getProgramName());
            ViewUtil.setText(cargoTypeView, waybillTms.getCargoType());

            String cargoNum = waybillTms.getCargoNum();
            // The emptiness check makes a null count skip the equals call. Only the exact string
            // "不详" is shown as "数量不详"; any other value, such as "20", is shown unchanged.
            if (StringUtils.isNotEmpty(cargoNum) && cargoNum.equals("不详")) {
                ViewUtil.setText(cargoNumView, "数量不详");
            } else {
                ViewUtil.setText(cargoNumView, waybillTms.getCargoNum());
            }
        }
    }
}
