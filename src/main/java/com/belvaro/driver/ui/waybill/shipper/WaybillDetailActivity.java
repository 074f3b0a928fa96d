/*
 * Shows one waybill's details to the shipper side and sends the user on to upload, modify or view
 * loading and unloading certificates, close the waybill, call the driver, or open the web and QR
 * pages. onCreate reads the waybill and secondary ids from the intent and calls getWaybillDetail.
 * Its success callback stores the response in shipperWaybillDetailResp and runs the update
 * methods. Among them, updateInvoiceInfo asks IWaybillServiceImpl.waybillHandleSum for a flag that
 * decides which certificate buttons show and which listener each one gets. The click listeners
 * read shipperWaybillDetailResp at click time, so they act on the latest loaded response. Results
 * from the upload and modify screens come back through onActivityResult, which reloads the detail
 * and sets changeStatus so that leaving the screen reports a refresh to the caller.
 */
package com.belvaro.driver.ui.waybill.shipper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.engine.utils.util.TimeUtils;
import com.obnotia.support.ad.activity.FkhCSJAdBannerActivity;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.constant.WaybillRunningStatus;
import com.belvaro.common.entity.NameMapResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.AutoRotateDynamicUrlWebActivity;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.WaybillTms;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.service.api.waybill.CancelWaybillServices;
import com.belvaro.driver.service.api.waybill.GetWaybillDetailServices;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;
import com.belvaro.driver.ui.transport.TransportDetailQrcodeActivity;
import com.belvaro.driver.ui.transport.shortdistance.SdtUtils;
import com.belvaro.driver.ui.transport.shortdistance.UpdateUploadCertificatelActivity;
import com.belvaro.driver.ui.waybill.ModifyWaybillActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.ViewWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;
import com.belvaro.paylib.paylogic.PayContextHolder;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.paylib.view.PayPassDialogListener;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 发货方的运单信息详情
 */
public class WaybillDetailActivity extends FkhCSJAdBannerActivity {

    /**
     * Titles for the supplementary loading and unloading certificate screens;
     * CertificateDetailListener puts one of them under TITLE_TEXT only when its overrideTitle flag
     * is true.
     */
    public static final String TITLE_AFTER_PAYMENT_SEND = "补传装车凭证";
    public static final String TITLE_AFTER_PAYMENT_REV = "补传卸车凭证";
    /**
     * Holds an InvoiceType value; inside CertificateDetailListener an int field of the same name
     * hides this one.
     */
    public InvoiceType invoiceType = InvoiceType.FreightdeptRecv;

    /**
     * Right button of the function bar, bound to showDispatch; updateQrcodeButton hides it
     * whenever it shows the QR entry on the left button.
     */
    @ViewResource("btn_right")
    public TextView btnRight;

    /**
     * Label whose text onCreate sets to the queue-number caption.
     */
    @ViewResource("payLay")
    public TextView payLayLabel;
    /**
     * This row, the type row and the divider are hidden by initView for material type 2 and shown
     * for every other type.
     */
    @ViewResource("rowNumLin")
    public LinearLayout rowNumLayout;
    @ViewResource("typeLin")
    public LinearLayout typeLayout;
    @ViewResource("lineView")
    public View dividerView;
    /**
     * Parent waybill number row; initView fills it from getParentWaybillNo or hides it.
     */
    @ViewResource("tv_waybill_main")
    public TextView mainWaybillIdText;
    @ViewResource("mianWaybillIdLin")
    public LinearLayout mainWaybillIdLayout;
    @ViewResource("cargoPriceLin")
    public LinearLayout cargoPriceLayout;

    /**
     * Status captions next to the send and receive certificate buttons; setCertificateStatus
     * writes them.
     */
    @ViewResource("tv_send_certificates_status")
    public TextView sendCertificatesStatus;
    @ViewResource("tv_recv_certificates_status")
    public TextView recvCertificatesStatus;

    /**
     * Applies layout rules that depend on the whole response, and runs last in the success path of
     * getWaybillDetail so its visibility settings win over the update methods. It reads
     * shipperWaybillDetailResp directly, so it must only run once that field holds a passing
     * response with a waybill. The parent-number row is hidden when the number is empty and also
     * when the material type is 2, even if a parent number exists. This method never sets that row
     * back to VISIBLE, so once hidden it stays hidden across reloads.
     */
    public void initView() {
        Waybill waybill = shipperWaybillDetailResp.getWaybill();
        if (!TextUtils.isEmpty(waybill.getParentWaybillNo())) {
            mainWaybillIdText.setText(waybill.getParentWaybillNo());
        } else {
            mainWaybillIdLayout.setVisibility(View.GONE);
        }

        // Material type 2 makes the three rows GONE; any other value, including 0, makes them
        // VISIBLE, so a reload that changes the type restores them.
        if (shipperWaybillDetailResp.getMaterialType() == 2) {
            rowNumLayout.setVisibility(View.GONE);
            typeLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);

        } else {
            rowNumLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }

        // Runs after the parent-number branch above, so for type 2 it overrides whatever that
        // branch did.
        if (shipperWaybillDetailResp.getMaterialType() == 2) {
            mainWaybillIdLayout.setVisibility(View.GONE);
        }
    }

    public final static int TO_UPLOAD_IMAGE = 1;
    /**
     * waybillId and secondaryId come from the KV_1 and KV_2 extras. secondaryId is only carried
     * along for retries and reloads, because the detail request sends just waybillId and the user
     * id. carId is written by updateInvoiceInfo from the loaded waybill car.
     */
    public long waybillId, secondaryId, carId;// 运单id ,次级表id,运单车辆id
    /**
     * onActivityResult matches these request codes for the upload screens and the modify screens.
     */
    public final static int REQUEST_CODE_UPLOAD = 200;
    public final static int REQUEST_CODE_MODIFY = 201;

    /**
     * Set to 1 by reloadWaybillDetail and kept across recreation by onSaveInstanceState;
     * onBackEvent returns a refresh flag to the caller only when it is nonzero.
     */
    public int changeStatus = 0; // 0 运单没有修改, 1: 修改

    /**
     * Starts this screen without expecting a result. The ids go under the KV_1 and KV_2 keys that
     * onCreate reads, and passing -1 for either id makes onCreate reject the launch.
     */
    public static void openActivity(Activity fromActivity, long waybillId, long secondaryId) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, WaybillDetailActivity.class);
        intent.putExtra("KV_1", waybillId);
        intent.putExtra("KV_2", secondaryId);
        fromActivity.startActivity(intent);
    }
    /**
     * Uses the same extras as openActivity, but the caller receives the refresh result that
     * onBackEvent or a successful close sets.
     */
    public static void openActivityForResult(Activity fromActivity, long waybillId, long secondaryId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, WaybillDetailActivity.class);
        intent.putExtra("KV_1", waybillId);
        intent.putExtra("KV_2", secondaryId);
        fromActivity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail_shipper);

        // -1 is the default when an extra is absent, so a missing id and an explicit -1 are
        // handled the same way.
        waybillId = getIntent().getLongExtra("KV_1", -1);
        secondaryId = getIntent().getLongExtra("KV_2", -1);

        // Finishing and returning here skips ViewInjector.inject, so a rejected launch touches no
        // injected view.
        if (waybillId == -1 || secondaryId == -1) {
            ToastUtil.showMessage("参数错误");
            finish();
            return;
        }
        // Injection must come before any use of the @ViewResource fields, starting with titleText
        // on the next line.
        ViewInjector.inject(this);
        titleText.setText("运单详情");
        // Restores the change flag after recreation, so a reload done before recreation is still
        // reported on back.
        if (savedInstanceState != null) {
            changeStatus = savedInstanceState.getInt("waybillChangeStatus");
        }


        // The response arrives later; until then shipperWaybillDetailResp is null and every click
        // listener that checks it does nothing.
        getWaybillDetail(waybillId, secondaryId);

        payLayLabel.setText("排号：");
        // Runs after injection, so getAdContainer already returns the injected adContainer.
        loadAd(false);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only changeStatus is saved; after recreation onCreate fetches the detail again.
        super.onSaveInstanceState(outState);
        outState.putInt("waybillChangeStatus", changeStatus);

    }


    /**
     * Container handed to the ad base class through getAdContainer.
     */
    @ViewResource("adContainer")
    public FrameLayout adContainer;

    @Override
    public void initViews() {

    }

    @Override
    public void onUpdateUI(Object data, boolean succeed) {

    }

    @Override
    public ViewGroup getAdContainer() {
        // Returns the injected container, which is null until ViewInjector.inject has run.
        return adContainer;
    }

    @Override
    public String getAdCodeId() {
        return "952819088";
    }

    /**
     * Click handler for uploading a loading certificate, built as a template. onClick builds the
     * bundle with buildNoneCarTypeUploadParam and then passes it to
     * handleJumpNoneCarTypeUploadSendBill. Anonymous subclasses override one or both steps to add
     * a title, change is_Need_Picter or open another screen. Because each override calls super
     * first, any key it puts afterwards replaces the default value.
     */
    public class UploadSendCertificateDetailListener implements View.OnClickListener {
        /**
         * Fills the default upload parameters: the car id, the SendInvoice type code, the waybill
         * id, position 0 and is_Need_Picter true.
         */
        public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
            bundle.putLong("waybillCarId", waybillCar.getId());
            bundle.putInt("invoiceType", InvoiceType.SendInvoice.value());
            bundle.putLong("WAYBILL_ID", waybill.getId());
            bundle.putInt("position", 0);
            bundle.putBoolean("is_Need_Picter", true);
        }

        /**
         * The default target is UploadWaybillInfoActivity under REQUEST_CODE_UPLOAD, so its result
         * comes back to onActivityResult.
         */
        public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
            UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillInfoActivity.class,bundle);
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a detail response is stored; it reads the field at click time, so
            // a listener set by an earlier load still uses the latest response.
            if (shipperWaybillDetailResp != null) {
                // RepeatClickUtils.check() returns true for a click judged to be a repeat, and
                // that click is skipped.
                if (!RepeatClickUtils.check()) {
                    Waybill waybill = shipperWaybillDetailResp.getWaybill();
                    WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
                    if(null != waybillCar && null != waybill){
                        // A car id of 0 or below is ignored with no message, unlike the receive
                        // listener, which shows a toast.
                        if(waybillCar.getId() >0){
                            Bundle bundle = new Bundle();
                            buildNoneCarTypeUploadParam(waybill,waybillCar,bundle);
                            handleJumpNoneCarTypeUploadSendBill(bundle);
                        }
                    }

                }
            }
        }
    }

    /**
     * Receive-side counterpart of UploadSendCertificateDetailListener, with the same two
     * overridable steps: fillRecvUploadParams builds the bundle and startRecvUploadActivity opens
     * the screen.
     */
    class UploadRecvCertificateDetailListener implements View.OnClickListener{
        /**
         * Defaults match the send side except for the RecvInvoice type code and a TITLE_TEXT entry
         * that subclasses replace by putting their own title after calling super.
         */
        public void fillRecvUploadParams(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
            bundle.putLong("waybillCarId", waybillCar.getId());
            bundle.putLong("WAYBILL_ID", waybill.getId());
            bundle.putInt("invoiceType", InvoiceType.RecvInvoice.value());
            bundle.putInt("position", 0);
            bundle.putBoolean("is_Need_Picter", true);
            bundle.putString("TITLE_TEXT", "");

        }

        @Override
        public void onClick(View v) {
            if(shipperWaybillDetailResp != null ){
                if(!RepeatClickUtils.check()){
                    Waybill waybill = shipperWaybillDetailResp.getWaybill();
                    WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
                    if(null != waybillCar && null != waybill){
                        if(waybillCar.getId() >0){
                            Bundle bundle = new Bundle();
                            fillRecvUploadParams(waybill,waybillCar,bundle);
                            startRecvUploadActivity(bundle);
                        }else{
                            ToastUtil.showMessage("数据异常");
                        }
                    }
                }
            }
        }

        public void startRecvUploadActivity(Bundle bundle) {
            // The default target is UploadWaybillInfoActivity under REQUEST_CODE_UPLOAD.
            UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillInfoActivity.class,bundle);
        }
    }

    /**
     * Opens the read-only certificate view for the loading side, passing the activity's waybillId
     * and kind 1; the car is only checked for presence and is not passed on.
     */
    public class ViewSendCertificateDetailListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            if(shipperWaybillDetailResp != null){
                if(!RepeatClickUtils.check()){
                    WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
                    if(waybillCar != null){
                        ViewWaybillInfoActivity.jumpActivity(context,waybillId,1);

                    }

                }
            }
        }
    }

    /**
     * Receive-side view listener; it matches the send one except that it passes kind 2.
     */
    public class ViewRecvCertificateDetailListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            if(shipperWaybillDetailResp != null){
                if(!RepeatClickUtils.check()){
                    WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
                    if(waybillCar != null){
                        ViewWaybillInfoActivity.jumpActivity(context,waybillId,2);
                    }
                }
            }
        }
    }


    /**
     * Bound to btn_left. Opens a web page that receives the waybill id and the encoded user token
     * as parameters, and the KV_2 value names the URL entry the web screen uses.
     * updateQrcodeButton also assigns a click listener to this same button when it shows the QR
     * entry.
     */
    @OnClickEvent("btn_left")
    public void onViewShowContractClick(View v) {
        Bundle bundle = new Bundle();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("waybillId", waybillId + "");
        // The token goes through AppCfgConstant.encode, and the leading "" turns the result into a
        // String for the map.
        paramMap.put("token", "" + AppCfgConstant.encode(app.getToken()));
        bundle.putBoolean("ChangeDefaultOrientation", true);
        bundle.putInt("ORIENTATION", -1);
        bundle.putSerializable("key_param", paramMap);
        bundle.putString("KV_2", "CONTRACT_OF_CARRIAGE_URL");
        ActivityUtils.gotoModel(getActivity(), AutoRotateDynamicUrlWebActivity.class, bundle);
    }

    /**
     * Uses the same parameter set as the contract page; only the URL key under KV_2 differs.
     */
    @OnClickEvent("btn_right")
    public void showDispatch(View view){
        Bundle bundle = new Bundle();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("waybillId", waybillId + "");
        paramMap.put("token", "" + AppCfgConstant.encode(app.getToken()));
        bundle.putBoolean("ChangeDefaultOrientation", true);
        bundle.putInt("ORIENTATION", -1);
        bundle.putSerializable("key_param", paramMap);
        bundle.putString("KV_2", "VIEW_DISPATCHER_URL");
        ActivityUtils.gotoModel(getActivity(),AutoRotateDynamicUrlWebActivity.class,bundle);
    }

    @ViewResource("tv_title")
    public TextView titleText;

    /**运单号*/
    @ViewResource("tv_waybill_no")
    public TextView waybillNoText;
    /**创建时间*/
    @ViewResource("tv_waybill_time")
    public TextView createTimeText;
    /**运单状态*/
    @ViewResource("tv_waybill_status")
    public TextView statusText;
    /**出发地*/
    @ViewResource("tv_start_city")
    public TextView startCityText;

    @ViewResource("tv_start_address")
    public TextView startAddressText;
    /**目的地 */
    @ViewResource("tv_end_city")
    public TextView endCityText;

    @ViewResource("tv_end_address")
    public TextView endAddressText;
    /**projectName */
    @ViewResource("tv_project_name")
    public TextView projectNameText;
    /**planName */
    @ViewResource("tv_plan_name")
    public TextView planNameText;

    @ViewResource("ll_recv_certificates")
    public View ll_recv_certificates;
    @ViewResource("ll_send_certificates")
    public View ll_send_certificates;
    /**货物类型*/
    @ViewResource("tv_cargo_type")
    public TextView cargoTypeText;
    @ViewResource("tv_cargo_num")
    public TextView cargoNumText;
    @ViewResource("tv_cargo_price")
    public TextView cargoPriceText;

    @ViewResource("v_comment")
    public View commentDivider;

    @ViewResource("ll_comment")
    public View commentLayout;

    @ViewResource("tv_comment")
    public TextView commentText;
    /**车牌号*/
    @ViewResource("tv_car_plate_number")
    public TextView carPlateText;
    /**
     * Holds the last response stored by getWaybillDetail's onNext, which assigns it even when the
     * result code is not a pass; every click listener reads it at click time.
     */
    public WaybillDetailResp shipperWaybillDetailResp;

    @ViewResource("tv_driver_name")
    public TextView driverNameText;
    /**
     * The certificate routines rewrite this button's label and listener, and the one below, after
     * every load; the hide and show helpers toggle each together with its section layout.
     */
    @ViewResource("tv_recv_bill_proc")
    public TextView tv_recv_bill_proc;

    @ViewResource("tv_send_bill_proc")
    public TextView tv_send_bill_proc;


    /**
     * Shows the waiting-queue text built in updateCarInfo.
     */
    @ViewResource("tv_rang_num")
    public TextView waitingCountText;
    /**
     * Holds the driver's phone number as its tag, set in updateCarInfo and read in
     * onCallDriverClick.
     */
    @ViewResource("img_call")
    public View callButton;
    @ViewResource("tv_driver_phone")
    public TextView driverPhoneText;

    /**关闭运单*/
    @ViewResource("ll_close_waybill")
    public View closeWaybillLayout;

    /**
     * Bottom bar holding leftButton and btnRight; updateQrcodeButton decides its visibility.
     */
    @ViewResource("ll_function_button")
    public View functionButtonLayout;

    @ViewResource("btn_left")
    public TextView leftButton;

    /**
     * Fetches the detail for waybillId with the current user id through HttpClient; secondaryId is
     * not sent and is only kept for the retry call. On a pass result the update methods run in a
     * fixed order, with initView last so its visibility rules win. Any other result code goes to
     * the same retry dialog as a network error.
     */
    public void getWaybillDetail(final long waybillId,final long secondaryId){

        HttpClient.sendRequest(this,
                new HttpServicesHolder<GetWaybillDetailServices,WaybillDetailResp>(){

                    @Override
                    public Observable<WaybillDetailResp> getHttpObservable(GetWaybillDetailServices service) {
                        return service.getWaybillDetail(waybillId,app.getUserId_2());
                    }
                },new BaseHttpObserver<WaybillDetailResp>(){

                    @Override
                    public void onNext(WaybillDetailResp value) {
                        // The field is assigned before the result-code check, so listeners also
                        // see a response that failed.
                        shipperWaybillDetailResp = value;
                        // A null response does nothing: no view changes and no dialog appears.
                        if(shipperWaybillDetailResp != null){
                            if(shipperWaybillDetailResp.getRescode() == ResultCode.PASS_OK.getId()){

                                updateBasicInfo(shipperWaybillDetailResp);
                                updateCargoInfo(shipperWaybillDetailResp);
                                updateCarInfo(shipperWaybillDetailResp);
                                updateInvoiceInfo(shipperWaybillDetailResp);
                                // value is the same object as the field assigned above.
                                updateCloseWaybillButton(value);
                                updateQrcodeButton(value);
                                initView();
                            }else{
                                // Reuses onError, so a non-pass result code shows the retry dialog
                                // with the server message.
                                onError(value.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String errorDesc) {
                        // The positive choice repeats the request with the same ids; the negative
                        // choice finishes the activity.
                        DialogUtils.alert(getActivity(), true, "提示", errorDesc+"\n是否重试？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                getWaybillDetail(waybillId,secondaryId);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which) {
                                finish();
                            }
                        });
                    }
                });
    }

    /**
     * Opens the short-distance upload screen through SdtUtils and picks the send or receive
     * variant by invoiceType: 1 means the send side and any other value the receive side. fillType
     * is passed on unchanged, and overrideTitle adds the matching TITLE_AFTER_PAYMENT title.
     * Several callers subclass it and replace launchSdtUpload with a jump to the read-only view,
     * keeping only the null and repeat-click guards of onClick.
     */
    class CertificateDetailListener implements View.OnClickListener{

        /**
         * This int hides the activity's InvoiceType field of the same name inside this class.
         */
        public int invoiceType;

        public int fillType;

        public boolean overrideTitle = false;

        public CertificateDetailListener(int fillType, int invoiceType) {
            // The two-argument form leaves overrideTitle false, so no title goes into the bundle.
            this(fillType,invoiceType,false);
        }

        public CertificateDetailListener(int fillType, int invoiceType, boolean overridTitle) {

            this.invoiceType = invoiceType;
            this.fillType = fillType;
            this.overrideTitle = overridTitle;
        }

        @Override
        public void onClick(View v) {
            if(shipperWaybillDetailResp != null){
                if(!RepeatClickUtils.check()){
                    Waybill waybill = shipperWaybillDetailResp.getWaybill();
                    WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
                    // Unlike the upload listeners, this one makes no car id check.
                    if(waybillCar != null && waybill != null){
                        launchSdtUpload(shipperWaybillDetailResp, waybill, waybillCar);
                    }
                }
            }
        }

        public void launchSdtUpload(WaybillDetailResp resp, Waybill waybill, WaybillCar car) {
            Bundle bundle = new Bundle();
            if(  invoiceType == 1){
                if(overrideTitle){
                    bundle.putString("TITLE_TEXT",TITLE_AFTER_PAYMENT_SEND);
                }
                // The third argument is true only when driverNeedFillBill equals 1. For example,
                // new CertificateDetailListener(1,1) with driverNeedFillBill 0 calls the send
                // variant with fillType 1 and false.
                SdtUtils.goSdtUploadSendCertificatelActivityForResult(mThisActivity,
                        fillType,
                        resp.getDriverNeedFillBill() == 1,
                        car.getId(), waybill.getId(),bundle);
            }else{
                if(overrideTitle){
                    bundle.putString("TITLE_TEXT",TITLE_AFTER_PAYMENT_REV);
                }
                SdtUtils.goSdtUploadReciveCertificatelActivityForResult(mThisActivity, fillType,
                        resp.getDriverNeedFillBill() == 1,
                        car.getId(), waybill.getId(),bundle);
            }
        }
    }

    /**
     * Used for flag 2 when the material type is 2. Sections change only when scanQR is 1:
     * driverNeedFillData 1 shows the loading section, 2 shows the unloading section, and any other
     * value leaves both sections as they were. When scanQR is not 1 both sections are hidden.
     */
    private void updateRecvButtonsByScan(WaybillDetailResp resp) {
        if(resp.getScanQR() == 1){
            if(resp.getDriverNeedFillData() == 1){
                showSendCertificateButtons();
                hideRecvCertificateButtons();
                // A required bill with no stored invoice1 means the loading certificate is still
                // missing, so the button offers a supplementary upload; otherwise it offers
                // viewing.
                if(resp.getDriverNeedFillBill() == 1  && TextUtils.isEmpty(resp.getInvoice1())){

                    ViewUtil.setText(tv_send_bill_proc,"补传装车凭证");
                    // Overrides both steps: the title is added after the defaults, and the jump
                    // goes to UploadWaybillActivity with picture_count 1 instead of
                    // UploadWaybillInfoActivity.
                    ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                        @Override
                        public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                            super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                            bundle.putString("TITLE_TEXT", "补传装车凭证");
                        }

                        @Override
                        public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                            bundle.putInt("picture_count",1);
                            UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                        }
                    });
                }else{

                    ViewUtil.setText(tv_send_bill_proc, "查看装车凭证");
                    // The arguments 200 and 1 only matter to the base launchSdtUpload, which this
                    // subclass replaces; it opens the view screen for kind 1 with
                    // only_show_neg_weight set.
                    ViewUtil.setOnClickListener(tv_send_bill_proc, new CertificateDetailListener(200,1){
                        @Override
                        public void launchSdtUpload(WaybillDetailResp resp, Waybill waybill, WaybillCar car) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("only_show_neg_weight",true);
                            if(car != null){
                                ViewWaybillInfoActivity.jumpActivity(getActivity(),waybillId,1,bundle);
                            }
                        }
                    });
                }

            }else if(resp.getDriverNeedFillData() == 2){
                hideSendCertificateButtons();
                showRecvCertificateButtons();
                ViewUtil.setText(tv_recv_bill_proc,"上传卸车凭证");
                // fillType 1 and invoiceType 2 send the click to the SdtUtils receive upload, with
                // no title override.
                ViewUtil.setOnClickListener(tv_recv_bill_proc, new CertificateDetailListener(1,2));
            }
        }else{
            hideSendCertificateButtons();
            hideRecvCertificateButtons();
        }
    }

    /**
     * Used for flag 3 when the material type is 2. The loading section shows, with a
     * short-distance upload for the send side, only when scanQR and driverNeedFillData both equal
     * 1. Every other combination hides it, and the unloading section is always hidden at the end.
     */
    private void updateSendButtonsByScan(WaybillDetailResp resp) {
        if(resp.getScanQR() == 1){
            if(resp.getDriverNeedFillData() == 1){
                showSendCertificateButtons();
                ViewUtil.setText(tv_send_bill_proc, "上传装车凭证");
                ViewUtil.setOnClickListener(tv_send_bill_proc, new CertificateDetailListener(1,1));
            }else{
                hideSendCertificateButtons();
            }
        }else{
            hideSendCertificateButtons();
        }
        hideRecvCertificateButtons();
    }

    @OnClickEvent("btn_back")
    public void onBackClicked(View view) {
        // Sends the back button through onBackEvent so it reports the same result as the other
        // back path.
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        // Sets RESULT_OK with refresh true only after a reload has happened; otherwise it finishes
        // without setting a result, so the caller gets the platform's default canceled result.
        Intent intent = new Intent();
        if (changeStatus != 0) {
            intent.putExtra("refresh", true);
            WaybillDetailActivity.this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    private boolean isOpenWaybill(WaybillDetailResp shipperWaybillDetailResp){
        // Returns true only when the waybill exists and its isOpen value is exactly 1.
        Waybill waybill = shipperWaybillDetailResp.getWaybill();
        if(null == waybill)
        {
            return false;
        }
        return waybill.getIsOpen() == 1 ? true:false;
    }


    /**
     * updateBasicInfo shows or hides these time rows according to the car status.
     */
    @ViewResource("tv_waybill_time_upcar")
    public TextView loadingTimeText;
    @ViewResource("tv_waybill_time_recive")
    public TextView receiveTimeText;

    @ViewResource("ll_waybill_time_upcar")
    public View loadingTimeLayout;
    @ViewResource("ll_waybill_time_recive")
    public View receiveTimeLayout;
    @ViewResource("ll_waybill_time_send")
    public View sendTimeLayout;
    @OnClickEvent("copyWaybillNo")
    public void onCopyWaybillNo(View view) {
        // Repeat clicks return without copying.
        if (RepeatClickUtils.check()) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the displayed text, so before the first load it copies whatever the layout shows.
        cmb.setText(waybillNoText.getText().toString());
        ToastUtil.showMessage("已复制到剪切板");
    }
    public void updateBasicInfo(WaybillDetailResp resp){
        // Fills the header, route and time rows, and expects both the waybill and the waybill car
        // to be present; only the status text depends on WaybillTms. The time rows follow the car
        // status: 3 shows elapsed transport time, 1 hides the receive and loading rows, 13 also
        // hides the send row, and any other value shows the formatted receive time.
        if(resp == null){
            return;
        }
        Waybill waybill = resp.getWaybill();
        WaybillTms waybillTms = resp.getWaybillTms();
        WaybillCar waybillCar = resp.getWaybillCar();

        if (waybillTms != null) {
            // The first argument 1 is passed as-is to the status mapper along with the running,
            // waybill and car statuses.
            String status = WaybillRunningStatus.getWayBillDetailState(1,waybillTms.getRunningStatus(), waybill.getWaybillStatus(),waybillCar.getWaybillCarStatus());
            ViewUtil.setText(statusText, status);
        }

        ViewUtil.setText(createTimeText, DateTimeUtils.formatDateTime(waybill.getCreateTime(),"yyyy-MM-dd HH:mm"));
        ViewUtil.setText(waybillNoText, waybill.getWaybillNo());
        ViewUtil.setText(startCityText, waybill.getDepartureCity());
        ViewUtil.setText(startAddressText, waybill.getDeparturePoint());
        ViewUtil.setText(endCityText,waybill.getArrivalCity());
        ViewUtil.setText(endAddressText, waybill.getArrivalPoint());

        ViewUtil.setText(loadingTimeText, DateTimeUtils.formatDateTime(waybill.getLoadingTime(),"yyyy-MM-dd HH:mm"));
        if(waybillCar.getWaybillCarStatus() == 3){
            // The current time and the loading time go to millis2FitTimeSpanDDHHMM, and its result
            // follows the in-transit prefix; a waybill loaded two hours ago shows the span
            // covering those two hours.
            String text = "已运输  " + TimeUtils.millis2FitTimeSpanDDHHMM(System.currentTimeMillis(),waybill.getLoadingTime().getTime());
            ViewUtil.setText(receiveTimeText, text);
            ViewUtil.setVisibility(receiveTimeLayout,View.VISIBLE);
            ViewUtil.setVisibility(loadingTimeLayout,View.VISIBLE);
        }else if(waybillCar.getWaybillCarStatus() == 1){
            ViewUtil.setVisibility(receiveTimeLayout,View.GONE);
            ViewUtil.setVisibility(loadingTimeLayout,View.GONE);
        }else if(waybillCar.getWaybillCarStatus() == 13){
            // Status 13 is the only branch that touches sendTimeLayout, and it only hides it; no
            // branch shows it again.
            ViewUtil.setVisibility(sendTimeLayout,View.GONE);
            ViewUtil.setVisibility(receiveTimeLayout,View.GONE);
            ViewUtil.setVisibility(loadingTimeLayout,View.GONE);
        }else{
            // Any status other than 1, 3 and 13 shows the receive time in yyyy-MM-dd HH:mm form.
            ViewUtil.setText(receiveTimeText, DateTimeUtils.formatDateTime(waybill.getReceiveTime(),"yyyy-MM-dd HH:mm"));
            ViewUtil.setVisibility(receiveTimeLayout,View.VISIBLE);
            ViewUtil.setVisibility(loadingTimeLayout,View.VISIBLE);
        }
    }

    public void updateCarInfo(WaybillDetailResp resp){
        // Fills the plate, driver name and phone only when the waybill car exists, and stores the
        // phone as the call button's tag. Without a car the old tag stays, so a reload with no car
        // keeps the last number.
        if(resp == null){
            return;
        }

        WaybillCar waybillCar = resp.getWaybillCar();
        if (waybillCar != null) {
            ViewUtil.setText(carPlateText, waybillCar.getLicensePlateNo());
            ViewUtil.setText(driverNameText, waybillCar.getDriverName());
            ViewUtil.setText(driverPhoneText,waybillCar.getDriverMobileNo());
            callButton.setTag(waybillCar.getDriverMobileNo());
        }
        // The count is joined directly into the text; a waiting count of 3 gives a caption saying
        // 3 people are waiting ahead.
        String text = "前方等待" + resp.getWaitingCount() + "人";
        ViewUtil.setText(waitingCountText,text);
    }


    public void updateCargoInfo(WaybillDetailResp resp){
        // Fills the project, plan, cargo and price rows from the waybill, then toggles the remark
        // rows; the remark part runs even when the waybill is null.
        if(resp == null)
        {
            return;
        }

        Waybill waybill = resp.getWaybill();
        if(waybill != null){
            ViewUtil.setText(projectNameText, waybill.getProjectName());
            // The plan row shows the freight department name.
            ViewUtil.setText(planNameText,waybill.getFreightDeptName());
            ViewUtil.setText(cargoTypeText, waybill.getCargoType());
            String cargoNum = waybill.getCargoNum();
            // Only the exact value "不详" (unknown) is replaced with the longer quantity-unknown
            // caption; any other value, including empty, is shown as-is.
            if(StringUtils.isNotEmpty(cargoNum) && cargoNum.equals("不详")){
                ViewUtil.setText(cargoNumText, "数量不详");
            } else {
                ViewUtil.setText(cargoNumText, waybill.getCargoNum());
            }
            String freight = waybill.getFreight();
            // Empty freight, or any text containing "面议" (negotiable), shows the negotiable
            // caption in black. For example, "500" is shown unchanged in the title color.
            if(StringUtils.isEmpty(freight) || freight.contains("面议")){
                ViewUtil.setTextViewColor(cargoPriceText,R.color.color_000000_black);
                ViewUtil.setText(cargoPriceText,"运费面议");
            }else{
                ViewUtil.setTextViewColor(cargoPriceText,R.color.title_text_color);
                ViewUtil.setText(cargoPriceText,freight);
            }
        }

        // The divider and the remark layout are shown or hidden together, so no divider is left on
        // its own.
        if(!TextUtils.isEmpty(resp.getRemark())){
            ViewUtil.setVisibility(commentDivider,View.VISIBLE);
            ViewUtil.setVisibility(commentLayout,View.VISIBLE);
            ViewUtil.setText(commentText,resp.getRemark());
        }else{
            ViewUtil.setVisibility(commentDivider,View.GONE);
            ViewUtil.setVisibility(commentLayout,View.GONE);
        }

    }

    public void updateInvoiceInfo(final WaybillDetailResp resp){
        // Decides the certificate sections. With no car or no waybill both sections are hidden.
        // Otherwise carId is stored, and waybillHandleSum turns pound key, pound value, car status
        // and material type into a flag that the callback handles. Flag 13 only hides the two
        // action buttons; flags 1 to 6 each pick a routine, and any other flag changes nothing.
        // Every flag then reaches onWaybillHandleWrapperResult.
        if(resp == null){
            return;
        }

        Waybill waybill = resp.getWaybill();
        // The car is read from the field, which onNext set to the same object as resp.
        WaybillCar waybillCar = shipperWaybillDetailResp.getWaybillCar();
        if (null == waybillCar || waybill == null) {
            ViewUtil.setVisibility(ll_send_certificates,View.GONE);
            ViewUtil.setVisibility(ll_recv_certificates,View.GONE);
        } else {
            carId = waybillCar.getId();
            // 按运单处理状态决定装卸车凭证按钮的显示
            IWaybillServiceImpl.waybillHandleSum(waybill.getPoundKey(),waybill.getPoundValue(),waybillCar.getWaybillCarStatus(),shipperWaybillDetailResp.getMaterialType(),new IResultListener<Integer>() {
                @Override
                public void onResult(Integer flag) {
                    if (flag != 13) {
                        switch (flag) {
                            // Flag 1 hides both sections.
                            case 1: {
                                ViewUtil.setVisibility(ll_send_certificates,View.GONE);
                                ViewUtil.setVisibility(ll_recv_certificates,View.GONE);
                            }
                            break;
                            // Flags 2, 3 and 6 split on material type 2, which uses the scan-based
                            // routines; other types use the upload-based routines.
                            case 2: {
                                if(shipperWaybillDetailResp.getMaterialType() == 2){
                                    updateRecvButtonsByScan(shipperWaybillDetailResp);
                                } else{
                                    updateSendAndRecvButtons(shipperWaybillDetailResp);
                                }
                            }
                            break;
                            case 3: {
                                if(shipperWaybillDetailResp.getMaterialType() == 2){
                                    updateSendButtonsByScan(shipperWaybillDetailResp);
                                }else{
                                    updateSendCertificateButtons(shipperWaybillDetailResp);
                                }
                            }
                            break;
                            // Flags 4 and 5 do not depend on the material type.
                            case 4: {
                                showUploadSendCertificateButton(shipperWaybillDetailResp);
                            }
                            break;
                            case 5: {
                                updateSendButtonsWithCertificate(shipperWaybillDetailResp);
                            }
                            break;
                            case 6: {
                                if(shipperWaybillDetailResp.getMaterialType() == 2){
                                    updateCertificateButtonsByScan(shipperWaybillDetailResp);
                                }else{
                                    updateCertificateSections(shipperWaybillDetailResp);
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    } else {
                        // Only the buttons go GONE; the section layouts and status captions keep
                        // their previous state.
                        ViewUtil.setVisibility(tv_send_bill_proc, View.GONE);
                        ViewUtil.setVisibility(tv_recv_bill_proc, View.GONE);
                    }

                    // Runs after the switch for every flag, including 13.
                    onWaybillHandleWrapperResult(flag);
                }
            });
        }
    }
    /**
     * Empty hook; a subclass can override it to react to the flag after the buttons are set.
     */
    public void onWaybillHandleWrapperResult(Integer flag) {

    }


    private void updateSendAndRecvButtons(WaybillDetailResp resp){
        // Shows both sections, then picks the loading button: a supplementary upload to
        // UploadWaybillActivity when invoice1 is empty, otherwise the view screen. The unloading
        // side gets an upload with is_Need_Picter false only for material type 0; any other type
        // hides the section that was just shown.
        showSendCertificateButtons();
        showRecvCertificateButtons();
        if(TextUtils.isEmpty(resp.getInvoice1())){
            ViewUtil.setText(tv_send_bill_proc,"补传装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                @Override
                public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                    bundle.putString("TITLE_TEXT", "补传装车凭证");
                }

                @Override
                public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                    UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                }
            });
        }else{
            ViewUtil.setText(tv_send_bill_proc, "查看装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new ViewSendCertificateDetailListener());
        }

        if(resp.getMaterialType() == 0){
            ViewUtil.setText(tv_recv_bill_proc, "上传卸车凭证");
            ViewUtil.setOnClickListener(tv_recv_bill_proc, new UploadRecvCertificateDetailListener(){
                @Override
                public void fillRecvUploadParams(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.fillRecvUploadParams(waybill, waybillCar, bundle);
                    // Put after super, so false replaces the default true.
                    bundle.putBoolean("is_Need_Picter",false);
                }
            });
        }else{
            hideRecvCertificateButtons();
        }
    }


    private void updateSendCertificateButtons(WaybillDetailResp resp){
        // Used for flag 3 when the material type is not 2. The unloading section is always hidden.
        // Material type 0 gets an upload button with is_Need_Picter false, and any other type
        // hides the loading section too.
        hideRecvCertificateButtons();
        if(resp.getMaterialType() == 0){
            showSendCertificateButtons();
            ViewUtil.setText(tv_send_bill_proc, "上传装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                @Override
                public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                    bundle.putBoolean("is_Need_Picter",false);
                }


            });
        }else{
            hideSendCertificateButtons();
        }

    }

    // 需要修改的按钮显示
    private void showModifySendCertificateButton(final WaybillDetailResp resp){
        // Sets the caption to uploaded and awaiting shipper review, then swaps the default upload
        // jump for ModifyWaybillActivity under REQUEST_CODE_MODIFY.
        ViewUtil.setText(tv_send_bill_proc, "修改装车凭证");
        setCertificateStatus(sendCertificatesStatus,false,false);

        ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
            @Override
            public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                bundle.putString("TITLE_TEXT", "修改装车凭证");
            }

            @Override
            public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                Waybill waybill = resp.getWaybill();
                // onClick calls buildNoneCarTypeUploadParam first, so is_Need_Picter is already
                // true here and this line overwrites it. It becomes false only when poundKey is 3
                // and poundValue is exactly "-2". The whole response goes along under data.
                bundle.putBoolean("is_Need_Picter",!(waybill.getPoundKey() == 3 && "-2".equals(waybill.getPoundValue())));
                bundle.putSerializable("data",resp);
                UIHelper.startActivityForResult(WaybillDetailActivity.this, REQUEST_CODE_MODIFY, ModifyWaybillActivity.class,bundle);
            }
        });
    }

    private void showUploadSendCertificateButton(WaybillDetailResp resp) {
        // Used for flag 4. Hides the unloading section and shows a plain upload button, labelled
        // for a handover slip when the waybill is a sub-waybill; the default listener opens
        // UploadWaybillInfoActivity.
        hideRecvCertificateButtons();
        showSendCertificateButtons();
        if(resp.getWaybill().isSubWaybill()){
            ViewUtil.setText(tv_send_bill_proc, "上传交接单");
        }else{
            ViewUtil.setText(tv_send_bill_proc, "上传装车凭证");
        }
        ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener());
    }

    private void showModifyRecvCertificateButton(final WaybillDetailResp resp){

        // Receive-side form of showModifySendCertificateButton.
        ViewUtil.setText(tv_recv_bill_proc, "修改卸车凭证");
        setCertificateStatus(recvCertificatesStatus,false,false);
        ViewUtil.setOnClickListener(tv_recv_bill_proc, new UploadRecvCertificateDetailListener(){
            @Override
            public void fillRecvUploadParams(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                super.fillRecvUploadParams(waybill, waybillCar, bundle);
                bundle.putString("TITLE_TEXT", "修改卸车凭证");
            }

            @Override
            public void startRecvUploadActivity(Bundle bundle) {
                Waybill waybill = resp.getWaybill();
                // Same rule as the send side but with poundValue "-1": a picture is required
                // unless poundKey is 3 and poundValue is "-1".
                bundle.putBoolean("is_Need_Picter",!(waybill.getPoundKey() == 3 && "-1".equals(waybill.getPoundValue())));
                bundle.putSerializable("data",resp);
                UIHelper.startActivityForResult(WaybillDetailActivity.this, REQUEST_CODE_MODIFY, ModifyWaybillActivity.class,bundle);
            }
        });
    }

    private void setCertificateStatus(final TextView textView, final boolean isNeedReview, final boolean reviewed){
        // Picks one of four captions from two flags. Review needed and reviewed gives a reviewed
        // caption in black; review needed and not reviewed gives a not-reviewed caption in orange.
        // No review and reviewed gives a completed-and-confirmed caption in black; neither gives
        // an uploaded-awaiting-shipper-review caption in orange.
        if(isNeedReview){
            if(reviewed){
                ViewUtil.setText(textView,"单据已复核");
                textView.setTextColor(getResources().getColor(R.color.black));
            }else{
                ViewUtil.setText(textView,"单据未复核");
                textView.setTextColor(getResources().getColor(R.color.color_F59A23));
            }
        }else{
            if(reviewed){
                ViewUtil.setText(textView,"单据已完善确认");
                textView.setTextColor(getResources().getColor(R.color.black));
            }else{
                ViewUtil.setText(textView, "单据已上传，待货主复核");
                textView.setTextColor(getResources().getColor(R.color.color_F59A23));
            }
        }

    }

    private void updateSendButtonsWithCertificate(WaybillDetailResp resp){
        // Used for flag 5. Shows both sections. The loading side matches updateSendAndRecvButtons,
        // while the unloading side always gets the default upload listener, which opens
        // UploadWaybillInfoActivity with is_Need_Picter true.
        showRecvCertificateButtons();
        showSendCertificateButtons();
        if(TextUtils.isEmpty(resp.getInvoice1())){
            ViewUtil.setText(tv_send_bill_proc,"补传装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                @Override
                public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                    bundle.putString("TITLE_TEXT", "补传装车凭证");
                }

                @Override
                public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                    UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                }
            });
        }else{
            ViewUtil.setText(tv_send_bill_proc, "查看装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new ViewSendCertificateDetailListener());
        }
        ViewUtil.setText(tv_recv_bill_proc, "上传卸车凭证");
        ViewUtil.setOnClickListener(tv_recv_bill_proc, new UploadRecvCertificateDetailListener());
    }
    private void updateCertificateButtonsByScan(WaybillDetailResp resp){
        // Used for flag 6 when the material type is 2. For each side three cases are checked in
        // order. A required bill with no stored invoice gives a supplementary upload with one
        // picture. A check value of 0 with units "吨" (tonnes) gives the modify button. Anything
        // else gives the view button with the reviewed caption. driverNeedFillData picks the side,
        // 1 for loading and 2 for unloading; any other value, or scanQR other than 1, hides both.
        if(resp.getScanQR() == 1){

            if(resp.getDriverNeedFillData() == 1){
                showSendCertificateButtons();
                hideRecvCertificateButtons();
                if(resp.getDriverNeedFillBill() == 1  && TextUtils.isEmpty(resp.getInvoice1())){
                    ViewUtil.setText(tv_send_bill_proc,"补传装车凭证");
                    ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                        @Override
                        public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                            super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                            bundle.putString("TITLE_TEXT", "补传装车凭证");
                        }

                        @Override
                        public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                            bundle.putInt("picture_count",1);
                            UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                        }
                    });
                }else if(resp.getCheckSendBill() == 0 && "吨".equals(resp.getUnits())){
                    // Reached only when the supplementary case did not apply; a check value of 0
                    // with other units falls through to viewing.
                    showModifyCertificateButton(resp, 1);
                }
                else{
                    ViewUtil.setText(tv_send_bill_proc, "查看装车凭证");
                    // Review-needed and reviewed both true give the reviewed caption.
                    setCertificateStatus(sendCertificatesStatus,true,true);
                    ViewUtil.setOnClickListener(tv_send_bill_proc, new CertificateDetailListener(200,1){
                        @Override
                        public void launchSdtUpload(WaybillDetailResp resp, Waybill waybill, WaybillCar car) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("only_show_neg_weight",true);
                            if(car != null){
                                ViewWaybillInfoActivity.jumpActivity(getActivity(),waybillId,1,bundle);
                            }
                        }
                    });
                }

            }else if(resp.getDriverNeedFillData() == 2){
                hideSendCertificateButtons();
                showRecvCertificateButtons();

                if(resp.getDriverNeedFillBill() == 1  && TextUtils.isEmpty(resp.getInvoice2())){
                    ViewUtil.setText(tv_recv_bill_proc,"补传卸车凭证");
                    ViewUtil.setOnClickListener(tv_recv_bill_proc, new UploadRecvCertificateDetailListener(){
                        @Override
                        public void fillRecvUploadParams(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                            super.fillRecvUploadParams(waybill, waybillCar, bundle);
                            bundle.putString("TITLE_TEXT", "补传卸车凭证");
                        }

                        @Override
                        public void startRecvUploadActivity(Bundle bundle) {
                            bundle.putInt("picture_count",1);
                            UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                        }
                    });
                }else if(resp.getCheckReceiveBill() == 0 && "吨".equals(resp.getUnits())){
                    // Receive-side form of the modify case, keyed on checkReceiveBill.
                    showModifyCertificateButton(resp, 2);
                }
                else{
                    ViewUtil.setText(tv_recv_bill_proc, "查看卸车凭证");
                    setCertificateStatus(recvCertificatesStatus,true,true);
                    ViewUtil.setOnClickListener(tv_recv_bill_proc, new CertificateDetailListener(200,2){
                        @Override
                        public void launchSdtUpload(WaybillDetailResp resp, Waybill waybill, WaybillCar car) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("only_show_neg_weight",true);
                            if(car != null){
                                ViewWaybillInfoActivity.jumpActivity(getActivity(),waybillId,2,bundle);
                            }
                        }
                    });
                }
            }else{
                hideSendCertificateButtons();
                hideRecvCertificateButtons();
            }
        }else{
            hideSendCertificateButtons();
            hideRecvCertificateButtons();
        }
    }

    private void hideRecvCertificateButtons() {
        // Each of these helpers toggles a section container and its action button together, so the
        // two always match after a helper call.
        ViewUtil.setVisibility(ll_recv_certificates, View.GONE);
        ViewUtil.setVisibility(tv_recv_bill_proc,View.GONE);
    }

    private void hideSendCertificateButtons() {
        ViewUtil.setVisibility(ll_send_certificates, View.GONE);
        ViewUtil.setVisibility(tv_send_bill_proc, View.GONE);
    }

    private void showSendCertificateButtons() {
        ViewUtil.setVisibility(ll_send_certificates,View.VISIBLE);
        ViewUtil.setVisibility(tv_send_bill_proc,View.VISIBLE);
    }

    private void showRecvCertificateButtons() {
        ViewUtil.setVisibility(ll_recv_certificates,View.VISIBLE);
        ViewUtil.setVisibility(tv_recv_bill_proc,View.VISIBLE);
    }

    private void showModifyCertificateButton(final WaybillDetailResp resp, final int type) {
        // Type 1 edits the loading side and any other value the unloading side. The caption marks
        // the bill as not yet reviewed. The click opens UpdateUploadCertificatelActivity under
        // REQUEST_CODE_MODIFY, with isNeedImage true only when driverNeedFillBill is 1; the
        // listener has no repeat-click guard.
        TextView certificateButtonText = null;
        TextView certificateStatusText = null;
        if(type == 1){

            ViewUtil.setText(tv_send_bill_proc,"修改装车凭证");
            certificateButtonText  = tv_send_bill_proc;
            certificateStatusText = sendCertificatesStatus;
        }else{
            ViewUtil.setText(tv_recv_bill_proc,"修改卸车凭证");
            certificateButtonText  = tv_recv_bill_proc;
            certificateStatusText = recvCertificatesStatus;
        }

        setCertificateStatus(certificateStatusText,true,false);
        certificateButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int needFillBill = resp.getDriverNeedFillBill();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedImage",needFillBill == 1 ? true:false);
                bundle.putSerializable("data",resp);
                // type is boxed to an Integer and stored under invoiceType.
                bundle.putSerializable("invoiceType",type);
                UIHelper.startActivityForResult(WaybillDetailActivity.this, REQUEST_CODE_MODIFY, UpdateUploadCertificatelActivity.class,bundle);
            }
        });
    }

    private void updateCertificateSections(WaybillDetailResp shipperWaybillDetailResp){
        // Used for flag 6 when the material type is not 2; the parameter hides the field of the
        // same name. Both sections are shown and both captions cleared first, so a caption from an
        // earlier load does not stay when an upload branch is taken. Each side offers a
        // supplementary upload when its invoice is empty, a modify button when its check value is
        // -1 or 2, and otherwise the view button with the completed-and-confirmed caption; for
        // example, a stored invoice1 with checkSendBill 1 shows viewing.
        showRecvCertificateButtons();
        showSendCertificateButtons();

        ViewUtil.setText(sendCertificatesStatus,"");
        ViewUtil.setText(recvCertificatesStatus,"");

        if (TextUtils.isEmpty(shipperWaybillDetailResp.getInvoice1())) {
            ViewUtil.setText(tv_send_bill_proc, "补传装车凭证");
            ViewUtil.setOnClickListener(tv_send_bill_proc, new UploadSendCertificateDetailListener(){
                @Override
                public void buildNoneCarTypeUploadParam(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.buildNoneCarTypeUploadParam(waybill, waybillCar, bundle);
                    bundle.putString("TITLE_TEXT", "补传装车凭证");
                }

                @Override
                public void handleJumpNoneCarTypeUploadSendBill(Bundle bundle) {
                    UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                }
            });
        } else {
            // 如果磅单未复核，则显示修改装车凭证
            if(shipperWaybillDetailResp.getCheckSendBill() == -1 || shipperWaybillDetailResp.getCheckSendBill() == 2){
                showModifySendCertificateButton(shipperWaybillDetailResp);
            } else {
                ViewUtil.setText(tv_send_bill_proc, "查看装车凭证");
                ViewUtil.setOnClickListener(tv_send_bill_proc, new ViewSendCertificateDetailListener());

                // 设置单据是否已复核
                setCertificateStatus(sendCertificatesStatus,false,true);
            }
        }

        if (TextUtils.isEmpty(shipperWaybillDetailResp.getInvoice2())) {
            ViewUtil.setText(tv_recv_bill_proc, "补传卸车凭证");
            ViewUtil.setOnClickListener(tv_recv_bill_proc,new UploadRecvCertificateDetailListener()
            {
                @Override
                public void fillRecvUploadParams(Waybill waybill, WaybillCar waybillCar, Bundle bundle) {
                    super.fillRecvUploadParams(waybill, waybillCar, bundle);
                    bundle.putString("TITLE_TEXT", "补传卸车凭证");
                }

                @Override
                public void startRecvUploadActivity(Bundle bundle) {
                    UIHelper.startActivityForResult(WaybillDetailActivity.this,REQUEST_CODE_UPLOAD,UploadWaybillActivity.class,bundle);
                }
            });
        } else {
            // For example, a checkReceiveBill of 0 or 1 goes to the view branch below.
            if(shipperWaybillDetailResp.getCheckReceiveBill() == -1 || shipperWaybillDetailResp.getCheckReceiveBill() == 2){
                // 如果磅单未复核，则显示修改卸车凭证
                showModifyRecvCertificateButton(shipperWaybillDetailResp);
            }else{
                ViewUtil.setText(tv_recv_bill_proc, "查看卸车凭证");
                ViewUtil.setOnClickListener(tv_recv_bill_proc, new ViewRecvCertificateDetailListener());

                // 设置单据是否已复核
                setCertificateStatus(recvCertificatesStatus,false,true);
            }

        }
    }


    @OnClickEvent("ll_close_waybill")
    public void ll_close_waybill(View v)
    {
        // Closing takes three server round trips. The confirmation dialog's listener requests an
        // SMS code, a successful reply opens a PayPassDialog in code-entry mode, and the entered
        // code is sent with cancelWaybill. Only a pass result on that last call ends the screen,
        // after it cancels the location, sends a status-changed broadcast and sets a refresh
        // result.
        if(RepeatClickUtils.check()){
            return;
        }

        DialogUtils.showDriverCustomDialog(context, "取消", "确定", "运单关闭后将无法恢复！\n您是否确认要关闭当前运单？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<CancelWaybillServices,NameMapResp>(){

                    @Override
                    public Observable<NameMapResp> getHttpObservable(CancelWaybillServices services) {
                        return services.sendCancelWaybillSmsCode(waybillId,app.getUserId_2());
                    }
                }, new BaseHttpObserver<NameMapResp>(){

                    @Override
                    public void handleResultOkResp(NameMapResp resp) {
                        // The main mobile number from PayContextHolder is masked by NumberUtils
                        // before it appears in the hint.
                        String mainMobile = PayContextHolder.getMainMobile();
                        final PayPassDialog payPassDialog = new PayPassDialog.Builder(context)
                                .passTitle("请输入验证码")
                                .identifyMessage("验证码已发送至" + NumberUtils.getHindPhoneNumerString(mainMobile) + "手机上,请查收")
                                .build();
                        payPassDialog.show();
                        payPassDialog.showIdentifyDialog();
                        payPassDialog.setPayPassDialogListener(new PayPassDialogListener() {

                            @Override
                            public void onReSendIdentifyCode(PayPassDialog dialog) {
                                // Resend repeats the same SMS request, and the base observer
                                // handles its reply.
                                HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<CancelWaybillServices,NameMapResp>(){

                                    @Override
                                    public Observable<NameMapResp> getHttpObservable(CancelWaybillServices services) {
                                        return services.sendCancelWaybillSmsCode(waybillId,app.getUserId_2());
                                    }
                                }, new BaseHttpObserver<NameMapResp>(){
                                    @Override
                                    public void handleResultOkResp(NameMapResp value) {
                                        super.handleResultOkResp(value);
                                    }
                                });
                            }

                            @Override
                            public void onIdentifyCode(PayPassDialog dialog, final String input_pass) {
                                // Loading is shown before the request and hidden in both the
                                // success and the error path.
                                payPassDialog.showLoading();
                                HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<CancelWaybillServices,BaseResp>(){

                                    @Override
                                    public Observable<BaseResp> getHttpObservable(CancelWaybillServices services) {
                                        return services.cancelWaybill(waybillId, app.getUserId_2(), input_pass);
                                    }
                                }, new BaseHttpObserver<BaseResp>(){
                                    @Override
                                    public void handleResultOkResp(BaseResp resp) {
                                        cancelLocation(waybillId);
                                        payPassDialog.hideLoading();
                                        payPassDialog.dismiss();
                                        // This broadcast action lets other screens learn that a
                                        // waybill status changed.
                                        AndroidUtil.sendBroadcast(context,"com.belvaro.waybill.status.changed");
                                        Intent intent = new Intent();
                                        intent.putExtra("refresh", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onError(String resultDesc) {
                                        super.onError(resultDesc);
                                        payPassDialog.hideLoading();
                                        // Messages that mention "验证码" (verification code) stay
                                        // inside the dialog so the user can retry; any other
                                        // message becomes a toast while the dialog stays open.
                                        if(!TextUtils.isEmpty(resultDesc) && resultDesc.contains("验证码")){
                                            payPassDialog.setError(resultDesc);
                                        }else{
                                            ToastUtil.showMessage(resultDesc);
                                        }
                                    }
                                });
                            }

                            // onCancle and onPass are empty, so cancelling or the password path
                            // does nothing here.
                            @Override
                            public void onCancle(PayPassDialog dialog) {

                            }

                            @Override
                            public void onPass(PayPassDialog dialog, final String password) {
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClickEvent("img_call")
    public void onCallDriverClick(View view) {
        // updateCarInfo sets this tag; before the first load, or when no car was loaded, it is
        // null and the click does nothing.
        String phoneNumber = (String) this.callButton.getTag();
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The repeat check only runs when there is a number.
            if (RepeatClickUtils.check()) {
                return;
            }
            CallActivity.makeCall(this, phoneNumber);
        }
    }

    private void cancelLocation(long waybillId) {

        // Passes the waybill id and false to PublicModel.cancleLocation after a successful close.
        PublicModel.cancleLocation(context,waybillId,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 2 and 3 trigger a reload for any request code and return before the
        // request-code switch; other pairs are matched by request code below.
        switch (resultCode) {
            case 3:
            case 2:
                // 重新加载数据
            {
                reloadWaybillDetail();
            }

            return;
        }

        switch (requestCode) {
            // Request 100 reloads only when the result code is 5.
            case 100:
                if(resultCode == 5){
                    reloadWaybillDetail();
                }
                break;
            case REQUEST_CODE_UPLOAD:
                if(resultCode == 3 || resultCode == 2){
                    reloadWaybillDetail();
                }
                break;
            case REQUEST_CODE_MODIFY:
                // A modify screen reloads only on RESULT_OK.
                if(resultCode == RESULT_OK){
                    reloadWaybillDetail();
                }
                break;
            default:
                break;
        }
    }

    private void reloadWaybillDetail() {
        // Reloads and marks the screen as changed so onBackEvent reports a refresh; the flag is
        // set even if the reload later fails.
        getWaybillDetail(waybillId,secondaryId);
        changeStatus = 1;
    }

    /**
     * Fragment variant: startActivityForResult on the support Fragment delivers the result to that
     * fragment's onActivityResult.
     */
    public static void openActivityForResult(Fragment fromFragment, long waybillId, long secondaryId, int requestCode){
        Intent intent = new Intent();
        intent.setClass(fromFragment.getActivity(), WaybillDetailActivity.class);
        intent.putExtra("KV_1", waybillId);
        intent.putExtra("KV_2", secondaryId);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    private void updateQrcodeButton(final WaybillDetailResp shipperWaybillDetailResp){

        // The QR entry needs a non-empty qrcode, material type 0 and
        // WaybillJumpLogic.shouldDisplayQrView returning true, and it expects the waybill car to
        // be present. Car status 13 hides the bar even then, and every other case hides it too.
        if(shipperWaybillDetailResp == null){
            return;
        }
        Waybill waybill = shipperWaybillDetailResp.getWaybill();
        if(waybill == null){
            return;
        }

        if(!TextUtils.isEmpty(shipperWaybillDetailResp.getQrcode())){

            if(shipperWaybillDetailResp.getMaterialType() == 0 && WaybillJumpLogic.shouldDisplayQrView(waybill.getPoundKey(),waybill.getPoundValue(),shipperWaybillDetailResp.getWaybillCar().getWaybillCarStatus())){
                if(shipperWaybillDetailResp.getWaybillCar().getWaybillCarStatus() == 13){
                    functionButtonLayout.setVisibility(View.GONE);
                }else{
                    functionButtonLayout.setVisibility(View.VISIBLE);
                    leftButton.setText("运单二维码");
                    leftButton.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.GONE);
                    // Sets a click listener on leftButton that opens TransportDetailQrcodeActivity
                    // with the QR string under KEY_QRCODE.
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(RepeatClickUtils.check()){
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("title","运单二维码");
                            bundle.putString("KEY_QRCODE",shipperWaybillDetailResp.getQrcode());
                            ActivityUtils.gotoModel(context, TransportDetailQrcodeActivity.class,bundle);
                        }
                    });
                }

            }else{
                functionButtonLayout.setVisibility(View.GONE);
            }

        }else{
            functionButtonLayout.setVisibility(View.GONE);
        }
    }

    private void updateCloseWaybillButton(WaybillDetailResp resp){
        // The close row is visible only for scanned waybills (isScanWaybill 1) whose car status is
        // 1 or 3; a null status or any other value hides it. It expects the waybill car to be
        // present.
        WaybillCar waybillCar = resp.getWaybillCar();
        Integer waybillStatus = waybillCar.getWaybillCarStatus();
        // The null check comes first because switching on a null Integer would throw during
        // unboxing.
        if (waybillStatus != null && resp.getIsScanWaybill() == 1) {
            switch (waybillStatus) {
                case 1:
                case 3:
                    ViewUtil.setVisibility(closeWaybillLayout,true);
                    break;
                default:
                    ViewUtil.setVisibility(closeWaybillLayout,false);
                    break;
            }
        } else {
            ViewUtil.setVisibility(closeWaybillLayout,false);
        }
    }

}
