/*
 * Renders the running-waybill screen for freight-department waybills and drives the driver's
 * actions on it. showWaybillInfo lets the base class render, then hides the QR image, the
 * waiting-car count and the project and plan rows. It shows the cities and the department's icon
 * and name, and binds the two buttons by the waybill car status. Confirming loading runs through a
 * dialog, then either a pay-password entry or a set-password prompt, then server verification, a
 * location fix and a status update to 3 that clears cached waybill data. Arrival and special-bill
 * actions open upload screens with the waybill ids in a Bundle.
 */
package com.belvaro.driver.ui.waybill.running;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.engine.utils.util.SizeUtils;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.SimpleNetObserver;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.waybill.ViewWaybillDetailDataActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.resp.WaybillPaymentResp;
import com.belvaro.driver.service.api.IWaybillPaymentService;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.waybill.UploadSpecialWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillActivity;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.ui.waybill.utils.WaybillUtils;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;

import java.math.BigDecimal;

/**
 * Fields such as waybill, waybillCar, currentBill, app, context and the views are inherited from
 * RunningWaybillHelper, and every render and listener here reads them.
 */
public class RunningWaybillFreightDeptHelper extends RunningWaybillHelper {

    private void hideQrImage(Waybill waybill, WaybillCar waybillCar) {
        qrImageLay.setVisibility(View.GONE);
    }

    private void hideWaitCarCount(Waybill waybill, WaybillCar waybillCar) {
        llWaitCarCount.setVisibility(View.GONE);
    }

    /**
     * Click handler for the "确认装货" button. It builds the confirmation text and hands a listener
     * that calls confimLoadCargo to the alert.
     */
    class ComfigUploadCargoListener implements  View.OnClickListener{
        public Waybill waybill;
        public WaybillCar waybillCar;
        public ComfigUploadCargoListener(Waybill waybill, WaybillCar waybillCar) {
            this.waybill = waybill;
            this.waybillCar = waybillCar;
        }

        @Override
        public void onClick(View v) {
            String contentMsg = "";
            // With a pay amount of 0 the text only asks whether the cargo is loaded. Any other
            // amount adds that the deposit goes straight into the freight department's account
            // once loading is confirmed.
            if(NumberUtils.isZero(waybill.getPayAmount())){
                contentMsg = "你确认已经装到货？";
            }else {
                contentMsg = "你确认已经装到货？\n装货后定金会直接打入信息部账户";
            }
            DialogInterface.OnClickListener negative =  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confimLoadCargo(waybill,waybillCar);
                }
            };
            // Which button fires the listener passed here is decided by DialogUtils.alert; the
            // second listener is null.
            DialogUtils.alert(context, true, "确认已装货？",
                    contentMsg, "确定", "取消",negative
                    , null);
        }
    }

    /**
     * Starts the pay-password step, and a null waybill or car does nothing. If no pay password is
     * set, the driver is sent to set one and loading is not confirmed.
     */
    public void confimLoadCargo(final Waybill waybill, final WaybillCar waybillCar) {
        if(waybill == null || waybillCar == null){
            return ;
        }
        if(app.getHasBalancePwd()){
            BigDecimal bigDecimal;
            try {
                double dbprice = waybillCar.getPayAmount();
                // Going through String.valueOf keeps the decimal as printed instead of the
                // double's binary expansion. HALF_UP then rounds to two places, so 12.345 becomes
                // 12.35 and 7.5 becomes 7.50.
                bigDecimal = new BigDecimal(String.valueOf(dbprice));
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                bigDecimal = new BigDecimal("0");
            }
            PayUtils.displayInputPasswordDialog(PayUtils.createConfirmLoadCargoBuilder(context,bigDecimal.doubleValue())
                    .setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {
                @Override
                public void onInputDone(PayPassDialog payPassDialog, String passwd) {
                    // The dialog is dismissed before the network check. Cancelling does nothing,
                    // so the waybill keeps its status.
                    payPassDialog.dismiss();
                    verifyPayPass(waybill, passwd);
                }

                @Override
                public void onCancel(PayPassDialog payPassDialog) {

                }
            }));
        }else{
            jumpToSettingPassword();
        }

    }


    /**
     * Shows the set-pay-password prompt. Its listener opens SetPayPasswdActivity with setFlag 2,
     * expecting a result under request code 1111. Verification also lands here when it returns
     * rescode 2055.
     */
    public void jumpToSettingPassword(){
        DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), SetPayPasswdActivity.class);
                int setFlag = 2;
                intent.putExtra("setFlag", setFlag);
                //到设定账户交易密码界面
                getActivity().startActivityForResult(intent,1111);
            }

        };
        DialogUtils.showSettingPayPassword(getContext(), itemListener);
    }

    /**
     * Binds the status icon, hint text and the btnDo and btnLook buttons for the car's status.
     * Each call replaces the earlier click listeners, so rendering again after a status change
     * rebinds them. Status 1 offers loading confirmation or a special send-bill upload. Status 3
     * offers an arrival upload or a special receive bill. Any other status hides both buttons.
     */
    public void renderFreightdeptStatusAndFunction(final Waybill waybill, final WaybillCar waybillCar){
        int waybill_status=waybillCar.getWaybillCarStatus();
        switch (waybill_status) {
            case 1:
                showPeihuoStatus();
                ivWaybillStatus.setImageResource(R.drawable.icon_waybill_peihuo);
                ViewUtil.setText(tvWaybillStatusInfo, "请上传装车凭证，\n完成后开始运输！");
                btnDo.setVisibility(View.VISIBLE);
                btnLook.setVisibility(View.GONE);
                // Special freight departments upload a send bill with EDIT_MODE 1 instead of
                // confirming loading with a password.
                if(currentBill.isFromSpecialFreightDept()){
                    setText(btnDo, ResourceUtil.getString(context, R.string.upload_special_send_bill));
                    btnDo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(waybill == null){
                                return ;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putLong("WAYBILL_ID", waybill.getId());
                            bundle.putInt("EDIT_MODE",  1);
                            // AppCfgConstant.parseUnitIntFromValue derives UNIT from the cargo
                            // number, so the upload screen shows the same unit as the waybill.
                            bundle.putString("UNIT", AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum()));

                            UploadSpecialWaybillInfoActivity.start(getActivity(),bundle,true);
                        }
                    });
                    btnLook.setVisibility(View.GONE);
                }else {
                    setText(btnDo,"确认装货");
                    btnDo.setOnClickListener(new ComfigUploadCargoListener(waybill,waybillCar));
                }
                break;

            case 3:
                showYunshuStatus();
                ivWaybillStatus.setImageResource(R.drawable.icon_waybill_yunshu);

                // Business type 1 takes the plain arrival path even for a special department, so
                // the special branch below is reached only for other business types.
                if(currentBill.getFreightBusinessType()==1){
                    btnLook.setVisibility(View.GONE);
                    btnDo.setVisibility(View.VISIBLE);
                    setText(btnDo, "已运达");
                    btnDo.setOnClickListener(new UploadClickedListener(waybill,waybillCar,3));
                }else{

                    if(currentBill.isFromSpecialFreightDept()){
                        btnDo.setVisibility(View.VISIBLE);
                        btnLook.setVisibility(View.VISIBLE);
                        setText(btnLook, ResourceUtil.getString(context, R.string.view_special_send_bill));
                        setText(btnDo, ResourceUtil.getString(context, R.string.upload_special_recv_bill));

                        btnLook.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(waybill == null){
                                    return ;
                                }
                                // Fetches the payment detail by the car's freight department id
                                // and the car id. Only an OK reply opens
                                // ViewWaybillDetailDataActivity with that detail and the waybill's
                                // unit.
                                HttpClient.sendRequest(new SimpleNetObserver() {

                                            @Override
                                            public Context getContent() {
                                                return getContext();
                                            }
                                        }, new HttpServicesHolder<IWaybillPaymentService, WaybillPaymentResp>() {
                                            @Override
                                            public Observable<WaybillPaymentResp> getHttpObservable(IWaybillPaymentService waybillPaymentService) {
                                                return waybillPaymentService.getWaybillPaymentDetail(waybillCar.getFreightDeptId(), waybillCar.getId());
                                            }
                                        },
                                        new BaseHttpObserver<WaybillPaymentResp>(){
                                            @Override
                                            public void handleResultOkResp(WaybillPaymentResp data) {
                                                String unit = AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum());
                                                ViewWaybillDetailDataActivity.jumpActivity(context,
                                                        data.getWaybillPayment(), 1, true, unit);
                                            }
                                        }
                                );
                            }
                        });
                        btnDo.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(waybill == null){
                                    return ;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putLong("WAYBILL_ID", waybill.getId());
                                // EDIT_MODE 2 marks the receive-bill upload, against 1 for the
                                // send bill at status 1.
                                bundle.putInt("EDIT_MODE",  2);
                                bundle.putString("UNIT", AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum()));

                                UploadSpecialWaybillInfoActivity.start(getActivity(),bundle,true);
                            }
                        });
                    }else {
                        btnLook.setVisibility(View.GONE);
                        btnDo.setVisibility(View.VISIBLE);
                        setText(btnDo, "已运达");
                        // Uses the same arrival action as business type 1: UploadClickedListener
                        // with action 3.
                        btnDo.setOnClickListener(new UploadClickedListener(waybill,waybillCar,3));

                    }

                }
                break;
            default:
                btnDo.setVisibility(View.GONE);
                btnLook.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Every button text set in this class goes through ViewUtil.setText2.
     */
    public void setText(TextView textView, String str){
        ViewUtil.setText2(textView, str);
    }

    /**
     * The cities come from the inherited waybill field, not from data; data only has to be
     * non-null. The street-address views are hidden.
     */
    public void showStartAndEndWay(DriverCurrentBillResp data){
        if(data!=null){
            ViewUtil.setVisibility(startAddress, View.GONE);
            ViewUtil.setVisibility(endAddress, View.GONE);
            ViewUtil.setText(startCity, waybill.getDepartureCity());
            ViewUtil.setText(endCity, waybill.getArrivalCity());
        }
    }
    @Override
    public void showWaybillInfo(DriverCurrentBillResp data) {
        // The base rendering runs first so the changes below are applied on top of it. Those
        // changes read the inherited waybill and waybillCar fields.
        super.showWaybillInfo(data);
        showStartAndEndWay(data);
        hideQrImage(waybill, waybillCar);
        hideWaitCarCount(waybill, waybillCar);
        showFreightDeptInfo(waybill, waybillCar);
        renderFreightdeptStatusAndFunction(waybill, waybillCar);
        kvProjectName.setVisibility(View.GONE);;
        kvPlanName.setVisibility(View.GONE);;
    }


    /**
     * Sends the entered password and the user id to ISecurityService.verifyPassword, passing null
     * where other calls pass a SimpleNetObserver. On OK it records an analytics event and moves
     * the waybill to status 3 through a located update.
     */
    public void verifyPayPass(final Waybill waybill, final String passwd) {
        if(waybill == null){
            ToastUtil.showMessage("未知错误");
            return ;
        }
        HttpClient.sendRequest(
                null, new HttpServicesHolder<ISecurityService, BaseResp>() {
                            @Override
                            public Observable<BaseResp> getHttpObservable(ISecurityService securityService) {
                                return securityService.verifyPassword(app.getUserId_2(), passwd);
                            }
                        }, new BaseHttpObserver<BaseResp>(){

                @Override
                public void handleResultOkResp(BaseResp data) {
                    TCAgent.onEvent(app,"确认装货");
                    locateAndUpdateWaybillStatus(waybill.getId(),3);
                }

                @Override
                public void handleResultOtherResp(final BaseResp data){
                    // Rescode 2055 leads to the set-password prompt, 2059 to the forgot-password
                    // dialog with the server's message, and any other code to a toast of that
                    // message.
                    if(data.getRescode()== 2055){
                        jumpToSettingPassword();
                    }else if( 2059 == data.getRescode()){
                        String msg = data.getMessage();
                        // A null or empty message is turned into "" before it reaches the dialog.
                        if(StringUtils.isEmpty(msg)){
                            msg = "";
                        }
                        DialogUtils.showForgetPayPassword(activity, msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityUtils.gotoModel(activity, ForgetPayPwdActivity.class,null);
                            }
                        });
                    }else{
                        ToastUtil.showMessage(data.getMessage());
                    }

                }

            });
    }

	    /**
	     * Opens UploadWaybillActivity for a result under request code 5, passing the waybill id,
	     * position 0, currIndex 0, the car id and the freight-department receive invoice type.
	     * Action 2 also passes the waybill's pay amount and action 3 does not. Any other action
	     * opens nothing, and only action 3 is created in this class.
	     */
	    class UploadClickedListener implements View.OnClickListener{
	        public Waybill waybill;
	        public WaybillCar waybillCar;
	        public int actionType;

	        public UploadClickedListener(Waybill waybill ,WaybillCar waybillCar,int actionType){
	        	this.waybill = waybill;
	        	this.waybillCar = waybillCar;
	        	this.actionType = actionType;
	        }

			@Override
			public void onClick(View v) {
		       Long orderId = waybill.getId();
		       long waybillCarId = waybillCar.getId();
		       Bundle bundle = new Bundle();
		       // Each case puts waybillId again with the same value, so this first put is
		       // overwritten without change.
		       bundle.putLong("waybillId", waybill.getId());
		       bundle.putInt("currIndex",0);
               bundle.putInt("invoiceType", InvoiceType.FreightdeptRecv.value());
				switch (actionType) {
				case 2:
			       Intent intent = new Intent(getActivity(),
				        	UploadWaybillActivity.class);
			       bundle.putLong("waybillId", waybill.getId());
			       bundle.putInt("position", 0);
			       bundle.putLong("waybillCarId", waybillCarId);
			       bundle.putFloat("payAmount", waybill.getPayAmount());
			       intent.putExtras(bundle);
			       getActivity().startActivityForResult(intent, 5);
					break;
				case 3: // 运单车辆上传已运达
			       Intent intent3 = new Intent(getActivity(),
				        	UploadWaybillActivity.class);
			       bundle.putLong("waybillId", waybill.getId());
			       bundle.putInt("position", 0);
			       bundle.putLong("waybillCarId", waybillCarId);
			       intent3.putExtras(bundle);
			       getActivity().startActivityForResult(intent3, 5);
					break;
				}

			}

	    }

	    /**
	     * Fills the user header with the freight department's icon and name in place of the
	     * driver's own.
	     */
	    private void showFreightDeptInfo(final Waybill waybill,
				WaybillCar waybillCar) {
	        ImageUtils.showImage(userIcon, waybill.getFreightDeptIcon(), SizeUtils.dp2px(6), R.drawable.icon_waybill_avatar);
	        ViewUtil.setText2(tvUserName, waybill.getFreightDeptName());
		}

		/**
		 * Gets a location fix first so the status update carries the driver's position. The holder
		 * goes through LatLngConvert.locationToBd0911 before buildLocationMap turns it into
		 * request parameters.
		 */
		private void locateAndUpdateWaybillStatus(final long waybillId,final int finalStatus) {
			BDLocationService.startLocation(activity, new ILocationResultListener() {
				@Override
				public void onLocationFinished(LocationHolder data) {
					LatLngConvert.locationToBd0911(data);
					HttpClient.sendRequest(
							new SimpleNetObserver() {
								@Override
								public Context getContent() {
									return getContext();
								}
							},
							new HttpServicesHolder<IWaybillService, UpdateWaybillStatusResp>() {
								@Override
								public Observable<UpdateWaybillStatusResp> getHttpObservable(IWaybillService iWaybillService) {
									return  iWaybillService.updateWaybillStaus(waybillId,
											app.getUserId_2(),
											finalStatus,
											data.buildLocationMap());
								}
							},new BaseHttpObserver<UpdateWaybillStatusResp>(){
								@Override
								public void handleResultOkResp(final UpdateWaybillStatusResp data) {
									// 移除缓存
									CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
									// The list key and the detail key are both cleared in
									// CacheUtils and in the named SharedPreferences file, so the
									// next list or detail load does not show the old status.
									CacheUtils.removeAll(CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
									SharePrefsFileUtils.removeAll(activity, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
									SharePrefsFileUtils.removeAll(activity, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c",CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
                                    // A reward count of 2 shows a dialog saying the driver earned
                                    // 2 extra red-packet shake chances and offers to open
                                    // DailyGiftActivity. A count of 0 shows a success toast
                                    // instead.
                                    if(data.getPayRewardCount() > 0){

                                        DialogUtils.alert(activity,
                                                true, "提示",
                                                "恭喜你完成运单，额外获得"+data.getPayRewardCount()+"次摇红包机会\n是否立即前往？",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        ActivityUtils.gotoModel(activity,
                                                                DailyGiftActivity.class, null);
                                                    }
                                                }, null);

                                    }else{
                                        ToastUtil.showMessage("修改运单车辆状态成功");
                                    }

									// The change broadcast is sent in both branches, so listeners
									// hear that the waybill changed.
									WaybillUtils.sendWayBillChangeBroadcast(context);
								}
								@Override
								public void handleResultOtherResp(UpdateWaybillStatusResp data) {
									int rescode = data.getRescode();
									// Rescode 2103 shows a toast that the waybill car status is
									// wrong; any other code gets the base observer's handling.
									if(rescode == 2103){
										Toast.makeText(activity, "运单车辆状态错误", Toast.LENGTH_SHORT).show();
									}else {
										 super.handleResultOtherResp(data);
									}
								}
							});
				}
			});

		}




}
