/*
 * Shows the driver's current in-transit waybill, or a scan-to-bill layout when the driver is
 * logged out or has no such waybill. onResume, pull-to-refresh and a status-changed broadcast all
 * lead to getCurrentTransportDetail. It stores the server response in currentBillResp and passes
 * it to bindCurrentBill, which sets waybill and waybillCar, caches the car status and hands the
 * response to the shipper or freight-dept helper. The navigation, QR code, call and copy handlers
 * read those same fields and return early while they are null. The broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, which also clears the cached waybill
 * state.
 */
package com.belvaro.driver.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnotia.support.ui.fragment.BaseFragment;
import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.ViewltineraryConditionActivity;
import com.belvaro.common.utils.ReceiverUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.presenter.MyInfoFragmentPresenter;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.driver.ui.transport.TransportDetailQrcodeActivity;
import com.belvaro.driver.ui.waybill.running.RunningWaybillFreightDeptHelper;
import com.belvaro.driver.ui.waybill.running.RunningWaybillShipperHelper;
import com.belvaro.driver.ui.waybill.utils.WaybillUtils;
import com.belvaro.driver.utils.AppUtils;
import com.belvaro.driver.utils.WaybillStateCache;

/**
 * 运输中的运单
 */

public class RunningWayBillFragment extends BaseFragment {
	@BindView(R.id.scanToBill)
	public Button                   scanToBill;
	@BindView(R.id.btn_do)
	public Button                   btnDo;
	@BindView(R.id.iv_waybill_status)
	public ImageView                ivWaybillStatus;
	@BindView(R.id.tvWaybillStatusInfo)
	public TextView                 tvWaybillStatusInfo;
	@BindView(R.id.ivWaybillStatusIcon)
	public ImageView                ivWaybillStatusIcon;
	@BindView(R.id.contentLay)
	public View                     contentLay;
	@BindView(R.id.tv_user_name)
	public TextView                 tvUserName;
	@BindView(R.id.tv_make_call)
	public TextView                 tvMakeCall;
	@BindView(R.id.startCity)
	public TextView                 startCity;
	@BindView(R.id.startAddress)
	public TextView                 startAddress;
	@BindView(R.id.getMoneyIv)
	public ImageView                getMoneyIv;
	@BindView(R.id.infoTop)
	public LinearLayout             infoTop;
	@BindView(R.id.endCity)
	public TextView                 endCity;
	@BindView(R.id.endAddress)
	public TextView                 endAddress;
	@BindView(R.id.goNavi)
	public TextView                 tvNaviTo;
	@BindView(R.id.kv_project_name)
	public KeyValueView             kvProjectName;
	@BindView(R.id.kv_plan_name)
	public KeyValueView             kvPlanName;
	@BindView(R.id.btn_look)
	public Button                   btnLook;
	@BindView(R.id.ivDiwen)
	public ImageView                ivDiwen;
	@BindView(R.id.qr_image)
	public ImageView                qrImage;
	@BindView(R.id.image_lin)
	public CardView                 imageLin;
	@BindView(R.id.scanToBillLay)
	public View                     scanToBillLay;
	@BindView(R.id.runningWayBillLay)
	public View                     runningWayBillLay;
	@BindView(R.id.ll_wait_car_count)
	public View                     llWaitCarCount;
	@BindView(R.id.tv_wait_car_count)
	public TextView                 tvWaitCarCount;
	@BindView(R.id.user_icon)
	public ImageView                userIcon;
	@BindView(R.id.swipeRefreshLayout)
	public SwipeRefreshLayout       swipeRefreshLayout;
	@BindView(R.id.waybillNo)
	public TextView                 waybillNo;
	/**
	 * Set from the latest non-null response in bindCurrentBill, which assigns both of these even
	 * when one is null; a null response leaves the earlier values in place.
	 */
	public Waybill                            waybill;
	public WaybillCar                         waybillCar;
	/**
	 * Holds the last response even when binding was skipped because the views were gone;
	 * openRouteActivity and showQrCode check only this field.
	 */
	public DriverCurrentBillResp              currentBillResp;
	/**
	 * Assigned in initBinderPre; it supplies the user id for the request and is passed to the
	 * real-name auth check and the scan handler.
	 */
	public FkhApplication                     app;
	public MyInfoFragmentPresenter            presenter;
	/**
	 * Both helpers are attached to this fragment in initView; bindCurrentBill picks one by the
	 * waybill's waybillFrom value.
	 */
	public RunningWaybillShipperHelper        shipperHelper;
	public RunningWaybillFreightDeptHelper    freightDeptHelper;
	/**
	 * Created with the fragment so the same instance is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	public WaybillStatusUpdateBroadcastReceiver waybillStatusReceiver = new WaybillStatusUpdateBroadcastReceiver();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_cur_waybill;
	}

	@Override
	public void initBinderPre() {
		// app is set before super.initBinderPre(), and swipeRefreshLayout is dereferenced right
		// after that call, so the views must be bound by the time it returns.
		app = (FkhApplication) getActivity().getApplication();
		super.initBinderPre();
		swipeRefreshLayout.setOnRefreshListener(this::refreshData);
	}

	@Override
	public void initView(View contentView) {
		swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);

		// The helpers are attached here, before onResume can start a request whose response
		// bindCurrentBill passes to them.
		shipperHelper = new RunningWaybillShipperHelper();
		shipperHelper.attach(this);

		freightDeptHelper = new RunningWaybillFreightDeptHelper();
		freightDeptHelper.attach(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 109 and 5 with RESULT_OK send the waybill-change broadcast; a
		// cancelled result or any other code, including the 10 used by openRouteActivity, sends
		// nothing.
		if ((requestCode == 109 && resultCode == Activity.RESULT_OK) || (requestCode == 5 && resultCode == Activity.RESULT_OK)) {
			WaybillUtils.sendWayBillChangeBroadcast(getContext());
		}
	}

	@OnClick({R.id.scanToBill, R.id.btn_do, R.id.qr_image, R.id.goNavi, R.id.tv_make_call, R.id.btn_look, R.id.copyWaybillNo, R.id.waybillInfoLay})
	public void onBindClick(View view) {
		// When RepeatClickUtils.check() returns true the tap is dropped before any case runs.
		if (RepeatClickUtils.check()) {
			return;
		}
		switch (view.getId()) {
			case R.id.goNavi:
				openRouteActivity();
				break;
			case R.id.qr_image:
				showQrCode();
				break;
			case R.id.scanToBill:
				// Scanning needs a login first; presenter.handleScan then runs only when the
				// real-name auth check also returns true.
				if (!AppUtils.isLogin()) {
					AppUtils.lunchLoginWithTip(getContext());
					return;
				}

				if (AuthUtils.isRealNameAuthSuccess(getActivity(), app)) {
					presenter.handleScan(app);
				}
				break;
			case R.id.tv_make_call:
				showCallDialog();
				break;
			case R.id.copyWaybillNo:
				copyWaybillNo();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The presenter is built before super.onCreate, so it already exists when any scan click
		// reaches handleScan.
		presenter = new MyInfoFragmentPresenter(getActivity());
		super.onCreate(savedInstanceState);
		// The filter holds one action, and onReceive checks for that same action again before it
		// reloads.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belvaro.waybill.status.changed");
		ReceiverUtil.registerReceiver(getContext(), intentFilter, waybillStatusReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReceiverUtil.unRegisterReceiver(getContext(), waybillStatusReceiver);
		// Clears the state that saveWaybillState stored, so the cache does not outlive this
		// fragment.
		WaybillStateCache.clearn(getContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	public void refreshData() {
		// A detached fragment, or one whose views were nulled by unbind, returns here before
		// touching any view.
		if (!isAdded() || runningWayBillLay == null) {
			return;
		}
		if (AppUtils.isLogin()) {
			if (runningWayBillLay != null) {
				// Posting to the layout's queue defers both the spinner and the request until that
				// message runs, and the request then ends the spinner in onComplete.
				runningWayBillLay.post(() -> {
					swipeRefreshLayout.setRefreshing(true);
					getCurrentTransportDetail();
				});
			}

		} else {
			// When logged out, no request is made; the scan layout is shown and the spinner is
			// stopped, also through a posted message.
			this.showScanToBill();
			if (scanToBillLay != null) {
				scanToBillLay.post(() -> {
					swipeRefreshLayout.setRefreshing(false);
				});
			}
		}
	}

	public void getCurrentTransportDetail() {

		if (AppUtils.isLogin()) {
			// On success the response is stored first and bound only while the views are still
			// bound. onComplete null-checks the spinner because unbind may have cleared it before
			// the call returned. The broadcast path reaches this method without turning the
			// spinner on.
			TransportDetailServiceImpl.getCurrentTransportDetail(app.getUserId_2(),
					resp -> {
						this.currentBillResp = resp;
						if (runningWayBillLay != null) {
							this.bindCurrentBill(currentBillResp);
						}
					},
					new BaseHttpObserver<DriverCurrentBillResp>() {
						@Override
						public void onComplete() {
							super.onComplete();
							if (swipeRefreshLayout != null) {
								swipeRefreshLayout.setRefreshing(false);
							}
						}
					});
		} else {
			showScanToBill();
		}
	}

	private void saveWaybillState(WaybillCar currentBillResp) {
		// A null car caches nothing and leaves the earlier stored status as it is.
		if (currentBillResp == null) {
			return;
		}
		WaybillStateCache.putCurrentWaybillState(getContext(), currentBillResp.getWaybillCarStatus());
	}

	public void bindCurrentBill(DriverCurrentBillResp currentBillResp) {
		// A null response switches to the scan layout but keeps the previous waybill and
		// currentBillResp.
		if (currentBillResp == null) {
			this.showScanToBill();
			return;
		}

		this.waybill = currentBillResp.getWaybill();
		this.waybillCar = currentBillResp.getWaybillCar();

		// Both parts must be present; if either one is null, the scan layout is shown even though
		// the fields now hold the new values.
		if (waybillCar != null && waybill != null) {
			ViewUtil.setText(waybillNo, waybill.getWaybillNo());
			showRunningWayBill();
			saveWaybillState(waybillCar);

			int waybillFrom = waybill.getWaybillFrom();
			// waybillFrom 2 goes to the freight-dept helper; 1 and any other value, for example 3,
			// go to the shipper helper.
			switch (waybillFrom) {
				case 1:
					shipperHelper.showWaybillInfo(currentBillResp);
					break;
				case 2:
					freightDeptHelper.showWaybillInfo(currentBillResp);
					break;
				default:
					shipperHelper.showWaybillInfo(currentBillResp);
					break;
			}
		} else {
			this.showScanToBill();
		}
	}

	public void showRunningWayBill() {
		scanToBillLay.setVisibility(View.GONE);
		runningWayBillLay.setVisibility(View.VISIBLE);
	}

	public void showScanToBill() {
		scanToBillLay.setVisibility(View.VISIBLE);
		runningWayBillLay.setVisibility(View.GONE);
		// The QR code card is hidden together with the running layout.
		imageLin.setVisibility(View.GONE);
	}

	private void showCallDialog() {
		if (waybill == null) {
			return;
		}
		String mobileNo;
		// The number comes from the shipper for 1 and from the freight dept for 2. Any other
		// value, such as 0, returns without a dialog, unlike bindCurrentBill, which falls back to
		// the shipper.
		if (waybill.getWaybillFrom() == 1) {
			mobileNo = waybill.getShipperMobileNo();
		} else if (waybill.getWaybillFrom() == 2) {
			mobileNo = waybill.getFreightDeptMobileNo();
		} else {
			return;
		}

		// A null, empty or whitespace-only number opens no dialog.
		if (StringUtils.isBlank(mobileNo)) {
			return;
		}
		// The dialog message is the number itself, and only the right button places the call
		// through CallActivity.makeCall.
		CustomDialog mDialog = new CustomDialog(getContext(), false);
		mDialog.hiddenTitle();
		mDialog.setMessage(mobileNo);
		mDialog.setLeftText("取消");
		mDialog.setRightText("确定");
		mDialog.setOnRightListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CallActivity.makeCall(getActivity(), mobileNo);
			}
		});
		mDialog.show();
	}

	private void copyWaybillNo() {
		if (waybill == null) {
			return;
		}
		// Puts the waybill number on the system clipboard through ClipboardManager.setText and
		// confirms it with a toast.
		ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(waybill.getWaybillNo());
		ToastUtil.showMessage("已复制到剪切板");
	}

	private void openRouteActivity() {
		// onBindClick has already dropped repeated taps; a second check here would drop every tap
		if (currentBillResp != null) {
			Bundle bundle = new Bundle();
			// The whole response goes through the shared RunTimeCache under "RouteResp"; the
			// bundle carries only the waybill id and three flags. The activity is started with
			// request code 10.
			RunTimeCache.instance.put("RouteResp", currentBillResp);
			bundle.putLong("WAYBILL_ID", waybill.getId());
			bundle.putBoolean("is_show_way", false);
			bundle.putBoolean("is_can_editor_endway", true);
			bundle.putBoolean("planning_route", false);
			UIHelper.startActivityForResult(this, 10, ViewltineraryConditionActivity.class, bundle);
		}
	}

	private void showQrCode() {
		if (currentBillResp == null) {
			return;
		}

		Bundle bundle = new Bundle();
		// The QR payload string comes straight from the response, and the title is passed
		// alongside it.
		bundle.putString("KEY_QRCODE", currentBillResp.getQrcode());
		bundle.putString("title", "运单二维码");
		ActivityUtils.gotoModel(getContext(), TransportDetailQrcodeActivity.class, bundle);
	}

	private class WaybillStatusUpdateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any matching broadcast reloads the current waybill; this path does not show the
			// refresh spinner.
			if (intent != null && "com.belvaro.waybill.status.changed".equals(intent.getAction())) {
				getCurrentTransportDetail();
			}
		}
	}
}
