/*
 * Renders a running waybill for a shipper-sourced order and wires its action buttons.
 * showWaybillInfo first runs the base rendering, then fills the route, queue count, shipper avatar
 * and name, and the QR area, and finally asks IWaybillServiceImpl.waybillHandleSum for an action
 * code. The inner ShipperMapperResultListener turns that code into a status icon and into the
 * labels and handlers of the look and do buttons. Those handlers open contract, upload or viewer
 * screens, or confirm loading or unloading by taking a location fix and posting a status update.
 * All of them read the inherited waybill, waybillCar, currentBill and view fields.
 */
package com.belvaro.driver.ui.waybill.running;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.interfaces.SimpleNetObserver;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.stringUtils.SpannableStringUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;
import com.belvaro.driver.ui.transport.ShowContractActivity;
import com.belvaro.driver.ui.transport.shortdistance.SdtUtils;
import com.belvaro.driver.ui.waybill.UploadWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.ViewWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.ui.waybill.utils.WaybillUtils;
import com.belvaro.driver.utils.ImageUtilsV2;

/**
 * Extends RunningWaybillHelper. It uses inherited views such as qrImageLay, btnLook and btnDo, and
 * inherited data fields rather than declaring its own, so it relies on the base class having
 * populated them.
 */
public class RunningWaybillShipperHelper extends RunningWaybillHelper {



    public RunningWaybillShipperHelper(){

    }

    @Override
    public void showWaybillInfo(DriverCurrentBillResp driverCurrentBillResp) {
        // The base rendering runs before anything else. The steps after it read the inherited
        // waybill, waybillCar and currentBill fields, not the driverCurrentBillResp parameter,
        // except showStartAndEndWay, which receives it directly.
        super.showWaybillInfo(driverCurrentBillResp);

        showStartAndEndWay(driverCurrentBillResp);
        updateQrView(waybill, waybillCar);
        updateWaitCarCount(waybill, waybillCar);
        renderShipperOwnerInfo(waybill, waybillCar);
        // Runs last among the render steps because it hands the buttons to the result listener,
        // which overwrites their text, visibility and click handlers.
        renderShipperStatusAndFunction(waybill, waybillCar);
        // Project and plan rows are forced visible for every shipper waybill, even when the names
        // are empty.
        kvProjectName.setVisibility(View.VISIBLE);
        kvPlanName.setVisibility(View.VISIBLE);
        kvProjectName.setValue(waybill.getProjectName());
        kvPlanName.setValue(waybill.getProgramName());
    }
    /**
     * Thin wrapper so the inner listener classes can set button and label text through the same
     * ViewUtil.setText2 path.
     */
    public void setText(TextView destText,String source){

        ViewUtil.setText2(destText, source);
    }
    /**
     *  判断是否显示二维码区域;
     * @param bill
     * @param waybillCar
     */
    private void updateQrView(Waybill bill, WaybillCar waybillCar){
        // The QR area needs two conditions: WaybillJumpLogic.shouldDisplayQrView must allow it for
        // the pound settings and car status, and the status must not be 13. getWaybillCarStatus is
        // unboxed via intValue, so a null status throws here.
        if(WaybillJumpLogic.shouldDisplayQrView(bill.getPoundKey(), bill.getPoundValue(), waybillCar.getWaybillCarStatus())){
            if(waybillCar.getWaybillCarStatus().intValue() != 13
                    ) {
                qrImageLay.setVisibility(View.VISIBLE);
            }else{
                qrImageLay.setVisibility(View.GONE);
            }
        }else{
            qrImageLay.setVisibility(View.GONE);
        }
    }


    /**
     * The waybill and waybillCar parameters are not read. Visibility and the queue count come from
     * the inherited currentBill.
     */
    private void updateWaitCarCount(Waybill waybill, WaybillCar waybillCar){
        llWaitCarCount.setVisibility(View.VISIBLE);
        // Material type 2 hides the queue row entirely. Any other type shows it with the current
        // waiting count.
        if(currentBill.getMaterialType() == 2){
            llWaitCarCount.setVisibility(View.GONE);
        }
        else{
            llWaitCarCount.setVisibility(View.VISIBLE);
            // Builds a three-part coloured string: the prefix and suffix in the title colour and
            // the count in red. For example, a waiting count of 4 shows the literal prefix, a red
            // "4", then the suffix.
            tvWaitCarCount.setText(SpannableStringUtil.buildSpannableString("入场排队中，前方等待",currentBill.getWaitingCount() + "","人",new SpannableStringUtil.PartBuilderr() {
                @Override
                public int getPrefixPartColor() {
                    return ResourceUtil.getColor(app, R.color.font_title);
                }
                @Override
                public int getContentPartColor() {
                    return ResourceUtil.getColor(app, R.color.color_ff3c32);
                }
                @Override
                public int getSuffixPartColor() {
                    return ResourceUtil.getColor(app, R.color.font_title);
                }
            }));
        }


    }
    /**
     * The same default avatar drawable is passed for both the placeholder and the error image, so
     * a missing or failing shipper icon looks the same as one still loading.
     */
    public void renderShipperOwnerInfo(Waybill waybill, WaybillCar waybillCar){
        ImageUtilsV2.showImage(getContext(), waybill.getShipperIcon(), R.drawable.icon_waybill_avatar, R.drawable.icon_waybill_avatar, userIcon);
        setText(tvUserName, waybill.getShipperName());
    }


    /**
     * mapper货源状态到输入结果参数，供UI层进一步处理显示逻辑;
     */
    public class ShipperMapperResultListener implements IResultListener<Integer> {

        private Waybill waybill;
        private WaybillCar waybillCar;
        private DriverCurrentBillResp bill;
        private TextView lookButton;
        private TextView doButton;
        private Activity activity;
        /**
         * Request code used by the upload screens. The contract screen is started with 109
         * instead, so a caller's onActivityResult can tell the two apart.
         */
        private static final int requestCode =200;

        /**
         * lookButton and doButton are cast to TextView, so the views passed in must be TextViews
         * or construction throws ClassCastException.
         */
        public ShipperMapperResultListener(Activity activity, DriverCurrentBillResp bill, View lookButton, View doButton) {
            super();
            this.activity = activity;
            this.bill = bill;
            this.waybill = bill.getWaybill();
            this.waybillCar = bill.getWaybillCar();
            this.lookButton = (TextView) lookButton;
            this.doButton = (TextView) doButton;
        }

        @Override
        public void onResult(Integer result) {
            // Each handled code sets both buttons' visibility. Codes not listed here fall into
            // default and leave icon, text, visibility and listeners exactly as the previous
            // render left them.
            switch (result) {
                // Code 13 offers only contract signing. The look button is hidden and doButton
                // opens ShowContractActivity.
                case 13:
                    showConfirmStatus();
                    ivWaybillStatus.setImageResource(R.drawable.icon_waybill_wait);
                    doButton.setVisibility(View.VISIBLE);
                    setText(doButton, "签署运输合同");
                    doButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ids are put as plain extras and again inside the Bundle below.
                            Intent intent = new Intent();
                            intent.setClass(activity, ShowContractActivity.class);
                            intent.putExtra("CAR_ID", waybillCar.getId());
                            intent.putExtra("WAYBILL_ID", waybill.getId());
                            intent.putExtra("isShowBtn", true);
                            intent.putExtra("projectId", bill.getWaybill().getProjectId());
                            intent.putExtra("transportContractId",bill.getTransportContractId());
                            intent.putExtra("path",bill.getPdfPath());
                            Bundle extr = new Bundle();

                            extr.putInt("materialType",bill.getMaterialType());
                            extr.putInt("scanQR",bill.getScanQR());
                            extr.putInt("driverNeedFillData",bill.getDriverNeedFillData());
                            extr.putInt("driverNeedFillBill",bill.getDriverNeedFillBill());
                            extr.putLong("CAR_ID", waybillCar.getId());
                            extr.putLong("WAYBILL_ID", waybill.getId());
                            extr.putInt("poundKey", waybill.getPoundKey());
                            extr.putString("poundValue", waybill.getPoundValue());

                            // putExtras merges the Bundle into the intent's extras, so CAR_ID and
                            // WAYBILL_ID end up holding the long values from the Bundle, alongside
                            // the material, QR, fill and pound flags the contract screen may need.
                            intent.putExtras(extr);
                            activity.startActivityForResult(intent, 109);
                        }
                    });
                    lookButton.setVisibility(View.GONE);
                    break;
                // Code 3 is the loading step, and its action depends on material type.
                case 3:
                    ivWaybillStatus.setImageResource(R.drawable.icon_waybill_peihuo);
                    showPeihuoStatus();
                    doButton.setVisibility(View.VISIBLE);
                    lookButton.setVisibility(View.GONE);
                    // Material type 2 has two paths. Scan-QR plus driverNeedFillData 1 opens the
                    // short-distance send-certificate upload. Otherwise the driver only confirms
                    // loading, with no upload.
                    if(bill.getMaterialType() == 2){

                        int driverNeedFillData =bill.getDriverNeedFillData();
                        if(1==bill.getScanQR() && driverNeedFillData ==1 ){
                            // Captured as a final int because the anonymous click handler below
                            // cannot read a non-final local. driverNeedFillBill equal to 1 becomes
                            // the boolean passed to SdtUtils.
                            final int needFillBill = bill.getDriverNeedFillBill();
                            doButton.setVisibility(View.VISIBLE);
                            lookButton.setVisibility(View.GONE);
                            setText(doButton,"上传装车凭证");
                            doButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SdtUtils.goSdtUploadSendCertificatelActivity(activity,1==needFillBill,waybillCar.getId(), waybill.getId());

                                }
                            });
                        }else {
                            setText(doButton, "确认装货");
                            // Confirming loading goes through a dialog, a location fix and a
                            // status update with code 1. It does not open an upload screen.
                            doButton.setOnClickListener(new ShipperUpdateStatusClickedListener(InvoiceType.SendInvoice, waybill, waybillCar));
                        }
                    }else {
                        // Other material types upload the loading certificate with needPicture
                        // false, so the upload screen receives is_Need_Picter=false.
                        setText(doButton, "上传装车凭证");
                        View.OnClickListener doLookBtnClicked = new ShipperUploadClickedListener(InvoiceType.SendInvoice, waybillCar, waybill, false);
                        doButton.setOnClickListener(doLookBtnClicked);
                    }
                    break;
                // Code 4 always uploads the send certificate with the default needPicture=true.
                // Sub-waybills only change the button label to the handover-sheet wording.
                case 4:
                    ivWaybillStatus.setImageResource(R.drawable.icon_waybill_peihuo);
                    showPeihuoStatus();
                    doButton.setVisibility(View.VISIBLE);
                    lookButton.setVisibility(View.GONE);
                    /*
                     * 子运单特殊处理
                     */
                    if(waybill.isSubWaybill()){
                        setText(doButton, "上传交接单");
                    }else{
                        setText(doButton, "上传装车凭证");
                    }
                    View.OnClickListener lookBtnClicked = new ShipperUploadClickedListener(InvoiceType.SendInvoice, waybillCar, waybill);
                    doButton.setOnClickListener(lookBtnClicked);
                    break;
                // Code 5 is in transport. doButton always uploads the unloading certificate with
                // pictures required, and lookButton depends on the pound settings.
                case 5:
                    showYunshuStatus();
                    ivWaybillStatus.setImageResource(R.drawable.icon_waybill_yunshu);
                    // When poundKey is 3 and poundValue is "-1" or "-2", the loading certificate
                    // view is hidden. Any other combination shows a button that opens
                    // ViewWaybillInfoActivity.
                    if(waybill.getPoundKey() == 3 && ("-1".equals(waybill.getPoundValue()) || "-2".equals(waybill.getPoundValue()))){
                    lookButton.setVisibility(View.GONE);
                    }else{
                        lookButton.setVisibility(View.VISIBLE);
                        setText(lookButton, "查看装车凭证");
                        View.OnClickListener lookCertificateListener = new ShipperViewSendCertificateListener(waybillCar, waybill);
                        lookButton.setOnClickListener(lookCertificateListener);
                    }

                    doButton.setVisibility(View.VISIBLE);
                    setText(doButton, "上传卸车凭证");
                    View.OnClickListener uploadClickLookBtnListener = new ShipperUploadClickedListener(InvoiceType.RecvInvoice, waybillCar, waybill);
                    doButton.setOnClickListener(uploadClickLookBtnListener);
                    break;
                // Code 2 mirrors code 3 for unloading. Material type 2 uses the QR/fill flags, and
                // other types show both the view-loading-certificate and upload-unloading buttons.
                case 2:
                    ivWaybillStatus.setImageResource(R.drawable.icon_waybill_yunshu);
                    showYunshuStatus();
                    if(bill.getMaterialType() == 2){
                        doButton.setVisibility(View.VISIBLE);
                        lookButton.setVisibility(View.GONE);

                        int driverNeedFillData =bill.getDriverNeedFillData();
                        // Unlike code 3, this branch checks driverNeedFillData == 2. With scan-QR
                        // 1 it opens the receive-certificate upload, and otherwise it falls back
                        // to confirming unloading.
                        if(1==bill.getScanQR() && driverNeedFillData == 2){
                            final int needFillBill = bill.getDriverNeedFillBill();
                            setText(doButton, "上传卸车凭证");
                            doButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    SdtUtils.goSdtUploadReciveCertificatelActivity(activity,1==needFillBill,waybillCar.getId(), waybill.getId());
                                }
                            });
                        }else {

                            setText(doButton, "确认卸货");
                            // The RecvInvoice type makes the confirm flow send status code 2.
                            View.OnClickListener uploadConfirmLoadListener = new ShipperUpdateStatusClickedListener(InvoiceType.RecvInvoice, waybill, waybillCar);
                            doButton.setOnClickListener(uploadConfirmLoadListener);
                        }

                    } else {
                        lookButton.setVisibility(View.VISIBLE);
                        setText(lookButton, "查看装车凭证");
                        View.OnClickListener lookCertificateListener = new ShipperViewSendCertificateListener(waybillCar, waybill);
                        lookButton.setOnClickListener(lookCertificateListener);
                        doButton.setVisibility(View.VISIBLE);
                        setText(doButton, "上传卸车凭证");
                        // Uploads the unloading certificate without requiring pictures, unlike
                        // code 5, which uses the three-argument constructor with needPicture=true.
                        View.OnClickListener uploadRecvListener = new ShipperUploadClickedListener(InvoiceType.RecvInvoice, waybillCar, waybill,false);
                        doButton.setOnClickListener(uploadRecvListener);
                    }
                    break;
                // Codes 1 and 6 hide the status icon and both buttons. Execution then continues
                // into default, which only breaks.
                case 1:
                case 6:
                    /**
                     * 该状态仅显示，不允许操作
                     */
                    ivWaybillStatus.setVisibility(View.GONE);
                    lookButton.setVisibility(View.GONE);
                    doButton.setVisibility(View.GONE);
                default:
                    break;
            }
        }


        /**
         * 确认装货或卸货
         */
        class ShipperUpdateStatusClickedListener implements View.OnClickListener {

            /**
             * One observer is shared by both confirm paths. On success it broadcasts the waybill
             * change so other screens can refresh, then toasts a message chosen by invoiceType.
             * invoiceType is read when the response arrives, not when the observer is created.
             */
            private BaseHttpObserver<BaseResp> resultObserver = new BaseHttpObserver<BaseResp>() {
                @Override
                public void handleResultOkResp(BaseResp objResp) {
                    WaybillUtils.sendWayBillChangeBroadcast(activity);
                    switch (invoiceType) {
                        case SendInvoice:
                            ToastUtil.showMessage("确认装货成功");
                            break;
                        case RecvInvoice:
                            ToastUtil.showMessage("确认卸货成功");
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void handleResultOtherResp(BaseResp resp) {
                    // Response code 4112 shows its message in a blocking dialog. Every other
                    // non-OK code only toasts the server message.
                    int alertAuthRescode = 4112;
                    if(resp.getRescode() == alertAuthRescode){
                        DialogUtils.showDefaultHintCustomDialog(activity, resp.getMessage());
                    }else{
                        ToastUtil.showMessage(resp.getMessage());
                    }
                }

                // This is the only place the loading dialog opened in updateWaybillWithLocation is
                // closed.
                @Override
                public void onCompleted() {
                    LoadingDialog.hide();
                }

            };

            private InvoiceType invoiceType;
            private Waybill waybill;
            private WaybillCar waybillCar;


            public ShipperUpdateStatusClickedListener(InvoiceType invoiceType, Waybill waybill, WaybillCar waybillCar) {
                super();
                this.invoiceType = invoiceType;
                this.waybill = waybill;
                this.waybillCar = waybillCar;
            }

            @Override
            public void onClick(View v) {
                // Only SendInvoice and RecvInvoice get a confirmation dialog. Any other
                // invoiceType makes the click do nothing.
                if(invoiceType == InvoiceType.SendInvoice || invoiceType == InvoiceType.RecvInvoice){
                    DialogUtils.showDefaultDriverCustomDialog(activity, getConfirmMessage(), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The update runs only when the driver confirms in the dialog's button
                            // handler.
                            performUpdate();

                        }
                    });
                }
            }

            /**
             * The question matches the invoice type. The empty string is returned only for types
             * that onClick already filters out.
             */
            private String getConfirmMessage(){
                switch (invoiceType) {
                    case SendInvoice:
                        return "确认车辆已装货完毕？";
                    case RecvInvoice:
                        return "确认车辆已卸货完毕？";
                    default:
                        return "";
                }
            }

            private void performUpdate(){
                updateWaybillWithLocation();
            }

            /**
             * The type check is repeated here, so performUpdate cannot show the loading dialog or
             * start location for an unsupported type.
             */
            private void updateWaybillWithLocation() {
                if(invoiceType == InvoiceType.SendInvoice || invoiceType == InvoiceType.RecvInvoice){
                    LoadingDialog.show(activity);
                    BDLocationService.startLocation(activity, new ILocationResultListener() {

                        @Override
                        public void onLocationFinished(LocationHolder holder) {
                            // LatLngConvert.locationToBd0911 is applied to the holder before its
                            // latitude and longitude are read.
                            LatLngConvert.locationToBd0911(holder);
                            Location location = new Location();
                            // A failed fix does not block the update. The request still goes out
                            // with latitude 0, longitude 0 and an empty locality, stamped with the
                            // current time.
                            if(holder.isLocationSuccess()){
                                location.setLat(holder.getLatitude());
                                location.setLng(holder.getLongitude());
                                location.setLocality(holder.getAddress());
                                location.setCreateTime(System.currentTimeMillis());
                            }else{
                                location.setLat(0);
                                location.setLng(0);
                                location.setLocality("");
                                location.setCreateTime(System.currentTimeMillis());
                            }
                            switch (invoiceType) {
                                case SendInvoice:
                                    // The loading confirmation sends status 1 for the current user
                                    // and car id, with the collected location. The result goes to
                                    // resultObserver.
                                    IWaybillServiceImpl.updateWaybillStatus(new SimpleNetObserver() {
                                        @Override
                                        public Context getContent() {
                                            return activity;
                                        }
                                    }, app.getUserId_2(), waybillCar.getId(), 1,
                                            location, resultObserver);
                                    break;
                                case RecvInvoice:
                                    // The unloading confirmation is the same request with status
                                    // 2.
                                    IWaybillServiceImpl.updateWaybillStatus(new SimpleNetObserver() {
                                        @Override
                                        public Context getContent() {
                                            return activity;
                                        }
                                    }, app.getUserId_2(), waybillCar.getId(), 2,
                                            location, resultObserver);
                                    break;
                                default:
                                    break;
                            }
                        }

                    });
                }
            }

        }

        /**
         * Opens UploadWaybillInfoActivity for either the send or the receive certificate, using
         * the outer requestCode 200.
         */
        class ShipperUploadClickedListener implements View.OnClickListener{
            private InvoiceType invoiceType;
            private WaybillCar waybillCar;
            private Waybill waybill;

            /**
             * Defaults to true and is used by the three-argument constructor. The four-argument
             * constructor lets callers upload without pictures.
             */
            public boolean needPicture=true;

            public ShipperUploadClickedListener(InvoiceType invoiceType, WaybillCar waybillCar, Waybill waybill) {
                super();
                this.invoiceType = invoiceType;
                this.waybillCar = waybillCar;
                this.waybill = waybill;
            }

            public ShipperUploadClickedListener(InvoiceType invoiceType, WaybillCar waybillCar, Waybill waybill,boolean needPicture) {
                super();
                this.invoiceType = invoiceType;
                this.waybillCar = waybillCar;
                this.waybill = waybill;
                this.needPicture = needPicture;
            }
            @Override
            public void onClick(View v) {
                // Passes the car id, waybill id, invoice type as its numeric value(), position 0,
                // and the picture flag under the key is_Need_Picter, which the upload screen
                // reads.
                Bundle data = new Bundle();
                data.putLong("waybillCarId", waybillCar.getId());
                data.putLong("WAYBILL_ID", waybill.getId());
                data.putInt("invoiceType", invoiceType.value());
                data.putInt("position", 0);
                data.putBoolean("is_Need_Picter", needPicture);
                UIHelper.startActivityForResult(activity, requestCode, UploadWaybillInfoActivity.class, data);
            }

        }

        /**
         * Opens the certificate viewer for this waybill with mode argument 1.
         */
        class ShipperViewSendCertificateListener implements View.OnClickListener {

            private WaybillCar waybillCar;
            private Waybill waybill;

            public ShipperViewSendCertificateListener(WaybillCar waybillCar, Waybill waybill) {
                super();
                this.waybillCar = waybillCar;
                this.waybill = waybill;
            }

            @Override
            public void onClick(View v) {
                // A null waybill makes the click do nothing instead of throwing.
                if(waybill != null){
                    ViewWaybillInfoActivity.jumpActivity(activity, waybill.getId(), 1);
                }
            }

        }
    }
    /**
     * Assigning getWaybillCarStatus to an int unboxes it, so a null status throws before the
     * mapping call.
     */
    public void renderShipperStatusAndFunction(Waybill waybill, WaybillCar waybillCar){
        int waybillCarStatus = waybillCar.getWaybillCarStatus();
        // The pound settings, car status and material type go to waybillHandleSum, which delivers
        // the action code to the new listener's onResult. The listener is built from currentBill,
        // so that field must be set before this runs.
        IWaybillServiceImpl.waybillHandleSum(waybill.getPoundKey(), waybill.getPoundValue(),waybillCarStatus, currentBill.getMaterialType(),new ShipperMapperResultListener(getActivity(), currentBill, btnLook, btnDo));
    }


    /**
     * The parameter shadows the inherited currentBill. Addresses come from the parameter, while
     * the city names come from the inherited waybill field.
     */
    public void showStartAndEndWay(DriverCurrentBillResp currentBill){
        // A null response skips the route block, leaving both address views with their previous
        // visibility and text.
        if(currentBill != null){
            ViewUtil.setVisibility(startAddress, View.VISIBLE);
            ViewUtil.setVisibility(endAddress, View.VISIBLE);
            ViewUtil.setText(startCity, waybill.getDepartureCity());
            ViewUtil.setText(endCity, waybill.getArrivalCity());
            ViewUtil.setText(startAddress, currentBill.getLoadAddress());
            ViewUtil.setText(endAddress, currentBill.getArrivalAddress());
        }
    }

}
