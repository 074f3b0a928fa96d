/*
 * Shows one cargo offer to a driver and runs the grab, pay and refund flow for it. Cargo fields
 * arrive as intent extras in initExtras and are drawn by initViews; when waybillFrom is 1 they are
 * then refreshed from a server fetch bound in bindCargoDetail. A grab in qCargo first gets a
 * location fix, reports it through JT808Service and then posts the request; updateQCargoResult
 * folds the reply into isRush and waybillCarId, and the flow may go on to payOrder. Pay and refund
 * screens report back through onActivityResult, and onBackEvent hands isRush, cargoId and
 * waybillCarStatus back to the caller. Static wrapper methods let the anonymous callbacks reach
 * private members.
 */
package com.belvaro.driver.ui.cargo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.support.ad.activity.FkhCSJAdBannerActivity;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.NearbyMileageActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.resp.CargoDetailResp;
import com.belvaro.driver.resp.CommonIdResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.api.cargo.GetCargoDetailServices;
import com.belvaro.driver.service.api.cargo.QCargoServices;
import com.belvaro.driver.ui.qcargo.QHistoryActivity;
import com.belvaro.driver.ui.waybill.RefundWaybillActivity;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.driver.utils.DBContainer;
import com.belvaro.jtt808.LocationType;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.paylib.ui.PayResultActivity;
import com.belvaro.paylib.ui.pay.PayOrderActivity;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the offer dialog's finish callback, so a price typed into CargoOfferDialog is sent as
 * the offer parameter of a grab request.
 */
public class CargoDetailActivity extends FkhCSJAdBannerActivity implements CargoOfferDialog.OnOfferFinishListener {
	
	/**
	 * Extra key read into allowFreightDeptInfo; a true value blocks opening the shipper detail
	 * screen from this page.
	 */
	public static final String KEY_DISALLOWED_FREIGHTDEPT_INFO_FLAG = "key_allow_freightdept_info_flag";

	/**
	 * The same text is used literally as the fragment tag and as the saved-state key under which
	 * the offer dialog is stored and restored.
	 */
	public static final String OFFER_DIALOG_TAG = "CargoOfferDialog";

	public static final int RESULT_CODE_MAX_RETRY = 10;
	
	public static final int REQUEST_CODE_PAY_RESULT = 12;
	
	/**
	 * Values of waybillStatus: 0 labels the pay button for paying, 1 labels it for refund and
	 * hides the grab button, any other value hides both buttons.
	 */
	public static final int WAYBILL_STATUS_WAIT_PAY = 0;
	public static final int WAYBILL_STATUS_PAID = 1;
	public static final int WAYBILL_STATUS_OTHER = 2;
	
	@ViewResource("adContainer")
	public FrameLayout adContainer;
	
	/**
	 * Handed to setResult by onBackEvent; becomes RESULT_OK after a successful grab and 1 after a
	 * successful payment.
	 */
	public int resultCode = RESULT_CANCELED;
	/**
	 * 货源ID
	 */
	public long cargoId;
	/**
	 * Nonzero once the cargo is grabbed; initViews then disables the grab button, and
	 * btnQCargoOnClickListener sends no new request for waybillFrom other than 1.
	 */
	public int isRush;
	public String startCity, endCity;
	public long freightDeptId;
	public String freight;// 拟定价格
	public String cargoWeight;// 货物重量
	public String cargoType;// 货物类型
	public String carLength;// 车长类型
	public String carType;// 车辆类型
	public String cargoDesc;// 补充描述
	public String loadTime;// 装货时间
	public String mileage;// 里程
	public String backupMobileNo, contactMobileNo, contactDeptName, contactName;// 货源联系方式
	public String startPoint, endPoint;// 起点，终点详细地址
	public String contactDeptAddr; // 联系人地址
	public String projectName;// 项目名称

	// 线路信息
	@ViewResource(value = "view_cargo_city_layout")
	public CargoCityLayout cargoCityLayout;
	@ViewResource(value = "tv_car_length")
	public TextView carLengthText;
	@ViewResource(value = "tv_car_type")
	public TextView carTypeText;
	@ViewResource(value = "tv_freight")
	public TextView freightText;
	@ViewResource(value = "tv_cargo_desc")
	public TextView cargoDescText;
	@ViewResource(value = "tv_cargo_type")
	public TextView cargoTypeText;
	@ViewResource(value = "tv_cargo_weight")
	public TextView cargoWeightText;
	@ViewResource(value = "tv_mileage")
	public TextView mileageText;
	@ViewResource(value = "tv_loadtime")
	public TextView loadTimeText;
	@ViewResource(value = "tv_freightdept_name")
	public TextView freightDeptNameText;
	@ViewResource(value = "tv_freightdept_info")
	public TextView freightDeptInfoText;
	@ViewResource(value = "btn_pay")
	public Button payButton;
	@ViewResource(value = "btn_q_cargo")
	public Button qCargoButton;
	@ViewResource("ll_info_layout")
	public LinearLayout infoLayout;// 线路信息布局
	@ViewResource("iv_info_layout_expand")
	public ImageView infoLayoutExpandIcon;// 展开收缩按钮
	@ViewResource("iv_freightdept_icon")
	public ImageView freightDeptIconView;
	@ViewResource("iv_freightdept_im")
	public View freightDeptImView;
	
	@ViewResource("ll_cargo_project_name")
	public View cargoProjectNameLayout;
	@ViewResource("img_more")
	public View moreImageView;
	@ViewResource(value = "tv_call")
	public TextView callTextView;
	
	@ViewResource("tv_cargo_project_name")
	public TextView cargoProjectNameText;//项目名称
	
	/**
	 * Points at the live instance from onCreate to onDestroy.
	 */
	public static CargoDetailActivity activity;

	public long freightDeptTurnover;// 货主交易量
	public long freightDeptSendCount;// 货主发货量
	public String freightDeptIcon;// 货主头像
	
	@ViewResource("bottomlay")//底部按钮
	public View bottomLayout;
	
	public int waybillCarStatus = 0;// 随结果码返回;0:未操作；10：已支付信息费；11：已申请退款

	/**
	 * 1 selects the server-fetched detail and the offer dialog; 2 asks after a successful grab
	 * whether to pay now.
	 */
	public int waybillFrom;
	/**
	 * 为true时不允许查看货主基本信息
	 */
	public boolean allowFreightDeptInfo = false;

	/**
	 * Null or empty means not grabbed yet, so paying must grab first; filled from a positive extra
	 * or from the grab reply.
	 */
	public String waybillCarId;//司机抢单之后生成的Id
	/**
	 * In bindCargoDetail a value above 0 counts as paid and hides the grab button.
	 */
	public float payAmount;// 实付金额

	public int waybillStatus = WAYBILL_STATUS_WAIT_PAY;
	
	/**
	 * Replaced by a restored fragment in onCreate when one was saved; its finish listener is
	 * reattached there either way.
	 */
	public CargoOfferDialog offerDialog;
	
	@OnClickEvent(value = "btn_back")
	public void btnBackOnClickListener(View v) {// 返回
		// A true result from RepeatClickUtils.check drops the click; every click handler in this
		// class starts with this guard.
		if (RepeatClickUtils.check()) {
			return;
		}
		onBackEvent();
	}

	@OnClickEvent(value = "iv_freightdept_call")
	public void btnCallFreightdeptClick(View v) {// 打电话
		if (RepeatClickUtils.check()) {
			return;
		}
		callFreightDept();
	}
	
	@OnClickEvent(value = "btn_pay")
	public void btnGoPay(View v) {// 扣钱
		if (RepeatClickUtils.check()) {
			return;
		}
		//点击可退款
		if(waybillStatus == WAYBILL_STATUS_PAID){
			//跳转退款页面
			Bundle mBundle = new Bundle();
			// Long.valueOf throws on null or non-numeric text; the exception is swallowed so the
			// id stays 0 and the toast branch below runs, e.g. a null waybillCarId gives 0.
			long _waybillCarId = 0;
			try {
				_waybillCarId = Long.valueOf(waybillCarId);
			} catch (Exception e) {}
			if (_waybillCarId <= 0) {
				toast("获取运单id失败！");
				return;
			}
			// The refund screen receives cargoId under the waybillId key.
			mBundle.putLong("waybillId", cargoId);
			mBundle.putLong("waybillCarId", _waybillCarId);
			mBundle.putFloat("payAmount", payAmount);
			Intent intent = new Intent(context, RefundWaybillActivity.class);
			intent.putExtras(mBundle);
			// Request code 1 comes back to onActivityResult, where an OK result sets
			// waybillCarStatus to 11.
			startActivityForResult(intent, 1);
		}else if (waybillStatus == WAYBILL_STATUS_WAIT_PAY) {
			// With no waybill id yet, grab with refresh set so the reply is meant to go through
			// processQCargoResult, which continues to payOrder on success.
			if (StringUtils.isEmpty(waybillCarId)) {
				qCargo(true, null);
			}else{
				payOrder();
			}
		}
	}
	 
	@OnClickEvent(value = "btn_q_cargo")
	public void btnQCargoOnClickListener(View v) {// 抢货
		if (RepeatClickUtils.check()) {
			return;
		}
		
		// For waybillFrom 1 the grab goes through the offer dialog, whose finish callback calls
		// qCargo with the entered price.
		if (waybillFrom == 1) {
			offerDialog.showDialog(getSupportFragmentManager(), "CargoOfferDialog");
		}else{
			// Sends a grab only when neither an id nor the rush flag says it is already grabbed;
			// the analytics event fires either way.
			if (StringUtils.isEmpty(waybillCarId) && isRush == 0) {
				qCargo(false, null);
			}
			TCAgent.onEvent(app, "货源抢单");
		}
	}
	
	@OnClickEvent(value = "btn_recalculate")
	public void btnReCalculateClick(View v){
		if (RepeatClickUtils.check()) {
			return;
		}
		Bundle mBundle = new Bundle();
		mBundle.putString("startCity",startCity);
		mBundle.putString("endCity",endCity);
		ActivityUtils.gotoModel(context, NearbyMileageActivity.class,mBundle);
	}
	
	@OnClickEvent(value = "iv_info_layout_expand")
	public void onExpandButtonClick(View v) {
		if (RepeatClickUtils.check()) {
			return;
		}
		// The icon shows the action the next tap will take: open when the layout is hidden, close
		// when shown.
		boolean collapseFlag = (infoLayout.getVisibility() == View.VISIBLE);
		if (collapseFlag) {
			infoLayout.setVisibility(View.GONE);
			infoLayoutExpandIcon.setImageResource(R.drawable.icon_line_open);
		} else {
			infoLayout.setVisibility(View.VISIBLE);
			infoLayoutExpandIcon.setImageResource(R.drawable.icon_line_close);
		}
	}

	@OnClickEvent(value = "ll_freightdept_detail")
	public void onFreightdeptDetailClick(View v) {
		if (RepeatClickUtils.check()) {
			return;
		}
		// 点击查看货主详情
		if (waybillFrom == 1 || allowFreightDeptInfo) {
			// Blocked for waybillFrom 1 or when the extra flag is true.
			return;
		}
		
		showCargoDetail();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.activity_cargodetail);
		activity = this;
		//初始化
		onInit();
		// Binds the ViewResource fields and OnClickEvent handlers, so initViews, which uses those
		// fields, must run after this.
		ViewInjector.inject(this);
		
		// 加载货源信息
		initExtras();
		initViews();
		// On recreation the dialog stored by onSaveInstanceState replaces the fresh one that
		// initViews just created, so a dialog that was showing keeps working.
		if (savedInstanceState != null) {
			offerDialog = (CargoOfferDialog) getSupportFragmentManager().getFragment(savedInstanceState, "CargoOfferDialog");
		}
		if (offerDialog == null) {
			offerDialog = new CargoOfferDialog();
		}
		// Set after either path, so the restored or the new dialog reports its offer to this
		// instance.
		offerDialog.setOnOfferFinishListener(this);
		
		loadAd(false);
	}

	
	@Override
	public String getAdCodeId() {
		return "YOUR_AD_CODE_ID";
	}
	
	@Override
	public ViewGroup getAdContainer() {
		return adContainer;
	}
	
	@Override
	public void onDestroy() {
		// Cleared only while it still refers to this instance, so a newer instance set by its own
		// onCreate is not wiped.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onUpdateUI(Object data, boolean needUpdateNetState) {
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Only a fragment attached to the manager can be stored with putFragment, hence the
		// isAdded check.
		if (offerDialog != null && offerDialog.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "CargoOfferDialog", offerDialog);
		}
	}
	
	private void initExtras() {
		// Extras must be present; a missing Bundle would make the first getLong fail. Missing
		// numeric keys read as 0 and missing strings as null.
		Bundle extras = getIntent().getExtras();

		cargoId = extras.getLong("cargoId");

		isRush = extras.getInt("isRush");
		backupMobileNo = extras.getString("backupMobileNo");
		contactMobileNo = extras.getString("contactMobileNo");
		contactDeptName = extras.getString("contactDeptName");
		contactName = extras.getString("contactName");
		freightDeptId = extras.getLong("freightDeptId");

		startCity = extras.getString("start_city");
		endCity = extras.getString("end_city");
		startPoint = extras.getString("start_point");
		endPoint = extras.getString("end_point");
		cargoType = extras.getString("cargo_type");
		cargoWeight = extras.getString("cargo_weight");
		freight = extras.getString("freight");
		carLength = extras.getString("car_length");
		carType = extras.getString("car_type");
		cargoDesc = extras.getString("cargo_desc");
		loadTime = extras.getString("load_time");
		mileage = extras.getString("mileage");
		contactDeptAddr = extras.getString("contactDeptAddr");
		
		waybillStatus = extras.getInt("waybillStatus");
		payAmount = extras.getFloat("payAmount");
		
		allowFreightDeptInfo = extras.getBoolean(KEY_DISALLOWED_FREIGHTDEPT_INFO_FLAG);
		
		// A missing or non-positive id leaves waybillCarId null, which the rest of the class reads
		// as not grabbed.
		long cargoCarIdL = extras.getLong("waybillCarId");
		if (cargoCarIdL>0) {
			waybillCarId = String.valueOf(cargoCarIdL);
		}
		freightDeptIcon = extras.getString("freightDeptIcon");
		freightDeptSendCount = extras.getLong("freightDeptSendCount");
		freightDeptTurnover = extras.getLong("freightDeptTurnover");
		projectName = extras.getString("projectName");
		waybillFrom = extras.getInt("waybillFrom");
	}

	public void callFreightDept() {
		// Both numbers open a picker whose PhoneCallListener records the chosen one; a single
		// number is dialled at once and recorded; with none nothing happens. Each calling branch
		// first saves freightDeptId against the user.
		boolean contactMobileNoB =StringUtils.isNotEmpty(contactMobileNo);
		boolean backupMobileNoB = StringUtils.isNotEmpty(backupMobileNo);
		if(contactMobileNoB && backupMobileNoB){
			//保存对方的id进行打电话
			CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
			PhoneCallListDialog callDialog = new PhoneCallListDialog(getActivity());
			callDialog.setOnCallPhone(new PhoneCallListener());
			callDialog.updatePhone1(contactMobileNo);
			callDialog.updatePhone2(backupMobileNo);
			callDialog.show();
		}else if(contactMobileNoB){
			CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
			CallActivity.makeCall(this, contactMobileNo);
			DBContainer.saveDbCalledMobil(getActivity(), app.getUserId_2(), contactMobileNo);
			// Selected state marks that a number has been called.
			callTextView.setSelected(true);
		}else if(backupMobileNoB){
			CommonUtils.saveCall(context, app.getUserId_2(), freightDeptId);
			CallActivity.makeCall(this, backupMobileNo);
			DBContainer.saveDbCalledMobil(getActivity(), app.getUserId_2(), backupMobileNo);
			callTextView.setSelected(true);
		}
	}
	
	@Override
	public void initViews() {
		
		if(app.isTestUser()){
			freightDeptImView.setVisibility(View.GONE);
		}else{
			freightDeptImView.setVisibility(View.GONE);//隐藏界面IM
		}
		
		// Disabled with no numbers; enabled and selected when either number is already in the
		// called-number record; otherwise the layout state is kept.
		if (TextUtils.isEmpty(contactMobileNo) && TextUtils.isEmpty(backupMobileNo)) {
			callTextView.setEnabled(false);
		} else if (!TextUtils.isEmpty(contactMobileNo) && DBContainer.getDbCalledMobil(this, app.getUserId_2(), contactMobileNo) != null) {
			callTextView.setEnabled(true);
			callTextView.setSelected(true);
		} else if (!TextUtils.isEmpty(backupMobileNo) && DBContainer.getDbCalledMobil(this, app.getUserId_2(), backupMobileNo) != null) {
			callTextView.setEnabled(true);
			callTextView.setSelected(true);
		}

		cargoCityLayout.setStartCity(startCity);
		cargoCityLayout.setEndCity(endCity);

		cargoCityLayout.setStartDetailedAddr(startPoint);
		cargoCityLayout.setEndDetailedAddr(endPoint);
		cargoDescText.setText(cargoDesc);
		cargoTypeText.setText(cargoType);
		carLengthText.setText(carLength);
		
		// These run after cargoTypeText was set, so the label shows the raw value while the field
		// becomes 不详 for payOrder and showCargoDetail.
		if (StringUtils.isEmpty(cargoType) || "不详".equals(cargoType)) {
			cargoType = "不详";
		}
		if (StringUtils.isEmpty(cargoWeight) || "不详".equals(cargoWeight)) {
			cargoWeight = "不详";
		}
		if (StringUtils.isEmpty(freight) || "面议".equals(freight)) {
			freight = "面议";
		}
		carTypeText.setText(carType);
		cargoWeightText.setText(cargoWeight);
		freightText.setText(freight);

		// Shown only when known and the cities differ, e.g. mileage 120 between two cities gives
		// 约120; same start and end gives 未知距离.
		if(StringUtils.isNotEmpty(mileage) && startCity != null && !startCity.equals(endCity)){
			mileageText.setText("约"+mileage);
		}else{
			mileageText.setText("未知距离");
		}
        
		
		if(StringUtils.isNotEmpty(loadTime)){
			loadTimeText.setText(loadTime);
		}
	
		freightDeptNameText.setText(contactDeptName);
		new ImageDownLoader(this).setImageView(freightDeptIconView, freightDeptIcon, R.drawable.user_avatar_square, false);

		if (waybillStatus == WAYBILL_STATUS_WAIT_PAY) {
			payButton.setText("付信息费");
		} else if (waybillStatus == WAYBILL_STATUS_PAID) {
			payButton.setText("我要退款");
			qCargoButton.setVisibility(View.GONE);
		} else {
			payButton.setVisibility(View.GONE);
			qCargoButton.setVisibility(View.GONE);
		}
		
		//显示抢单 已经被抢
		if (StringUtils.isNotEmpty(waybillCarId) || isRush != 0) {
			showCargoBelongSelf();
		}
		
		StringBuilder infoBuilder = new StringBuilder();
		infoBuilder.setLength(0);
		freightDeptInfoText.setText(
				infoBuilder.append("交易量:")
				.append(freightDeptTurnover)
				.append(" / 发货量:")
				.append(freightDeptSendCount).toString());
		
		offerDialog = new CargoOfferDialog();
		// waybillFrom 1 hides the more icon and fetches from the server; other values keep the
		// extras, hiding the icon only when the break_cycle extra is present.
		switch (waybillFrom) {
		case 1:
			setVisibility(moreImageView, View.GONE);
			getTmsCargoDetail();
			break;
		default:
			if (getIntent().hasExtra("break_cycle")) {
				setVisibility(moreImageView, View.GONE);
			}
			onFetchEmpty();
			break;
		}
	}

	public void getTmsCargoDetail() {
		
		// The activity is passed to HttpClient; success binds the reply, cancel leaves through
		// onBackEvent, and an error offers a retry dialog that calls this method again.
		HttpClient.sendRequest(this, new HttpServicesHolder<GetCargoDetailServices, CargoDetailResp>(){

			@Override
			public Observable<CargoDetailResp> getHttpObservable(GetCargoDetailServices iServices) {
				return iServices.getCargoDetail(getCargoId(CargoDetailActivity.this), getAppForServices(CargoDetailActivity.this).getUserId_2());
			}
		}, new BaseHttpObserver<CargoDetailResp>(){


			@Override
			public void onNext(CargoDetailResp t) {
				bindCargoDetailFor(CargoDetailActivity.this, t);
			}
			
			@Override
			public void onCancel() {
				CargoDetailActivity.this.onBackEvent();
			}
			
			@Override
			public void onError(String message) {
				showFetchFailedDialogFor(CargoDetailActivity.this, message);
			}
		});
		
	}
	
	/**
	 * These static accessors let the anonymous request classes read the application and cargo id
	 * of a given instance.
	 */
	public static CommonBaseApplication getAppForServices(CargoDetailActivity activity){
		return activity.app;
	}
	
	public static CommonBaseApplication getAppInstance(CargoDetailActivity activity){
		return activity.app;
	}
	
	public static CommonBaseApplication getApp(CargoDetailActivity activity){
		return activity.app;
	}
	
	public static long getCargoId(CargoDetailActivity activity){
		return activity.cargoId;
	}
	
	public static void bindCargoDetailFor(CargoDetailActivity activity, CargoDetailResp cargoDetailResp){
		activity.bindCargoDetail(cargoDetailResp);
	}
	
	public static void showFetchFailedDialogFor(CargoDetailActivity activity, String message){
		activity.showFetchFailedDialog(message);
	}
	
	@Override
	public void onOfferFinish(String offer) {
		qCargo(false, offer);
	}
	
	public void qCargo(final boolean refresh, final String offer) {
		showLoadingDialog();
		// A loading dialog covers the whole grab; a failed or null fix only dismisses it, with no
		// request and no message.
		BDLocationService.startLocation(CargoDetailActivity.this,
				new ILocationResultListener() {

					@Override
					public void onLocationFinished(LocationHolder locationHolder) {
						if (null == locationHolder || !locationHolder.isLocationSuccess()) {
							CargoDetailActivity.this.dismissLoadingDialog();
							return;
						}
						// Converted before use so the request parameters and the JT808 report
						// carry the same coordinates.
						LatLngConvert.locationToBd0911(locationHolder);
						final Map<String, Object> params = new HashMap<String, Object>();
						params.put("lng",
								locationHolder.getLongitude()); // 经纬度
						params.put("lat", locationHolder.getLatitude());
						params.put("locality", locationHolder.getAddress());
						// The grab location is reported before the request, whatever the request's
						// outcome.
						sendLocationFor(CargoDetailActivity.this, locationHolder.getLatitude(),
								locationHolder.getLongitude(),
								LocationType.APPLY_CARGO);
						// The offer is added only for a valid string, so a plain grab from
						// btnQCargoOnClickListener sends none.
						if(com.belvaro.common.utils.CommonUtils.isStringValid(offer))
							params.put("offer", offer);
						// refresh is passed to sendRequest along with a null first argument.
						HttpClient.sendRequest(null, refresh, new HttpServicesHolder<QCargoServices, CommonIdResp>(){

							@Override
							public Observable<CommonIdResp> getHttpObservable(QCargoServices iServices) {
								return iServices.qCargo(CargoDetailActivity.getCargoId(CargoDetailActivity.this), CargoDetailActivity.getApp(CargoDetailActivity.this).getUserId_2(), params);
							}
						}, new BaseHttpObserver<CommonIdResp>(){

			                   
							@Override
							public void onNext(CommonIdResp t) {
								// The observer's isRefresh flag picks the path:
								// processQCargoResult continues to payment, handleQCargoResponse
								// shows the success dialog or result page.
								if (isRefresh) {
									processQCargoResultFor(CargoDetailActivity.this, t);
								}else{
									handleQCargoResponseFor(CargoDetailActivity.this, t);
								}
							}
							
							@Override
							public void onCompleted() {
								super.onCompleted();
								// Dismissed on completion, after onNext has handled the reply.
								CargoDetailActivity.this.dismissLoadingDialog();
							}
						});
						
					}

				});

	}
	public static void handleQCargoResponseFor(CargoDetailActivity activity, CommonIdResp commonIdResp){
		activity.handleQCargoResponse(commonIdResp);
	}
	
	public static void sendLocationFor(CargoDetailActivity activity, double latitude, double longtitude, LocationType locationType){
		activity.sendLocation2(latitude, longtitude, locationType);
	}
	
	/**
	 * 展示货源详细信息
	 */
	public void showCargoDetail() {
		// Copies the current fields into the extras the shipper's cargo list screen reads; the
		// shipper id goes under freightId.
		Bundle mBundle = new Bundle();
		mBundle.putLong("cargoId", cargoId);
		mBundle.putInt("isRush", isRush);
		mBundle.putString("start_city", startCity);
		mBundle.putString("end_city", endCity);
		mBundle.putString("cargo_type", cargoType);
		mBundle.putString("cargo_weight", cargoWeight);
		mBundle.putString("freight", freight);
		mBundle.putString("car_length", carLength);
		mBundle.putString("car_type", carType);
		mBundle.putString("cargo_desc", cargoDesc);
		if (loadTime != null)
			mBundle.putString("load_time", loadTime);
		// A unit is appended only when missing, e.g. 120 becomes 120公里 while 3.5公里 or 800米 pass
		// unchanged.
		if (StringUtils.isNotEmpty(mileage)) {
			if(mileage.endsWith("米") || mileage.endsWith("公里")){
				mBundle.putString("mileage", mileage);
			}else{
				mBundle.putString("mileage", mileage + "公里");
			}
		}
		mBundle.putString("contactMobileNo", contactMobileNo);
		mBundle.putString("backupMobileNo", backupMobileNo);
		mBundle.putString("contactDeptName", contactDeptName);
		mBundle.putString("contactName", contactName);
		mBundle.putString("contactDeptAddr", contactDeptAddr);
		mBundle.putLong("freightId", freightDeptId);

		Intent intent = new Intent();
		intent.setClassName(context, FreightDeptCargoListActivity.class.getName());
		intent.putExtras(mBundle);
		startActivityForResult(intent, 1);
	}

	public static void processQCargoResultFor(CargoDetailActivity activity, CommonIdResp commonIdResponse){
		activity.processQCargoResult(commonIdResponse);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result disables the pay button; request code 0 is payment, which reports the pay
		// location, sets status 10 and result code 1, then closes the page.
		if (RESULT_OK == resultCode) {
			payButton.setEnabled(false);
			if (requestCode == 0){
				//支付成功，发送定位信息
				sendPayLocation();
				waybillCarStatus = 10;
				setResultCode(1);
				finish();
			}else if (requestCode == 1) {
				//申请退款
				waybillCarStatus = 11;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackEvent() {
		Bundle mBundle = new Bundle();
		mBundle.putInt("isRush", isRush);
		mBundle.putLong("cargoId", cargoId);
		// waybillCarStatus is added only for a positive cargoId and a positive status, so 0
		// (untouched) is never sent back.
		if(cargoId>0){
			if(waybillCarStatus>0){
				mBundle.putInt("waybillCarStatus", waybillCarStatus);
			}
		}
		// The launching intent is reused, so the caller gets its original extras with these values
		// put over them.
		Intent intent = getIntent();
		intent.putExtras(mBundle);
		setResult(resultCode, intent);
		finish();
	}
	
	/**
	 * On success logs the grab, sets isRush, clears the cargo detail and cargo list cache keys for
	 * this user, stores the new waybill id and disables the grab button; 20071 only takes the id;
	 * any other code shows the server message. Returns the same reply.
	 */
	public CommonIdResp updateQCargoResult(CommonIdResp commonIdResponse){
		int rescode = commonIdResponse.getRescode();
		if(rescode == ResultCode.PASS_OK.getId()){//抢单成功
			//记录-货源详情-报价
			logQCargoCount();
			isRush = 1;//已抢单
			CacheUtils.removeAll(CacheCleanerHelper.getCargosDetailCacheKey(cargoId, app.getUserId_2()));
			// Each key is cleared from both CacheUtils and the shared prefs file so neither store
			// serves the pre-grab data.
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getCargosDetailCacheKey(cargoId, app.getUserId_2()));
			CacheUtils.removeAll(CacheCleanerHelper.getCargosListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getCargosListCacheKey(app.getUserId_2()));
			waybillCarId = commonIdResponse.getId();
			showCargoBelongSelf();
		} else if(rescode == 20071){//您已经抢到该货源
			waybillCarId = commonIdResponse.getId();
		} else {
			Toast.makeText(context, commonIdResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return commonIdResponse;
	}

	private void processQCargoResult(CommonIdResp commonIdResponse) {
		CommonIdResp commonIdResp = updateQCargoResult(commonIdResponse);
		int rescode = commonIdResp.getRescode();
		// With no id, success codes still cannot pay, so the user is told; other codes were
		// already toasted by updateQCargoResult.
		if (StringUtils.isEmpty(waybillCarId)) {
			if(rescode == 20071 || rescode == ResultCode.PASS_OK.getId()){
				toast("获取运单id失败！");
			}
			return;
		}
		if(rescode == ResultCode.PASS_OK.getId() || rescode == 20071){//抢单成功 或者已经抢到该货源
			payOrder();
		}
	}

	private void payOrder() {
		// Only the wait-pay state opens the pay screen; request code 0 lets onActivityResult
		// finish the flow after payment.
		if (waybillStatus == WAYBILL_STATUS_WAIT_PAY) {
			PayInfoBean payInfo = new PayInfoBean(
					1, startCity, endCity,
					freight, cargoWeight, cargoType, waybillCarId, contactDeptName,
					contactMobileNo, backupMobileNo, contactDeptAddr, contactName,
                    "查看抢货历史", QHistoryActivity.class.getName());
			Intent payIntent = new Intent(context, PayOrderActivity.class);
			payIntent.putExtra("orderType", 1);
			payIntent.putExtra("data", payInfo);
			startActivityForResult(payIntent, 0);
		}
	}
	
	/**
	 * 打点记录抢货的数量
	 */
	private void logQCargoCount() {
		LogWaybillIdRequest logWaybillRequest = new LogWaybillIdRequest();
		logWaybillRequest.setUserId(String.valueOf(app.getUserId_2()));
		// Gives e.g. Android11 on a device whose release string is 11.
		logWaybillRequest.setOs("Android" + Build.VERSION.RELEASE);
		logWaybillRequest.setWaybillId(String.valueOf(cargoId));
		FkhLog.logQCargosCount(JSONBuilder.getLogWaybillIdJson(logWaybillRequest));
	}

	/**
	 * 发送支付信息费时的定位信息
	 */
	private void sendPayLocation(){
		LogUtil.d("sendPayLocation 发送支付信息费定位信息");
		// Failed fixes are dropped silently; a successful one is reported with the PAY_CARGO type.
		BDLocationService.startLocation(this, new ILocationResultListener() {

			@Override
			public void onLocationFinished(LocationHolder locationHolder) {
				if(null != locationHolder && locationHolder.isLocationSuccess()){
					LatLngConvert.locationToBd0911(locationHolder);
					sendLocationFor(CargoDetailActivity.this, locationHolder.getLatitude(), locationHolder.getLongitude(), LocationType.PAY_CARGO);
				}
			}
		});
	}
	/**
	 * 抢货成功后跳转到结果页
	 */
	private void gotoPayResult(){
		Bundle mBundle = new Bundle();
		mBundle.putString("key_pay_result_class", QHistoryActivity.class.getName());
		mBundle.putString("key_pay_result_title", "查看抢货历史");
		mBundle.putString("key_pay_result_content", "报价成功");
		Bundle indexBundle = new Bundle();
		indexBundle.putInt("showIndex", 1);
		mBundle.putBundle("key_pay_result_bundle", indexBundle);
		// The result screen is started first, then onBackEvent closes this page and hands the grab
		// state to the caller.
		ActivityUtils.gotoModel(this, PayResultActivity.class, mBundle);
		onBackEvent();
	}
	
	/**
	 * 显示抢单 已经被抢
	 */
	private void showCargoBelongSelf(){
		// Disabled so a grabbed cargo cannot be grabbed again from this page.
		qCargoButton.setText(R.string.cargo_belong_self);
		qCargoButton.setEnabled(false);
	}
	
	public void setResultCode(int resultCode) {
		// Kept in the field and set at once, so both a direct finish and onBackEvent return the
		// same code.
		this.resultCode = resultCode;
		setResult(resultCode);
	}
	
	private void handleQCargoResponse(CommonIdResp commonIdResponse) {
		CommonIdResp commonIdResp = updateQCargoResult(commonIdResponse);
		int rescode = commonIdResp.getRescode();
		// Only a full success reacts: waybillFrom 2 asks whether to pay now and 1 opens the result
		// page; 20071 updates the id silently.
		if(rescode == ResultCode.PASS_OK.getId()){
			setResultCode(RESULT_OK);
			if (waybillFrom == 2) {
				DialogUtils.alert(this, true, "恭喜你，抢到该货源啦～", "是否支付信息费？", "付信息费", "取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						payOrderFor(CargoDetailActivity.this);
					}
				}, null);
			}else if (waybillFrom == 1) {
				gotoPayResult();
			}
		}
			
		
	}

	/**
	 * 添加字体大小依次减小效果
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	private void setDashedSpanText(String src, TextView target) {
		// Splits on dashes, puts each segment on its own line and shrinks segment i by
		// SPAN_SCALE_FACTOR to the power i; for A-B-C, B gets 0.85 and C about 0.7225.
		if (StringUtils.isEmpty(src)) {
			target.setText("");
			return;
		}
		String strs[] = src.split("-");
		if (strs == null || strs.length == 0) {
			target.setText(src);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : strs) {
			sb.append(s).append("\n");
		}
		// Drops the trailing newline added after the last segment.
		sb.setLength(sb.length()-1);
		SpannableString ss = new SpannableString(sb.toString());
		int currLength = 0;
		float ratio = 0;
		for (int i = 0; i < strs.length; i++) {
			if (i >= 1) {
				ratio = (float) Math.pow(SPAN_SCALE_FACTOR, i);
				ss.setSpan(new RelativeSizeSpan(ratio), currLength, currLength+strs[i].length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			// Advances past the segment and its newline to the start of the next one.
			currLength += strs[i].length()+1;//用于表示起始位置
		}
	}
	
	public static final float SPAN_SCALE_FACTOR = 0.85f;

	public static void payOrderFor(CargoDetailActivity activity){
		activity.payOrder();
	}
	
	private void showFetchFailedDialog(String message) {
		// Retry refetches through getTmsCargoDetail; the other button leaves the page through
		// onBackEvent.
		DialogUtils.alert(this, true, "获取失败", message+"\n是否重试？",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getTmsCargoDetail();
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackEvent();
					}
				});
	}
	
	private void bindCargoDetail(CargoDetailResp resp) {
		// An empty reply is handled like a failed fetch, with the same retry dialog.
		if (resp == null) {
			showFetchFailedDialog("没有获取到信息");
			return;
		}
		if (resp.getWaybill() != null) {
			// The shipper's name overwrites the turnover and send-count text set by initViews.
			setText(freightDeptInfoText, resp.getWaybill().getShipperName());
			setText(freightDeptNameText, resp.getWaybill().getShipperCompanyName());
			contactMobileNo = resp.getWaybill().getShipperMobileNo();
			if (TextUtils.isEmpty(contactMobileNo)) {
				callTextView.setEnabled(false);
			} else if (DBContainer.getDbCalledMobil(CargoDetailActivity.this, app.getUserId_2(), contactMobileNo) != null) {
				callTextView.setEnabled(true);
				callTextView.setSelected(true);
			}
			// Cleared so callFreightDept uses only the shipper number from the reply.
			backupMobileNo = null;
			if (resp.getWaybill().getWaybillFrom() == 1) {
				cargoProjectNameLayout.setVisibility(View.VISIBLE);
			}
			setText(cargoProjectNameText, projectName);
			
			//单按钮处理
			payButton.setVisibility(View.GONE);//始终不显示
			// An existing waybill id means an offer was already made: paid cargo hides the grab
			// button, unpaid cargo lets the driver quote again.
			if (com.belvaro.common.utils.CommonUtils.isStringValid(waybillCarId)) {
				//已经报过价格
				if (payAmount > 0) {
					//已经支付
					qCargoButton.setVisibility(View.GONE);
				} else {
					qCargoButton.setText("报价");
					qCargoButton.setEnabled(true);
				}
				
			}
			
			//如果两个按钮都是gone，则隐藏底部布局
			bottomLayout.setVisibility(payButton.getVisibility() != View.GONE || qCargoButton.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
			
		}
	}

	private void onFetchEmpty () {}


	private void sendLocation2(double lat, double lng, LocationType locationType){
		// Logs the point, then sends it through JT808Service with the type's code.
		LoggerCapture.saveLocation("CargoDetailActivity 上传关键点 sendLocation: " + lat + ": " + lng + ": " + locationType);
		JT808Service.getInstance(this).sendLocation(lat, lng, locationType.getCode());
	}

	/**
	 * Records the number picked in the two-number dialog and marks the call button as used.
	 */
	public class PhoneCallListener implements PhoneCallListDialog.OnPhoneCallListener {

		@Override
		public void onCallPhone(String phone) {
			DBContainer.saveDbCalledMobil(getActivityContext(CargoDetailActivity.this),
					getAppInstance(CargoDetailActivity.this).getUserId_2(),phone);
			callTextView.setSelected(true);
		}

	}

	
	/**
	 * Static accessor used by PhoneCallListener to get the activity for the called-number record.
	 */
	public static CommonAbstractBaseActivity getActivityContext(CargoDetailActivity activity){
		return activity.getActivity();
	}

}
