/*
 * Shows one waybill to a driver and runs the driver's actions on it. The waybill is loaded on a
 * background thread, then shown as sections for status, route, freight department, cargo, vehicle
 * and certificates, with action buttons chosen from the car status. Every request thread reports
 * back through mHandler, which checks the HTTP code in arg1 and dispatches on arg2: 2 cancel, 3
 * arrive and rating, 4 status update, and anything else as a detail response. Child-activity
 * results and the status-changed broadcast all call onWaybillChanged, which reloads the waybill
 * and makes onBackEvent return result code 5. onUpdateUI fills fields such as the ids, statuses,
 * payAmount and contact numbers, and the click handlers and later requests read them, so those
 * actions depend on a successful load first.
 */
package com.belvaro.driver.ui.waybill;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.constant.WaybillRunningStatus;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.entity.waybill.WaybillPayment;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.ViewItineraryActivity;
import com.belvaro.common.ui.waybill.ViewWaybillDetailDataActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.resp.UpdateWaybillStatusResp;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.QRCodeService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.jtt808.LocationType;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.paylib.ui.pay.PayOrderActivity;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WaybillDetailActivity extends AbstractBaseActivity{

	/**
	 * 从运单列表打开运单详情，action为进入后要做的上传动作（UploadWayBillFragment）
	 */
	public static void launch(android.support.v4.app.Fragment fragment, Long waybillId, Integer billType, int waybillFrom, int action) {
		Intent intent = new Intent(fragment.getActivity(), WaybillDetailActivity.class);
		// A null id or bill type becomes 0. Only waybillId is read back in initViews; "position"
		// is never put here, so Bundle.getInt returns its default of 0.
		intent.putExtra("waybillId", waybillId == null ? 0L : waybillId.longValue());
		intent.putExtra("billType", billType == null ? 0 : billType.intValue());
		intent.putExtra("waybillFrom", waybillFrom);
		intent.putExtra("action", action);
		// The result reaches the fragment under REQUEST_CODE_REFRESH. onBackEvent sets result code
		// 5 only after the waybill changed, and handleCancelResponse sets RESULT_OK after a
		// successful cancel.
		fragment.startActivityForResult(intent, WaybillProcessingFragment.REQUEST_CODE_REFRESH);
	}
	/**
	 * Request code for the pay-password setup screen opened from showGoPayDialog.
	 */
	public static final int REQUST_CODE_PAY_PASS = 1001;
	
	@ViewResource("tv_title") public TextView titleView;
	@ViewResource("btn_top_right") public TextView topRightButton;
	@ViewResource("tv_waybill_no") public TextView waybillNoView;
	@ViewResource("tv_waybill_time") public TextView waybillTimeView;
	@ViewResource("tv_waybill_status") public TextView waybillStatusView;
	
	@ViewResource("tv_start_city") public TextView departureCityView;
	@ViewResource("tv_start_address") public TextView departureAddressView;
	@ViewResource("tv_end_city")public TextView arrivalCityView;
	@ViewResource("tv_end_address") public TextView arrivalAddressView;
	
	@ViewResource("tv_freightdept_name") public TextView freightDeptNameView;
	@ViewResource("tv_freightdept_mgr_name") public TextView freightDeptManagerView;
	
	@ViewResource("tv_cargo_type") public TextView cargoTypeView;
	@ViewResource("tv_cargo_num") public TextView cargoNumView;
	@ViewResource("tv_cargo_price")
	public TextView cargoPriceView;
	
	@ViewResource("tv_car_plate_number") public TextView carPlateNumberView;
	@ViewResource("tv_driver_name") public TextView driverNameView;
	@ViewResource("tv_rang_num") public TextView rangNumView;
	
	@ViewResource("img_call")
	public View callImageView;

	@ViewResource("ll_function_button") public View functionButtonLayout;
	@ViewResource("btn_left") public TextView leftButton;
	@ViewResource("btn_right") public TextView rightButton;
	
	@ViewResource("rowNumLin") public View rowNumLayout;
	@ViewResource("ll_certificates") public View certificatesLayout;
	@ViewResource("tv_send_bill_proc") public TextView sendBillProcView;
	@ViewResource("tv_recv_bill_proc") public TextView recvBillProcView;
	
	@ViewResource("mianWaybillIdLin") public View mainWaybillIdLayout;
	@ViewResource("tv_waybill_main") public TextView mainWaybillNoView;
	
	/**
	 * Static handle to the current instance: set in onCreate and cleared in onDestroy.
	 */
	public static WaybillDetailActivity waybillDetailActivity;
	
	public long waybillId;
	public long waybillCarId;
	/**
	 * Boxed and null until the first successful load; onBackEvent adds it to the result only when
	 * it is non-null.
	 */
	public Integer waybillCarStatus;
	
	public long freightDeptId;
	/**
	 * Stays -1 until onUpdateUI copies the server value.
	 */
	public int  waybillStatus = -1;
	public String waybillNo;
	public String backupMobileNo;
	/**
	 * Read from the launch extras. It is returned to the caller on cancel and passed as
	 * Message.what in status updates.
	 */
	public int position;
	
	/**
	 * Comes from the waybill car, or is replaced by the amount PayOrderActivity returns. Null or 0
	 * means the information fee is unpaid.
	 */
	public Double payAmount;
	
	/**
	 * Action codes dispatched by MyOnClickListener and OperationComfirm_OnClickListener.
	 * ACTION_REFUND is 0, the same value the dialogs' cancel buttons pass.
	 */
	public static final int ACTION_REFUND = 0;
	public static final int ACTION_CONFIRM_LOAD=1;
	public static final int ACTION_CANCEL=2;
	public static final int ACTION_ARRIVE=3;
	public static final int ACTION_CONFIRM_ARRIVE=4;
	public static final int ACTION_PAY=5;
	
	public WaybillStatusUpdate statusReceiver;
	
	public String  departureCity;
	public String arrivalCity;
	public String freight;
	public String cargoNum;
	public String cargoType;
	public String freightDeptName;
	public String freightDeptMobileNo;
	public String freightDeptAddr;
	public String freightDeptManager;
	public String consigneeMobileNo; //收货人手机号
	public String contactPhone;
	public String freightDeptMobileNo2;
	public boolean isSpecialFreightDept = false;

	/**
	 * Set by onWaybillChanged; makes onBackEvent return result code 5 so the opener refreshes its
	 * list.
	 */
	public boolean resultChanged = false;

	/**
	 * Latest parsed detail response. Later button listeners use it to read the cargo unit.
	 */
	public WaybillDetailResp waybillDetailResp = null;
	
	@OnClickEvent("btn_back") public void btnBackOnClickListener(View v){
		if (RepeatClickUtils.check())
			return;
		onBackEvent();
	}
	
	@OnClickEvent("img_call")
	public void btnCallOnClickListener(View v){
		// The tag holds the driver mobile set in updateUiCarInfo; before a load it is empty and
		// the click does nothing.
		String phoneNumber = (String)callImageView.getTag();
		if(!TextUtils.isEmpty(phoneNumber) && !RepeatClickUtils.check()){
			CallActivity.makeCall(this,phoneNumber);
		}
	}
	
	@OnClickEvent("ll_freight_info") public void btnFreightDeptDetailClickListener(View v){
		// freightDeptId is 0 until the detail loads, so the click is ignored until then.
		if (freightDeptId <= 0)
			return;
		if (RepeatClickUtils.check())
			return;
		Bundle bundle = new Bundle();
		bundle.putLong("freightId", freightDeptId);
		bundle.putBoolean("key_do_not_show_cargo_flag", true);
		ActivityUtils.gotoModel(WaybillDetailActivity.this, FreightDeptCargoListActivity.class, bundle);
	}
	
	/**
	 * With two numbers it shows a chooser dialog, with one it dials directly, and with none it
	 * does nothing. CommonUtils.saveCall records the call only on the paths that dial.
	 */
	public void callFreightDept(String mobileNo, String mobileNo2, long targetId){
		boolean hasMobileNo = StringUtils.isNotEmpty(mobileNo);
		boolean hasMobileNo2 = StringUtils.isNotEmpty(mobileNo2);
		if (hasMobileNo && hasMobileNo2) {
			CommonUtils.saveCall(context, app.getUserId_2(), targetId);
			PhoneCallListDialog dialog = new PhoneCallListDialog(getActivity());
			dialog.updatePhone1(mobileNo);
			dialog.updatePhone2(mobileNo2);
			dialog.show();
		} else if (hasMobileNo) {
			CommonUtils.saveCall(context, app.getUserId_2(), targetId);
			CallActivity.makeCall(this, mobileNo);
		} else if (hasMobileNo2) {
			CommonUtils.saveCall(context, app.getUserId_2(), targetId);
			CallActivity.makeCall(this, mobileNo2);
		}
	}
	
	@OnClickEvent("copyWaybillNo") public void copyWaybillNo(View v){
		if (RepeatClickUtils.check())
			return;
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(waybillNoView.getText().toString());
		ToastUtil.showMessage("已复制到剪切板");
	}
	
	/**
	 * Any broadcast with the waybill status-changed action reloads the detail and marks the result
	 * as changed.
	 */
	class WaybillStatusUpdate extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null){
				String action = intent.getAction();
				if("com.belvaro.waybill.status.changed".equals(action)){
					onWaybillChanged();
				}
			}
			
		}
		
	}
	
	/**
	 * The receiver is registered before the first load, so a broadcast during loading also
	 * triggers a reload.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waybill_detail);
		waybillDetailActivity = this;
		statusReceiver = new WaybillStatusUpdate();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belvaro.waybill.status.changed");
		registerReceiver(statusReceiver, filter);
		onInit();
		// Views must be injected before initViews writes to them. loadWaybillDetail runs last
		// because it needs the waybillId read in initViews.
		ViewInjector.inject(this);
		initViews();
		loadWaybillDetail();
	}

	@Override public void onDestroy() {
		// Unregisters the receiver registered in onCreate so the finished activity receives no
		// more broadcasts.
		if(statusReceiver != null){
			unregisterReceiver(statusReceiver);
		}
		waybillDetailActivity = null;
		super.onDestroy();
	}

	@Override
	public void initViews() {
		ViewUtil.setText(titleView, "运单详情");
		ViewUtil.setText(topRightButton, "查看行程");
		waybillId = getIntent().getExtras().getLong("waybillId");
		position = getIntent().getExtras().getInt("position");
		mainWaybillIdLayout.setVisibility(View.GONE);
		
	}
	
	
	@OnClickEvent("btn_top_right") public void onQRClick(View v){
		if(RepeatClickUtils.check())
			return;
		Bundle bundle = new Bundle();
		bundle.putLong("KV_1", freightDeptId);
		bundle.putString("KV_2",freightDeptMobileNo);
		bundle.putString("KV_3",backupMobileNo);
		bundle.putString("KV_4",freightDeptAddr);
		bundle.putLong("CAR_ID", waybillCarId);
		
		bundle.putInt("type", 0x01);
		bundle.putLong("WAYBILL_ID", waybillId);
		ActivityUtils.gotoModel(WaybillDetailActivity.this, ViewItineraryActivity.class, bundle);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes used here: 1 rating, 2 refund, 3 information-fee payment and 5 arrival
		// upload.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Bundle b= data.getExtras();
				b.getLong("toId");
				b.getInt("isRating");
				b.getInt("waybillCarStatus");
				b.getString("userInfo");
			}
		} else if(requestCode == 2 && resultCode == RESULT_OK){
			//申请退款
			waybillCarStatus = 12;
			onWaybillChanged();
		} else if (requestCode == 3) {
			// 信息费支付
			if (null != data) {
				payAmount = data.getExtras().getDouble("key_order_amount");
				onWaybillChanged();
			}
		}else if (requestCode == 5 && resultCode == 5) {
			onWaybillChanged();
		}
		

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackEvent(){
		Intent intent = getIntent();
		if(intent == null){
			intent = new Intent();
		}
		Bundle bundle = intent.getExtras();
		if(bundle == null){
			bundle = new Bundle();
		}

		if (waybillCarStatus != null) {
			bundle.putInt("waybillCarStatus", waybillCarStatus);
			bundle.putLong("waybillId", waybillId);
		}
		intent.putExtras(bundle);
		
		if (resultChanged) {
			setResult(5, intent);
		}
		finish();
	}

	@Override
	public void onUpdateUI(Object obj, boolean isDateCache) {
		LogUtil.printBigLog("json: " + obj);
		WaybillDetailResp waybillDetailResp = EntityBuilder.getWaybillDetailResp(obj.toString());
		this.waybillDetailResp = waybillDetailResp;
		if (waybillDetailResp.getRescode() == ResultCode.PASS_OK.getId()) {
			Waybill waybill = waybillDetailResp.getWaybill();
			WaybillCar waybillCar = waybillDetailResp.getWaybillCar();
			isSpecialFreightDept = waybillDetailResp.isFromSpecialFreightDept();

			
			Long shipperId = waybill.getShipperId();
			departureCity = waybill.getDepartureCity();
			arrivalCity = waybill.getArrivalCity();
			cargoType = waybill.getCargoType();
			freight = waybill.getFreight();
			cargoNum = waybill.getCargoNum();
			freightDeptName = waybill.getFreightDeptName();
			freightDeptMobileNo = waybill.getFreightDeptMobileNo();
			freightDeptAddr = waybill.getFreightDeptAddr();
			freightDeptManager = waybill.getFreightDeptManager();
			consigneeMobileNo = waybill.getConsigneeMobileNo();
			
			freightDeptMobileNo2 = waybill.getFreightDeptMobileNo();
			freightDeptId = waybill.getFreightDeptId();
			waybillNo = waybill.getWaybillNo();
			waybillStatus = waybill.getWaybillStatus();
			backupMobileNo = waybill.getBackupMobileNo();
			waybillCarStatus = waybillCar.getWaybillCarStatus();
			waybillCarId = waybillCar.getId();
			payAmount = waybillCar.getPayAmount();
			
			// The parent-waybill row appears only when the waybill has a parent number; otherwise
			// it is hidden again, which matters on reload.
			if(!TextUtils.isEmpty(waybill.getParentWaybillNo())){//有主单号,显示主单号信息
				mainWaybillNoView.setText(waybill.getParentWaybillNo());
				mainWaybillIdLayout.setVisibility(View.VISIBLE);
			}else{
				mainWaybillIdLayout.setVisibility(View.GONE);
			}
			
			Long consigneeId = waybill.getConsigneeId();
			// A null consignee is written as 0 so the QR text never contains "null".
			if(consigneeId == null){
				consigneeId = 0L;
			}
			
			// Example: shipper 7, waybill 12, department 3, no consignee and driver 9 give the
			// prefix followed by
			// "shipperId=7;waybillId=12;freightDeptId=3;consigneeId=0;driverId=9".
			String qrContentStr = "BELVARO@Driver#" + "shipperId=" + shipperId + ";waybillId="
					+ waybill.getId() + ";freightDeptId=" + waybill.getFreightDeptId() + ";consigneeId="
					+ consigneeId  + ";driverId=" + app.getUserId_2();
			// The image file is named after the waybill number, for example "WB001.png".
			QRCodeService.generateQRCode(context,waybillNo + ".png", qrContentStr);
			// The itinerary button shows only for sources 1 and 2, and only while the waybill
			// status is 2 and the car status is 1 or 3. Source 0 and any other source hide it.
			switch (waybill.getWaybillFrom()) {
			case 0:
				topRightButton.setVisibility(View.GONE);
				break;
			case 1:
				if (waybillStatus == 2 && (waybillCar.getWaybillCarStatus() == 3 || waybillCar.getWaybillCarStatus() == 1)) {
					topRightButton.setVisibility(View.VISIBLE);
				} else {
					topRightButton.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (waybillStatus == 2 && (waybillCar.getWaybillCarStatus() == 3 || waybillCar.getWaybillCarStatus() == 1)) {
					topRightButton.setVisibility(View.VISIBLE);
				} else {
					topRightButton.setVisibility(View.GONE);
				}
				break;
			default:
				topRightButton.setVisibility(View.GONE);
				break;
			}
			
			// The sections are drawn in this order. updateActionButtons comes last because it
			// reads waybillCarStatus, payAmount and isSpecialFreightDept, which are set above.
			updateStatusView(waybill, waybillCar);

			updateFreightView(waybill, waybillDetailResp);
			
			updateUiCarInfo(waybillDetailResp);
			
			updateCertificatesPart(waybillDetailResp);
			
			updateActionButtons();
		} else {
			String msg = waybillDetailResp.getMessage();
			Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns early without a payment, leaving the certificate views as they were. Special
	 * departments show a send-bill link when invoice1 is present and a receive-bill link when
	 * invoice2 is present; other departments show invoice1 only, as a receive-bill link. Each link
	 * opens the data viewer with 1 for send or 2 for receive.
	 */
	public void updateCertificatesPart(final WaybillDetailResp waybillDetailResp) {
		final WaybillPayment payment = waybillDetailResp.getWaybillPayment();
		if (payment == null) {
			return;
		}
		
		//特殊平台
		if (waybillDetailResp.isFromSpecialFreightDept()) {
			boolean isSendBillChecked = TextUtils.isEmpty(payment.getInvoice1()) ? false : true;
			boolean isRecvBillChecked = TextUtils.isEmpty(payment.getInvoice2()) ? false : true;
			ViewUtil.setVisibility(recvBillProcView, isRecvBillChecked);
			ViewUtil.setOnClickListener(recvBillProcView, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The unit defaults to tons and is replaced by the unit parsed from cargoNum
					// when the waybill is present.
					String cargoUnit = "吨";
					if (null != waybillDetailResp.getWaybill()) {
						cargoUnit = AppCfgConstant.parseUnitIntFromValue(waybillDetailResp.getWaybill().getCargoNum());
					}
					ViewWaybillDetailDataActivity.jumpActivity(WaybillDetailActivity.this.context, payment,
							2,
							waybillDetailResp.isFromSpecialFreightDept(), cargoUnit);
				}
			});
			ViewUtil.setVisibility(sendBillProcView, isSendBillChecked);
			ViewUtil.setOnClickListener(sendBillProcView, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String cargoUnit = "吨";
					if (null != waybillDetailResp.getWaybill()) {
						cargoUnit = AppCfgConstant.parseUnitIntFromValue(waybillDetailResp.getWaybill().getCargoNum());
					}
					ViewWaybillDetailDataActivity.jumpActivity(WaybillDetailActivity.this.context, payment,
							1, waybillDetailResp.isFromSpecialFreightDept(),
							cargoUnit);
				}
			});
			// The section appears if either document is present.
			ViewUtil.setVisibility(certificatesLayout, isRecvBillChecked || isSendBillChecked);
			
		}else{
			// Here invoice1 alone decides, and it is shown through the receive-bill link rather
			// than the send-bill link.
			boolean isRecvBillChecked = TextUtils.isEmpty(payment.getInvoice1()) ? false : true;
			ViewUtil.setVisibility(certificatesLayout, isRecvBillChecked);
			ViewUtil.setVisibility(sendBillProcView, false);
			ViewUtil.setVisibility(recvBillProcView, isRecvBillChecked);
			ViewUtil.setOnClickListener(recvBillProcView, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String cargoUnit = "吨";
					if (null != waybillDetailResp.getWaybill()) {
						cargoUnit = AppCfgConstant.parseUnitIntFromValue(waybillDetailResp.getWaybill().getCargoNum());
					}
					ViewWaybillDetailDataActivity.jumpActivity(WaybillDetailActivity.this.context, payment,
							2,
							waybillDetailResp.isFromSpecialFreightDept(), cargoUnit);
				}
			});
		}
		
	}
	
	/**
	 * Without a waybill car nothing changes. Business type 1 hides the fee row; otherwise the row
	 * shows, for example, the paid amount 50.0 in orange, or a red "unpaid" label when the amount
	 * is null or 0.
	 */
	public void updateUiCarInfo(WaybillDetailResp resp) {
		WaybillCar waybillCar = resp.getWaybillCar();
		if (waybillCar != null) {
			ViewUtil.setText(carPlateNumberView, waybillCar.getLicensePlateNo());
			ViewUtil.setText(driverNameView, waybillCar.getDriverName() + " " +waybillCar.getDriverMobileNo());
			// This tag is the number btnCallOnClickListener dials.
			callImageView.setTag(waybillCar.getDriverMobileNo());
			if (resp.getFreightBusinessType() == 1) {
				rowNumLayout.setVisibility(View.GONE);
			} else {
				Double payAmount = waybillCar.getPayAmount();
				if (payAmount != null && payAmount != 0D) {
					ViewUtil.setTextViewColor(rangNumView, R.color.color_F86106);
					ViewUtil.setText(rangNumView, "已付信息费："+NumberUtils.getMoneyWithUnitStrig(payAmount));
				} else {
					ViewUtil.setTextViewColor(rangNumView, R.color.color_ff3333_red);
					ViewUtil.setText(rangNumView, "未支付信息费");
				}
				rowNumLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Needs a loaded waybillCarStatus, because it is unboxed in these comparisons. Status 1 means
	 * awaiting pickup and status 3 means awaiting arrival; every other status, such as 4 after
	 * arrival, hides the whole button bar.
	 */
	private void updateActionButtons() {
		if (waybillCarStatus == 1) {	// 待提货
			// Special departments get only an upload-send-bill button, opened with EDIT_MODE 1, in
			// place of refund and confirm-load.
			if (isSpecialFreightDept) {
				ViewUtil.setVisibility(functionButtonLayout, View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				rightButton.setText(ResourceUtil.getString(context,R.string.upload_special_send_bill));
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putLong("WAYBILL_ID", waybillId);
						bundle.putInt("EDIT_MODE", 1);
						if (null != waybillDetailResp) {
							if (null != waybillDetailResp.getWaybill()) {
								String cargoUnit = AppCfgConstant.parseUnitIntFromValue(waybillDetailResp.getWaybill().getCargoNum());
								bundle.putString("UNIT", cargoUnit);
							}
						}
						UploadSpecialWaybillInfoActivity.start(getActivity(), bundle, true);
					}
				});
				return;
			}
			ViewUtil.setVisibility(functionButtonLayout, View.VISIBLE);
			leftButton.setText("申请退款");
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(new MyOnClickListener(null, ACTION_REFUND));

			rightButton.setText("确认装货");
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new MyOnClickListener(null, ACTION_CONFIRM_LOAD));
		} else if (waybillCarStatus == 3) { // 待运达
			// Business type 1 is checked before the special-department case, so it always gets
			// just the arrive button.
			if (waybillDetailResp.getFreightBusinessType() == 1) {
				leftButton.setVisibility(View.GONE);
				rightButton.setText("已运达");
				rightButton.setOnClickListener(new MyOnClickListener(null, ACTION_ARRIVE));
				rightButton.setVisibility(View.VISIBLE);
				ViewUtil.setVisibility(functionButtonLayout, View.VISIBLE);
				return;
			}
			
			// Special departments upload the receive bill with EDIT_MODE 2 in place of paying and
			// arriving.
			if (isSpecialFreightDept) {
				ViewUtil.setVisibility(functionButtonLayout, View.VISIBLE);
				leftButton.setVisibility(View.GONE);
				rightButton.setText(ResourceUtil.getString(context,R.string.upload_special_recv_bill));
				rightButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putLong("WAYBILL_ID", waybillId);
						bundle.putInt("EDIT_MODE", 2);
						if (null != waybillDetailResp) {
							if (null != waybillDetailResp.getWaybill()) {
								String cargoUnit = AppCfgConstant.parseUnitIntFromValue(waybillDetailResp.getWaybill().getCargoNum());
								bundle.putString("UNIT", cargoUnit);
							}
						}
						UploadSpecialWaybillInfoActivity.start(getActivity(), bundle, true);
					}
				});
				rightButton.setVisibility(View.VISIBLE);
				return;
			}
			
			ViewUtil.setVisibility(functionButtonLayout, View.VISIBLE);
			// The pay button is offered only while no fee is recorded; a null or 0.0 payAmount
			// counts as unpaid.
			if (payAmount != null && payAmount != 0D) {
				leftButton.setVisibility(View.GONE);
			} else {
				leftButton.setText("支付信息费");
				leftButton.setOnClickListener(new MyOnClickListener(null, ACTION_PAY));
				leftButton.setVisibility(View.VISIBLE);
			}
			rightButton.setText("已运达");
			rightButton.setOnClickListener(new MyOnClickListener(null, ACTION_ARRIVE));
			rightButton.setVisibility(View.VISIBLE);
		} else {
			functionButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the screen or dialog for its action code. The refund, arrive and pay screens come
	 * back through onActivityResult with request codes 2, 5 and 3.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		public String text;
		public int type;
		public MyOnClickListener(String text, int type){
			this.text = text;
			this.type = type;
		}
		@Override public void onClick(View v) {
			if(RepeatClickUtils.check())
				return;
			
			if(type == ACTION_REFUND ){
				//退款
				Bundle bundle=new Bundle();
				bundle.putLong("waybillId", waybillId);
				bundle.putLong("waybillCarId", waybillCarId);
				// A null payAmount is sent as 0. The value is narrowed to float for the extra.
				bundle.putFloat("payAmount", (float) (payAmount == null ? 0f : payAmount));
				Intent intent = new Intent(WaybillDetailActivity.this, RefundWaybillActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 2);
			}else if(type == ACTION_CONFIRM_LOAD) {
				// The confirm button runs ACTION_CONFIRM_LOAD. The cancel button passes 0, which
				// equals ACTION_REFUND, and that branch in OperationComfirm_OnClickListener does
				// nothing.
				DialogUtils.alert(WaybillDetailActivity.this, true, "确认已装货？", "你确认已经装到货？\n装货后定金会直接打入信息部账户", "确定", "取消", new OperationComfirm_OnClickListener(null, ACTION_CONFIRM_LOAD, waybillId,position), new OperationComfirm_OnClickListener(null, 0, waybillId,position));
			}else if(type == ACTION_CANCEL){
				DialogUtils.alert(WaybillDetailActivity.this, true, "确认取消？", "你确定要取消该运单吗？", "确定", "取消", 
						new OperationComfirm_OnClickListener(null, ACTION_CANCEL, waybillId,position), 
						new OperationComfirm_OnClickListener(null, 0, waybillId,position));
			}else if (type == ACTION_ARRIVE) {
				Bundle bundle = new Bundle();
				bundle.putLong("waybillId", waybillId);
				bundle.putInt("position", position);
				bundle.putLong("waybillCarId", waybillCarId);
				bundle.putFloat("payAmount", (float) (payAmount == null ? 0f : payAmount));
				// Opens the upload screen for the freight department's receipt; a result code of 5
				// reloads the detail.
				bundle.putInt("invoiceType", InvoiceType.FreightdeptRecv.value());
				Intent intent = new Intent(getActivity(), UploadWaybillActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
			}else if(type == ACTION_PAY){ 
				
				// Payment order type 1, built from the contact and cargo fields onUpdateUI stored.
				// The class name tells the payment screen where to return.
				PayInfoBean pib = new PayInfoBean(1, departureCity,arrivalCity, freight, cargoNum, cargoType,waybillCarId+"", freightDeptName, freightDeptMobileNo, backupMobileNo, freightDeptAddr, freightDeptManager,"查看运单详情",WaybillDetailActivity.class.getName());
				Intent intent=new Intent(getActivity(),PayOrderActivity.class);
				intent.putExtra("orderType",1);
				intent.putExtra("data",pib);
				startActivityForResult(intent,3);
			}
		}
	}
	
	/**
	 * Called when the user has no balance password, or when the server answers 2055 to a password
	 * check. It opens setup with setFlag 2.
	 */
	public void showGoPayDialog(){
		DialogUtils.showSettingPayPassword(context, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(WaybillDetailActivity.this, SetPayPasswdActivity.class);
				intent.putExtra("setFlag", 2);
				startActivityForResult(intent, REQUST_CODE_PAY_PASS);
			}
		});
	}
	
	/**
	 * Runs the confirmed dialog action. targetId and extra are used only by ACTION_CONFIRM_ARRIVE,
	 * which calls extra.toString() and so needs a non-null extra.
	 */
	class OperationComfirm_OnClickListener implements DialogInterface.OnClickListener{
		public View view;
		public int actionType;
		public long targetId;
		public Object extra;
		public OperationComfirm_OnClickListener(View view, int actionType,long targetId,Object extra){
			this.view = view;
			this.actionType = actionType;
			this.targetId   = targetId;
			this.extra=extra;
		}

		@Override public void onClick(DialogInterface dialog, int which) {
			if(RepeatClickUtils.check())
				return;
			
			if (actionType == ACTION_REFUND) {
				// do nothing
			} else if(actionType == ACTION_CONFIRM_LOAD){
				// Confirming a load requires the payment password first; without a stored balance
				// password the user is sent to set one.
				if (app.getHasBalancePwd()) {
					BigDecimal totalPayAmount;
					try {
						// Rounds half-up to two decimals, so 12.345 becomes 12.35. A null
						// payAmount turns into the text "null", which BigDecimal rejects, so the
						// amount falls back to 0.
						totalPayAmount=new BigDecimal(String.valueOf(payAmount)).setScale(2,BigDecimal.ROUND_HALF_UP);
					}catch (Exception e){
						totalPayAmount=new BigDecimal("0");
					}
					
					PayUtils.displayInputPasswordDialog(PayUtils.createConfirmLoadCargoBuilder(context,totalPayAmount.doubleValue()).setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {
						@Override
						public void onInputDone(PayPassDialog payPassDialog, final String payPassword) {
							payPassDialog.dismiss();
							HttpClient.sendRequest(null, new HttpServicesHolder<ISecurityService,BaseResp>() {
								@Override public Observable<BaseResp> getHttpObservable(ISecurityService service) {
									// The password is checked by the security service before any
									// status change is sent.
									return service.verifyPassword(app.getUserId_2(), payPassword);
								}
							}, new BaseHttpObserver<BaseResp>() {
								@Override public void onNext(BaseResp resp) {
									// On success the car status becomes 3. Code 2055 asks the user
									// to set a password, 2059 offers password recovery with the
									// server's message, and any other code shows that message.
									if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
										TCAgent.onEvent(app,"确认装货");
										processUpdateWaybillStatus(waybillId,position, 3);
									}else if(resp.getRescode() ==2055) {
										showGoPayDialog();
									}else if (2059 == resp.getRescode()){
										showForgetPasswdDialog(resp.getMessage());
									}else{
										ToastUtil.showMessage(resp.getMessage());
									}
								}
							});
						}
						
						@Override
						public void onCancel(PayPassDialog payPassDialog) {
							
						}
					}));
	
				} else {
					showGoPayDialog();
				}
				
			
			} else if(actionType == ACTION_CANCEL){
				cancelWaybill();
			} else if (actionType == ACTION_ARRIVE){
				TCAgent.onEvent(app, "确认运达");
				processUpdateWaybillStatus(waybillId,position, 4);
			} else if (actionType == ACTION_CONFIRM_ARRIVE) {
				sendArriveRequest(targetId, extra.toString(), view);
			}

		}

	}
	
	/**
	 * 忘记密码
	 * @param msg 密码剩余错误提示
	 */
	private void showForgetPasswdDialog(String msg) {
		// A null or empty message becomes an empty string before it is shown.
		if (StringUtils.isEmpty(msg))
			msg = "";
		
		DialogUtils.showForgetPayPassword(this, msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityUtils.gotoModel(context, ForgetPayPwdActivity.class, null);
			}
		});
	}
	
	
	/**
	 * Gets a location fix, then sends PUT /waybills/driver/{waybillId}/{userId}/{status} from a
	 * background thread with the fix as parameters. For example, waybill 12, user 9 and status 3
	 * give "/waybills/driver/12/9/3". The caller's position arrives as "what" and is copied into
	 * Message.what.
	 */
	public void processUpdateWaybillStatus(final long waybillId,final int what,final int status){
		showLoadingDialog();
		BDLocationService.startLocation(this,new ILocationResultListener(){

			@Override
			public void onLocationFinished(final LocationHolder location) {
				// The fix is passed through LatLngConvert before it is logged, reported or sent.
				LatLngConvert.locationToBd0911(location);
				new Thread(new Runnable() {
					public void run() {
						try {
							RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
							requestInfo.setHttpMethod("PUT");
							requestInfo.setApiMethod("/waybills/driver" + "/" + waybillId + "/" + app.getUserId_2() + "/"+status);
							
							
							LoggerCapture.saveLocation("upload load cargo: "+LocationType.LOAD_CARGO.getTypeString() +
									location.getSimpleFormatString());
							
							Map<String, String> locationMap=location.buildLocationMap();
							
							requestInfo.setParameters(locationMap);
							
							// Also reports the fix to JT808Service, tagged LOAD_CARGO, before the
							// HTTP call.
							JT808Service.getInstance(WaybillDetailActivity.this).sendLocation(location.getLatitude(), location.getLongitude(), LocationType.LOAD_CARGO.getCode());
							
							ResponseInfo responseInfo = new HttpResourceRequestService(context, requestInfo).requestResource();
							if (responseInfo == null) {
								// When the request returns no response, 1009 is passed to the
								// handler, which shows the matching default error prompt.
								ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
							} else {
								Map<String, Object> data = new HashMap<String, Object>();
								data.put("waybillId", waybillId);
								data.put("resp", responseInfo.getContent());
								data.put("status",status);
								Message m = new Message();
								m.arg1 = responseInfo.getCode();
								// arg2 4 sends this to handleUpdateStatusResponse. The map keeps
								// the id and status so the handler does not rely on fields that
								// may have changed meanwhile.
								m.arg2 = 4;
								m.what=what;
								m.obj = data;
								
								com.belvaro.common.utils.CommonUtils.sendMessage(m, mHandler);
							}
						} catch (Exception e) {
							ExceptionCollecter.collect(e);
							// Any exception is collected and reported to the handler with 0, which
							// dismisses the loading dialog and shows the default error.
							ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
						}
					}
				}).start();
			
			
			}
			
		});
		
    }
	
	/**
	 * Sends a completion log entry with the user id, the Android release and the waybill id. It
	 * runs only on the arrive-and-rate response path.
	 */
	private void logWaybillDone() {
		LogWaybillIdRequest requstObj = new LogWaybillIdRequest();
		requstObj.setUserId(app.getUserId_2()+"");
		requstObj.setOs("Android" + Build.VERSION.RELEASE);
		requstObj.setWaybillId(waybillId + "");
		
		FkhLog.logWaybillDoneCount(JSONBuilder.getLogWaybillIdJson(requstObj));
	}
	
    /**
     * Sends DELETE /waybills/driver/{waybillId}/{userId} from a background thread. The response
     * goes to the handler with 2, which routes it to handleCancelResponse.
     */
    private void cancelWaybill() {
    	TCAgent.onEvent(app,"取消运单");
    	showLoadingDialog();
        new Thread(new Runnable() {
			public void run() {
                try {
                	RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                	requestInfo.setHttpMethod("DELETE");
                	requestInfo.setApiMethod("/waybills/driver" + "/"+ waybillId +"/"+ app.getUserId_2());
                	
                	HttpResourceRequestService requestService = new HttpResourceRequestService(context, requestInfo);
                	ResponseInfo responseInfo = requestService.requestResource();
                	if (responseInfo == null) {
                		ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
                	} else {
                		requestService.sendHandlerMessage(responseInfo, 2, 0, mHandler);
					}
                	
                } catch (Exception e) {
                	LogUtil.d("Exception111: " + Log.getStackTraceString(e));
                	ExceptionCollecter.collect(e);
                	ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
                }
			}
        }).start();
    }
    
	/**
	 * Created without a Looper, so it runs on the thread that builds the activity and may touch
	 * views. The loading dialog is dismissed first on every path.
	 */
	public Handler mHandler = new Handler(){
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				dismissLoadingDialog();
				// Only 200 and 304 are treated as success. 202 is only printed, and any other code
				// shows the default prompt for that code.
				if(msg.arg1 == 200 || msg.arg1 == 304) {
					if (msg.arg2 == 2) {
						handleCancelResponse((String) msg.obj);
						return;
					}
					if (msg.arg2 == 3) {
						logWaybillDone();
						@SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) msg.obj;
						String json = (String) data.get("json");
						View v = (View) data.get("v");
						long toId=(Long) data.get("toId");
						String userInfo = (String) data.get("userInfo");
						handleRatingResponse(json,toId,userInfo,v);
						return;
					}
					
					if (msg.arg2 == 4) {
						@SuppressWarnings("unchecked") Map<String, Object> data = (Map<String, Object>) msg.obj;
						long	waybillId=(Long) data.get("waybillId");
						int status=(Integer) data.get("status");
						String json = (String) data.get("resp");
						handleUpdateStatusResponse(json,waybillId,status);
						return;
					}
					if (msg.arg2 == 5) {
						return;
					}
					// Any other arg2, including the detail load, carries the raw JSON and is
					// rendered by onUpdateUI.
					String json = (String) msg.obj;
					onUpdateUI(json, true);
				} else if(msg.arg1 == 202) {
					System.out.println("+++++++");
				} else {
					String defaultErrorPrompt = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(WaybillDetailActivity.this.context, defaultErrorPrompt, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				LogUtil.d("ExceptionExceptionException22: " + Log.getStackTraceString(e));
				ExceptionCollecter.collect(e);
				// When the message carried a non-empty string, that payload is also reported with
				// the user name.
				if(msg != null){
					if(msg.obj != null && msg.obj instanceof String){
						String str = (String) msg.obj;
						if(StringUtils.isNotEmpty(str)){
							ExceptionCollecter.collect(context,str,"" + app.getUserName());
						}
					}
				}
				String defaultErrorPrompt = PromptInfoUtils.getDefaultErrorPrompt(0);
				Toast.makeText(WaybillDetailActivity.this.context, defaultErrorPrompt, Toast.LENGTH_SHORT).show();
				if(Constants.isDevMode)
					e.printStackTrace();
			}
		}
    };
    
    /**
     * Every change source goes through here, so the result flag and the reload always happen
     * together.
     */
    private void onWaybillChanged() {
		resultChanged = true;
		loadWaybillDetail();
	}
    
    /**
     * Code PASS_OK or 2103 relabels the clicked view, which must be a TextView, and marks the car
     * status 4, which hides the button bar. It then opens the rating screen with request code 1.
     * Any other code does nothing visible.
     */
    private void handleRatingResponse(String json,final long toId,final String userInfo,final View v){
    	BaseResp baseResp = BaseEntityBuilder.getBaseResp(json);
		if (baseResp.getRescode() == ResultCode.PASS_OK.getId() || baseResp.getRescode() == 2103) {
			((TextView)v).setText("评价");
			
			waybillCarStatus = 4;
			updateActionButtons();
			Bundle b=buildBaseBundle();
    		b.putInt("rateType", 0x01);
        	b.putLong("toId", toId);//要评论的人的id
        	b.putString("userInfo", userInfo);
        	b.putInt("isRating",0);
        	
			Intent intent = new Intent();
			intent.setClass(context, WaybillRatingActivity.class);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
		}
    }
    
    /**
     * Sends PUT with status 4 and the stored location map from a background thread. The target id,
     * user info and clicked view travel in the message, tagged arg2 3, for handleRatingResponse.
     */
    private void sendArriveRequest(final long toId, final String userInfo, final View v ){
    	showLoadingDialog();
		TCAgent.onEvent(app, "确认运达");
		new Thread(new Runnable() {
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("PUT");
					requestInfo.setApiMethod("/waybills/driver" + "/" + waybillId + "/" + app.getUserId_2()+ "/"
							+ 4);
					
					requestInfo.setParameters(com.belvaro.common.utils.CommonUtils.getLocationMap());
					
					ResponseInfo responseInfo = new HttpResourceRequestService(context, requestInfo).requestResource();
					if (responseInfo == null) {
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
					} else {
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("json", responseInfo.getContent());
						data.put("v", v);
						data.put("toId", toId);
						data.put("userInfo", userInfo);
						Message m = new Message();
						m.arg1 = responseInfo.getCode();
						m.arg2 = 3;
						m.what= 0;
						m.obj = data;
						com.belvaro.common.utils.CommonUtils.sendMessage(m, mHandler);
					}
				} catch (Exception e) {
					LogUtil.d("ExceptionException: " + Log.getStackTraceString(e));
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
				}
			}
		}).start();
	
}
    /**
     * Shared id and number extras used for the rating screen.
     */
    private Bundle buildBaseBundle() {
    	Bundle bundle=new Bundle();
    	bundle.putLong("waybillId", waybillId);
    	bundle.putString("waybillNo", waybillNo);
    	return bundle;
    }
    
    private void updateStatusView(Waybill waybill, WaybillCar waybillCar) {
    	// The status text is built from the waybill source and both status codes. The update time
    	// is formatted as yyyy-MM-dd HH:mm.
    	ViewUtil.setText(waybillStatusView, WaybillRunningStatus.getWayBillDetailState(waybill.getWaybillFrom(), 0, waybill.getWaybillStatus(), waybillCar.getWaybillCarStatus()));
		ViewUtil.setText(waybillTimeView, DateTimeUtils.formatDateTime(waybill.getLastUpdateTime(), "yyyy-MM-dd HH:mm"));
		ViewUtil.setText(waybillNoView, waybill.getWaybillNo());
		ViewUtil.setText(departureCityView, waybill.getDepartureCity());
		// Only the city names show; both address views are always hidden.
		ViewUtil.setVisibility(departureAddressView, View.GONE);
		ViewUtil.setText(arrivalCityView, waybill.getArrivalCity());
		ViewUtil.setVisibility(arrivalAddressView, View.GONE);
    }
	
    private void updateFreightView(Waybill waybill, WaybillDetailResp resp) {
    	ViewUtil.setText(freightDeptNameView, waybill.getFreightDeptName());
		ViewUtil.setText(freightDeptManagerView, waybill.getFreightDeptManager());
		
		ViewUtil.setText(cargoTypeView, waybill.getCargoType());
		String tmpCargoNum = waybill.getCargoNum();
		if (StringUtils.isNotEmpty(tmpCargoNum) && tmpCargoNum.equals("不详")) {
			ViewUtil.setText(cargoNumView, "不详");
		} else {
			ViewUtil.setText(cargoNumView, tmpCargoNum);
		}
		
		String freight = waybill.getFreight();
		int status = waybill.getWaybillStatus();
		
		// Business type 1 shows, for example, "已付运费: 1000元，平台服务费: 20元" from freightAmount 1000 and
		// serviceAmount 20, in orange.
		if (resp.getFreightBusinessType() == 1) {
			StringBuilder sb = new StringBuilder();
			sb.append("已付运费: ").append(resp.getFreightAmount()).append("元")
			.append("，平台服务费: ").append(resp.getServiceAmount()).append("元");
			ViewUtil.setText(cargoPriceView, sb.toString());
			cargoPriceView.setTextColor(getResources().getColor(R.color.color_F86106));
		} else {
			// Waybill status 5 shows the freight in orange, and status 4 from source 2 shows "paid
			// offline". Any other case shows the freight, or "negotiable freight" when it is empty
			// or "面议", in black.
			if (status == 5) {
				ViewUtil.setText(cargoPriceView, freight);
				cargoPriceView.setTextColor(getResources().getColor(R.color.color_F86106));
			} else if (status == 4 && waybill.getWaybillFrom() == 2) {
				cargoPriceView.setTextColor(getResources().getColor(R.color.color_F86106));
				ViewUtil.setText(cargoPriceView, "已线下支付运费");
			} else {
				if (!TextUtils.isEmpty(waybill.getFreight()) && !"面议".equals(waybill.getFreight())) {
					ViewUtil.setText(cargoPriceView, "" + waybill.getFreight());
				} else {
					ViewUtil.setText(cargoPriceView, "运费面议");
				}
				ViewUtil.setTextViewColor(cargoPriceView, R.color.black);
			}
		}
    }
    
	/**
	 * Sends GET /waybills/driver/{waybillId}/{userId}, the same path as the status update but
	 * without a status. The response reaches onUpdateUI through the handler's default branch.
	 */
	private void loadWaybillDetail() {
		showLoadingDialog();
		new Thread(new Runnable() {
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("GET");
					LogUtil.d("fkh", "getWaybillDetailData: "+"/waybills/driver" + "/" + waybillId + "/" + app.getUserId_2());
					requestInfo.setApiMethod("/waybills/driver" + "/" + waybillId + "/" + app.getUserId_2());

					HttpResourceRequestService requestService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = requestService.requestResource();
					if (responseInfo == null) {
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
					} else {
						requestService.sendHandlerMessage(responseInfo, 0, 0, mHandler);
					}
				} catch (Exception e) {
					LogUtil.d("ExceptionException: " + Log.getStackTraceString(e));
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
				}
			}
		}).start();
	}
	
	/**
	 * On success it returns RESULT_OK with the position added to the launching intent and finishes
	 * directly, skipping onBackEvent and its result code 5. On failure it only shows the server
	 * message.
	 */
	private void handleCancelResponse(String json) {
		BaseResp baseResp = BaseEntityBuilder.getBaseResp(json);
		if (baseResp.getRescode() == ResultCode.PASS_OK.getId()) {
			Toast.makeText(context, "成功取消运单！", Toast.LENGTH_LONG).show();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			Intent intent = getIntent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			String msg = baseResp.getMessage();
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * On PASS_OK the cached waybill list and this waybill's detail are removed from CacheUtils and
	 * the preferences file, so later reads reach the server. A reward dialog appears when the
	 * server grants extra chances, otherwise a toast.
	 */
	private void handleUpdateStatusResponse(String json,final long waybillId,final int status) {
		UpdateWaybillStatusResp updateWaybillStatusResp = EntityBuilder.getUpdateWaybillStatusResp(json); 
		int rescode = updateWaybillStatusResp.getRescode();
		if (rescode == ResultCode.PASS_OK.getId()) {
			this.waybillId=waybillId;
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
			
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillDetailCacheKey(waybillId, app.getUserId_2()));
			if(updateWaybillStatusResp.getPayRewardCount()>0){
				DialogUtils.alert(this, true, "恭喜", "恭喜你完成运单，额外获得"
						+updateWaybillStatusResp.getPayRewardCount()+"次摇红包机会\n"
						+ "是否立即前往？"
						, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityUtils.gotoModel(WaybillDetailActivity.this, DailyGiftActivity.class,null);
							}
						}, null);
			}else{
				Toast.makeText(context, "修改运单车辆状态成功！", Toast.LENGTH_SHORT).show();
			}
			
			waybillCarStatus=status;
			// The new status text shows at once, computed with source 2, before the reload redraws
			// it from server data.
			waybillStatusView.setText(WaybillRunningStatus.getWayBillDetailState(2, 0, this.waybillStatus, waybillCarStatus));
			onWaybillChanged();
		} else if (rescode == 2103) {
			Toast.makeText(context, "运单车辆状态错误！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, updateWaybillStatusResp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
