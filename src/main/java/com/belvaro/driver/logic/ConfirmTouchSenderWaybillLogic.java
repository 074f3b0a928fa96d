/*
 * Handles a driver skipping the signature step when confirming loading, and picks the next step
 * from the Bundle of waybill settings. For materialType 2 it either opens the earthwork
 * certificate upload directly, or asks for confirmation and then locates the device and marks the
 * waybill loaded. For other types, IWaybillServiceImpl.waybillHandleSum decides which upload flow
 * applies, and UploadWaybillInfoActivity is opened with or without a required picture.
 */
package com.belvaro.driver.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;
import com.belvaro.driver.ui.transport.shortdistance.SdtUtils;
import com.belvaro.driver.ui.waybill.UploadWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.tools.logger.Logger;

public class ConfirmTouchSenderWaybillLogic {

    public static void touchSend(CommonAbstractBaseActivity activity, CommonBaseApplication application, Bundle bundle){

        Logger.postLog("touchSend", "跳过签章逻辑");
        // Bundle.getInt reads a missing key as 0, so an absent materialType takes the
        // non-earthwork path.
        int materialType = bundle.getInt("materialType");
        if(materialType == 2){ //土石方项目为2
            int scanQR = bundle.getInt("scanQR");
            int driverNeedFillData = bundle.getInt("driverNeedFillData");
            // Direct upload needs both scanQR and driverNeedFillData equal to 1. Any other
            // combination falls to the confirmation dialog.
            if(scanQR == 1 && driverNeedFillData == 1){
                Logger.postLog("touchSend", "土石方项目跳过签章逻辑：直接上传凭证信息");

                //需要驾驶员补充单量：1 需要
                int driverNeedFillBill = bundle.getInt("driverNeedFillBill");
                boolean needFillSdt = driverNeedFillBill == 1;
                SdtUtils.goSdtUploadSendCertificatelActivity(activity,needFillSdt, bundle.getLong("CAR_ID"),bundle.getLong("WAYBILL_ID"));
                activity.finish();
            }else{
                String tip = "跳过签署将直接确认装货，确定要这样做吗？";
                // confirmLoad runs only when the dialog invokes this listener; otherwise the
                // activity stays open.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmLoad(activity, application, bundle);
                    }
                };
                DialogUtils.showDefaultDriverCustomDialog(activity, tip, listener);
            }
        }else{
            int poundKey = bundle.getInt("poundKey");
            String poundValue = bundle.getString("poundValue");
            Logger.postLog("touchSend", "非土石方项目跳过签章逻辑：上传凭证[poundKey]:" + poundKey + ",[poundValue]:" + poundValue );
            IWaybillServiceImpl.waybillHandleSum(poundKey, poundValue, 1, materialType , new IResultListener<Integer>() {
                @Override
                public void onResult(Integer receivableType) {
                    // Values other than 3 and 4 fall through the switch with no action and leave
                    // the activity open. A null Integer would throw here when it is unboxed for
                    // the switch.
                    switch (receivableType) {
                        case 3:
                            //跳入上传凭证流程，不需要图片
                            confirmLoadWithPicture(activity, application, bundle, false);
                            break;
                        case 4:
                            //跳入上传凭证流程，需要图片
                            confirmLoadWithPicture(activity, application, bundle, true);
                            break;
                    }
                }
            });
        }

    }

    /**
     * Entry point used by the confirmation dialog; it only delegates to locateAndUpdateStatus.
     */
    public static void confirmLoad(CommonAbstractBaseActivity activity, CommonBaseApplication application, Bundle bundle) {

        locateAndUpdateStatus(activity,application ,bundle );

    }

    public static void openUploadWaybillInfo(CommonAbstractBaseActivity activity,CommonBaseApplication application ,Bundle bundle ,boolean is_Need_Picter ){
        // Builds a new Bundle instead of forwarding the incoming one. CAR_ID is copied as
        // waybillCarId and WAYBILL_ID keeps its key, while position 0 and the send-invoice type
        // are fixed.
        Bundle waybillInfoBundle = new Bundle();
        waybillInfoBundle.putLong("waybillCarId", bundle.getLong("CAR_ID"));
        waybillInfoBundle.putLong("WAYBILL_ID", bundle.getLong("WAYBILL_ID"));
        waybillInfoBundle.putInt("invoiceType", InvoiceType.SendInvoice.value());
        waybillInfoBundle.putInt("position", 0);
        waybillInfoBundle.putBoolean("is_Need_Picter", is_Need_Picter);
        UIHelper.startActivityForResult(activity, 111, UploadWaybillInfoActivity.class, waybillInfoBundle);
        // The current activity is finished right after starting the upload screen with request
        // code 111.
        activity.finish();
    }



    public static void confirmLoadWithPicture(CommonAbstractBaseActivity activity, CommonBaseApplication application, Bundle bundle, boolean needPicture) {
        //上传凭证流程
        openUploadWaybillInfo(activity,application ,bundle, needPicture );
    }

    /**
     * Confirms loading with the device's current position. When location fails, the waybill is
     * still updated, with coordinates 0.0, 0.0, an empty locality and the current time.
     */
    public static void locateAndUpdateStatus(CommonAbstractBaseActivity activity, CommonBaseApplication application, Bundle bundle) {

        Logger.postLog("touchSend", "土石方项目跳过签章逻辑：确认装货");
        BDLocationService.startLocation(activity, new ILocationResultListener() {

            @Override
            public void onLocationFinished(LocationHolder locationHolder) {
                Location shippingpoint = new Location();
                if (locationHolder.isLocationSuccess()) {
                    // Converts the holder's coordinates in place before they are read, so the lat
                    // and lng sent are the converted values.
                    LatLngConvert.locationToBd0911(locationHolder);
                    shippingpoint.setLat(locationHolder.getLatitude());
                    shippingpoint.setLng(locationHolder.getLongitude());
                    shippingpoint.setLocality(locationHolder.getAddress());
                    shippingpoint.setCreateTime(System.currentTimeMillis());
                } else {
                    shippingpoint.setLat(0.0);
                    shippingpoint.setLng(0.0);
                    shippingpoint.setLocality("");
                    shippingpoint.setCreateTime(System.currentTimeMillis());
                }

                // Sends status 1 with the car id from the Bundle. On success it broadcasts
                // com.belvaro.waybill.status.changed, sets RESULT_OK and finishes the activity.
                IWaybillServiceImpl.updateWaybillStatus(activity,
                        application.getUserId_2(), bundle.getLong("CAR_ID"), 1, shippingpoint, new BaseHttpObserver<BaseResp>() {
                            @Override
                            public void handleResultOkResp(BaseResp baseResp) {
                                AndroidUtil.sendBroadcast(activity, "com.belvaro.waybill.status.changed");
                                LogUtil.d("BaseHttpObserver handleResultOkResp");
                                ToastUtil.showMessage("确认装货成功");
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }

                            @Override
                            public void handleResultOtherResp(BaseResp obj) {
                                // Rescode 4112 shows the server message in a dialog instead of a
                                // toast. In both cases the activity stays open.
                                if (obj.getRescode() == 4112) {
                                    DialogUtils.showDefaultHintCustomDialog(activity, obj.getMessage());
                                } else{
                                    ToastUtil.showMessage(obj.getMessage());
                                }
                            }
                        });
            }
        });
    }
}
