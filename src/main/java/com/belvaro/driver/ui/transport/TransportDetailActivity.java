/*
 * Shows the driver's current trip on a map screen and keeps it current by polling.
 * WaitRefreshHandler fetches the trip through TransportDetailServiceImpl and hands it to
 * TransportDetailKeeper, which detects a switch to another waybill and resets route, track and map
 * overlays; renderCurrentWaybill then redraws the footer. The footer's status label and its send
 * and receive action rows are chosen by waybill source: for source 1,
 * IWaybillServiceImpl.waybillHandleSum returns a code that ShipperMapperResultListener turns into
 * rows, and for source 2, renderFreightdeptStatusAndFunction wires the rows directly. Row actions
 * open upload, contract or payment screens, or confirm loading and unloading by locating the phone
 * and posting a status update, after which a WAYBILL_STATUS_CHANGED broadcast and an explicit
 * refresh fetch the trip again. Polling starts once the map is prepared, repeats every 20 seconds,
 * stops in onDestroy, and a null trip closes the screen.
 */
package com.belvaro.driver.ui.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.cache.RunTimeCache;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.entity.GpsInfo;
import com.belvaro.common.entity.PagedGpsInfoListResp;
import com.belvaro.common.entity.RouteResp;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.entity.waybill.Waybill;
import com.belvaro.common.entity.waybill.WaybillCar;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.mapbase.core.OverlayAdapter;
import com.belvaro.common.mapbase.interfac.IViewCreatorListener;
import com.belvaro.common.mapbase.interfac.MapPreparedListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.options.MarkerOptionsHolder;
import com.belvaro.common.ui.BasicMapImplFragment;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.ViewltineraryConditionActivity;
import com.belvaro.common.ui.waybill.ViewWaybillDetailDataActivity;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.MarkerUtil;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.SpannableStringUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.presenter.TransportDetailPresenter;
import com.belvaro.driver.resp.WaybillPaymentResp;
import com.belvaro.driver.service.api.IWaybillPaymentService;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.transport.shortdistance.SdtUtils;
import com.belvaro.driver.ui.waybill.UploadSpecialWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillActivity;
import com.belvaro.driver.ui.waybill.UploadWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.ViewWaybillInfoActivity;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.utils.AppManager;
import com.belvaro.driver.utils.WaybillStateCache;
import com.belvaro.jtt808.LocationType;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.viewlib.image.XCRoundRectImageView;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TransportDetailActivity extends AbstractBaseActivity
		implements IViewCreatorListener, MapPreparedListener {
	/**
	 * Request code used by ShipperUploadClickedListener when opening UploadWaybillInfoActivity;
	 * onActivityResult takes no action on replies to it.
	 */
	public static final int UPLOAD_INFO_REQUEST_CODE = 200;
	/**
	 * Broadcast action this activity both sends after a successful status post and listens for
	 * through statusUpdateReceiver, so any sender of it makes this screen fetch the trip at once.
	 */
	public static final String WAYBILL_STATUS_CHANGED = "com.belvaro.waybill.status.changed";
	/**
	 * Request code for SetPayPasswdActivity, opened from the prompt in jumpToSettingPassword.
	 */
	public static final int REQUST_CODE_PAY_PASS = 1111;

	/**
	 * Request code for ShowContractActivity; only a RESULT_OK reply to it triggers a refresh in
	 * onActivityResult.
	 */
	public static final int AGREE_CONTRACT = 109;

	/**
	 * Response code for which handleResultOtherResp shows the server message in a hint dialog
	 * instead of a toast.
	 */
	public static final int ERROR_CODE = 4112;

	/**
	 * Map fragment looked up in onCreate; the two adapters created here are registered on it next
	 * to its own adapter.
	 */
	public BasicMapImplFragment map_transport;
	/**
	 * The map fragment's own overlay adapter, cleaned together with the other two whenever the
	 * trip switches to another waybill.
	 */
	public OverlayAdapter mOverlayAdapter;
	public ImageView imageView;
	/**
	 * Phone confirmation dialog built by makeCall; kept in a field so onDestroy can dismiss it.
	 */
	public CustomDialog dialog;
	/**
	 * The annotated view fields are bound when onCreateFooterView injects the inflated footer, so
	 * rendering relies on the footer having been created first.
	 */
	@ViewResource(value = "tv_waybill_status")
	public TextView waybillStatusText;
	@ViewResource(value = "tv_start_address")
	public TextView startAddressText;
	@ViewResource(value = "tv_end_address")
	public TextView endAddressText;
	@ViewResource(value = "tv_start_city")
	public TextView startCityText;
	@ViewResource(value = "tv_end_city")
	public TextView endCityText;
	@ViewResource(value = "qr_image")
	public View qrImage;
	/**
	 * Created in onCreate; loads the avatar of the shipper or the freight department into
	 * user_icon.
	 */
	public ImageDownLoader imageDownLoader;

	@ViewResource(value = "ll_upload")
	public View uploadLayout;

	@ViewResource(value = "ll_wait_car_count")
	public View waitCarCountLayout;
	@ViewResource(value = "tv_wait_car_count")
	public TextView waitCarCountText;

	@ViewResource(value = "ll_upload_recv")
	public View ll_upload_recv;

	@ViewResource(value = "ll_upload_send")
	public View ll_upload_send;

	/**
	 * Created first in onCreate with this activity; serves server detail requests, city names, GPS
	 * page refreshes, position uploads and payment password checks.
	 */
	public TransportDetailPresenter presenter;
	/**
	 * Adapter that holds the keeper's load, arrival, rush, handover and car markers;
	 * attachOverlayAdapter draws them into it again after every clean.
	 */
	public OverlayAdapter overlayAdapter;

	/**
	 * Holds the last trip response, route and track state; it exists from construction, but its
	 * attachOverlayAdapter must wait until overlayAdapter has been created in onCreate.
	 */
	public final TransportDetailKeeper mTransportDetailKeeper = new TransportDetailKeeper();
	/**
	 * Latest car and waybill taken from driverCurrentBillResp in renderCurrentWaybill; the
	 * listeners created there keep their own references to them.
	 */
	public WaybillCar waybillCar;
	public Waybill waybill;
	/**
	 * Registered in onCreate for WAYBILL_STATUS_CHANGED and unregistered in onDestroy.
	 */
	public WaybillStatusUpdate statusUpdateReceiver = new WaybillStatusUpdate();

	/**
	 * Polling handler; it ignores every message unless its running flag has been set in onCreate.
	 */
	public WaitRefreshHandler mWaybillStatusChangedHandler = new WaitRefreshHandler();

	/**
	 * Adapter registered on the map for the route plan; it is cleaned on a waybill switch and when
	 * the cached trip is rendered in onMapPrepared.
	 */
	public OverlayAdapter mRoutPlanOverlayAdapter;
	@ViewResource(value = "tv_phone")
	public TextView tv_phone;
	@ViewResource(value = "tv_upload_type_recv")
	public TextView tv_upload_type_recv;
	@ViewResource(value = "tv_upload_type_send")
	public TextView tv_upload_type_send;
	@ViewResource(value = "tv_user_name")
	public TextView tv_user_name;
	@ViewResource(value = "user_icon")
	public XCRoundRectImageView user_icon;

	/**
	 * Copy of the keeper's current response, refreshed at the start of each renderCurrentWaybill;
	 * click listeners read it when clicked, so they see the newest response rather than the one
	 * present when they were attached.
	 */
	public DriverCurrentBillResp driverCurrentBillResp;

	/**
	 * Click action for the freight-department arrival rows. It builds a bundle with waybillId,
	 * currIndex 0 and the FreightdeptRecv invoice type, then opens UploadWaybillActivity with
	 * request code 5. Type 2 also passes position, waybillCarId and the waybill's payAmount, and
	 * type 3 passes the same without payAmount; any other type opens nothing.
	 */
	class UploadClickedListener implements View.OnClickListener {
		public Waybill waybill;
		public WaybillCar waybillCar;
		public int uploadType;

		public UploadClickedListener(Waybill waybill, WaybillCar waybillCar, int uploadType) {
			this.waybill = waybill;
			this.waybillCar = waybillCar;
			this.uploadType = uploadType;
		}

		@Override
		public void onClick(View v) {
			long waybillId = waybill.getId();
			long waybillCarId = waybillCar.getId();
			Bundle bundle = new Bundle();
			bundle.putLong("waybillId", waybill.getId());
			bundle.putInt("currIndex", 0);
			bundle.putInt("invoiceType", InvoiceType.FreightdeptRecv.value());
			switch (uploadType) {
				case 2:
					bundle.putLong("waybillId", waybillId);
					bundle.putInt("position", 0);
					bundle.putLong("waybillCarId", waybillCarId);
					bundle.putFloat("payAmount", waybill.getPayAmount());
					Intent intent = new Intent(getActivity(), UploadWaybillActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, 5);
					break;
				case 3:
					bundle.putLong("waybillId", waybillId);
					bundle.putInt("position", 0);
					bundle.putLong("waybillCarId", waybillCarId);
					Intent intent1 = new Intent(getActivity(), UploadWaybillActivity.class);
					intent1.putExtras(bundle);
					startActivityForResult(intent1, 5);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Turns a WAYBILL_STATUS_CHANGED broadcast into message 1 on the polling handler, which
	 * fetches the trip immediately; null intents and other actions are ignored.
	 */
	class WaybillStatusUpdate extends BroadcastReceiver {
		public WaybillStatusUpdate() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent==null)return;
			String action = intent.getAction();
			if (!WAYBILL_STATUS_CHANGED.equals(action)) {
				return;
			}
			mWaybillStatusChangedHandler.sendEmptyMessage(1);// 发送状态变更信息
		}

	}

	// 确认装货处理
	class ComfigUploadCargoListener implements View.OnClickListener {
		public Waybill waybill;
		public WaybillCar waybillCar;

		public ComfigUploadCargoListener(Waybill waybill, WaybillCar waybillCar) {
			this.waybill = waybill;
			this.waybillCar = waybillCar;
		}

		/**
		 * Asks for confirmation first; only the positive button reaches confimLoadCargo, because
		 * the negative button has no listener.
		 */
		@Override
		public void onClick(View v) {
			DialogUtils.alert(context, true, "确认已装货？", "你确认已经装到货？\n装货后定金会直接打入信息部账户", "确定", "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							confimLoadCargo(waybill, waybillCar);
						}
					}, null);
		}

	}

	/**
	 * Confirms loading through the payment password. If the app reports a balance password, it
	 * shows the password dialog with the car's pay amount; otherwise it offers to set one through
	 * jumpToSettingPassword. A null waybill or car does nothing.
	 */
	public void confimLoadCargo(final Waybill waybill, final WaybillCar waybillCar) {
		if (waybill == null || waybillCar == null) {
			return;
		}

		if (app.getHasBalancePwd()) {
			BigDecimal advanceAmount = null;
			try {
				// The double goes through String.valueOf, so BigDecimal receives its short decimal
				// form rather than its binary expansion, and it is then rounded half-up to two
				// places: 123.455 becomes "123.455" and then 123.46.
				double payAmount = waybillCar.getPayAmount();
				advanceAmount = new BigDecimal(String.valueOf(payAmount));
				advanceAmount = advanceAmount.setScale(2, BigDecimal.ROUND_HALF_UP);//设置精确小数点
			} catch (Exception e) {
				advanceAmount = new BigDecimal("0");
			}
			PayUtils.displayInputPasswordDialog(
					PayUtils.createConfirmLoadCargoBuilder(context, advanceAmount.doubleValue())
							.setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {

								@Override
								public void onInputDone(PayPassDialog dialog, String passwd) {
									// The dialog closes before verification starts; the password
									// goes to presenter.verifyPayPass together with the waybill,
									// not the car.
									dialog.dismiss();
									presenter.verifyPayPass(waybill, passwd);
								}

								@Override
								public void onCancel(PayPassDialog dialog) {

								}
							}));
		} else {
			jumpToSettingPassword();
		}
	}



	//订单状态操作监听（回调）
	protected class ShipperMapperResultListener implements com.belvaro.common.interfaces.IResultListener<Integer> {
		public Waybill waybill;
		public WaybillCar waybillCar;

		public ShipperMapperResultListener(Waybill waybill, WaybillCar waybillCar) {
			this.waybill = waybill;
			this.waybillCar = waybillCar;
		}

		/**
		 * Receives the code computed by waybillHandleSum and sets the status label and both action
		 * rows. Codes 1 and 6 clear the label and hide both rows. Codes outside the listed cases
		 * leave the views as the previous render left them.
		 */
		@Override
		public void onResult(Integer code) {
			switch (code) {
				case 1:
				case 6:
					ViewUtil.setText(waybillStatusText, "");
					ll_upload_send.setVisibility(View.GONE);
					ll_upload_recv.setVisibility(View.GONE);
					break;
				case 2://运输中
					ViewUtil.setText(waybillStatusText, "运输中");
					ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);
					// Material type 2 under code 2 shows only the receive row. When scanQR is 1
					// and driverNeedFillData is 2, the row opens the short-distance receive upload
					// and passes whether driverNeedFillBill is 1; otherwise the row becomes a
					// plain unloading confirmation.
					if (driverCurrentBillResp.getMaterialType() == 2) {
						ll_upload_send.setVisibility(View.GONE);
						ll_upload_recv.setVisibility(View.VISIBLE);
						int need_fill_data = driverCurrentBillResp.getDriverNeedFillData();
						if (1 == driverCurrentBillResp.getScanQR() && need_fill_data == 2) {
							final int need_fill_bill = driverCurrentBillResp.getDriverNeedFillBill();
							setText(tv_upload_type_recv, "上传卸车凭证");
							ll_upload_recv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SdtUtils.goSdtUploadReciveCertificatelActivity(TransportDetailActivity.this, (1 == need_fill_bill), waybillCar.getId(), waybill.getId());
								}
							});
						} else {
							setText(tv_upload_type_recv, "确认卸货");
							ll_upload_recv.setOnClickListener(
									new ShipperUpdateStatusClickedListener(InvoiceType.RecvInvoice, waybill, waybillCar));
						}
					} else {
						// Other material types show both rows: viewing the loading certificate,
						// and uploading the unloading certificate without requiring a picture.
						ll_upload_send.setVisibility(View.VISIBLE);
						setText(tv_upload_type_send, "查看装车凭证");
						ll_upload_send.setOnClickListener(new ShipperViewSendCertificateListener(waybillCar, waybill));
						ll_upload_recv.setVisibility(View.VISIBLE);
						setText(tv_upload_type_recv, "上传卸车凭证");
						ll_upload_recv.setOnClickListener(
								new ShipperUploadClickedListener(InvoiceType.RecvInvoice, waybillCar, waybill, false));
					}
					break;
				case 3:
					ViewUtil.setText(waybillStatusText, "配货中");
					ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);
					ll_upload_send.setVisibility(View.VISIBLE);
					ll_upload_recv.setVisibility(View.GONE);

					// Material type 2 under code 3 mirrors the code 2 logic on the send row:
					// scanQR 1 with driverNeedFillData 1 opens the short-distance send upload, and
					// anything else confirms loading through ShipperUpdateStatusClickedListener.
					if (driverCurrentBillResp.getMaterialType() == 2) {
						int need_fill_data = driverCurrentBillResp.getDriverNeedFillData();
						if (1 == driverCurrentBillResp.getScanQR() && need_fill_data == 1) {
							final int need_fill_bill = driverCurrentBillResp.getDriverNeedFillBill();
							ll_upload_send.setVisibility(View.VISIBLE);
							ll_upload_recv.setVisibility(View.GONE);
							setText(tv_upload_type_send, "上传装车凭证");
							ll_upload_send.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SdtUtils.goSdtUploadSendCertificatelActivity(TransportDetailActivity.this,
											(1 == need_fill_bill), waybillCar.getId(), waybill.getId());
								}
							});
						} else {
							setText(tv_upload_type_send, "确认装货");
							ll_upload_send.setOnClickListener(
									new ShipperUpdateStatusClickedListener(InvoiceType.SendInvoice, waybill, waybillCar));
						}
					} else {
						// Other material types upload the loading certificate with the picture
						// requirement dropped.
						setText(tv_upload_type_send, "上传装车凭证");
						ll_upload_send.setOnClickListener(
								new ShipperUploadClickedListener(InvoiceType.SendInvoice, waybillCar, waybill, false));
					}
					break;
				case 4:
					ViewUtil.setText(waybillStatusText, "配货中");
					ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);
					ll_upload_send.setVisibility(View.VISIBLE);
					// Code 4 uses the upload that requires a picture; sub-waybills only change its
					// label to a handover-sheet upload.
					if (waybill.isSubWaybill()) {
						setText(tv_upload_type_send, "上传交接单");
					} else {
						setText(tv_upload_type_send, "上传装车凭证");
					}
					ll_upload_send.setOnClickListener(
							new ShipperUploadClickedListener(InvoiceType.SendInvoice, waybillCar, waybill));
					ll_upload_recv.setVisibility(View.GONE);
					break;
				case 5:
					ViewUtil.setText(waybillStatusText, "运输中");
					ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);
					// 磅单值为"-1"或"-2"时不显示查看装车凭证
					if (waybill.getPoundKey() == 3
							&& ("-1".equals(waybill.getPoundValue()) || "-2".equals(waybill.getPoundValue()))) {
						ll_upload_send.setVisibility(View.GONE);
					} else {
						ll_upload_send.setVisibility(View.VISIBLE);
						setText(tv_upload_type_send, "查看装车凭证");
						ll_upload_send.setOnClickListener(new ShipperViewSendCertificateListener(waybillCar, waybill));
					}
					ll_upload_recv.setVisibility(View.VISIBLE);
					setText(tv_upload_type_recv, "上传卸车凭证");
					ll_upload_recv.setOnClickListener(
							new ShipperUploadClickedListener(InvoiceType.RecvInvoice, waybillCar, waybill));
					break;
				// Code 13 only offers the contract. The contract screen gets the car and waybill
				// ids, project, contract id and PDF path as extras, plus material, QR and pound
				// settings in a bundle; its RESULT_OK reply triggers a refresh.
				case 13: // 待确认
					ViewUtil.setText(waybillStatusText, "待确认");
					ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_red);
					ll_upload_send.setVisibility(View.VISIBLE);

					setText(tv_upload_type_send, "查看合同");
					ll_upload_send.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), ShowContractActivity.class);
							intent.putExtra("CAR_ID", waybillCar.getId());
							intent.putExtra("WAYBILL_ID", waybill.getId());
							intent.putExtra("isShowBtn", true);
							intent.putExtra("projectId", driverCurrentBillResp.getWaybill().getProjectId());
							intent.putExtra("transportContractId", driverCurrentBillResp.getTransportContractId());
							intent.putExtra("path", driverCurrentBillResp.getPdfPath());
							Bundle bundle = new Bundle();
							bundle.putInt("materialType", driverCurrentBillResp.getMaterialType());
							bundle.putInt("scanQR", driverCurrentBillResp.getScanQR());
							bundle.putInt("driverNeedFillData", driverCurrentBillResp.getDriverNeedFillData());
							bundle.putInt("driverNeedFillBill", driverCurrentBillResp.getDriverNeedFillBill());
							bundle.putLong("CAR_ID", waybillCar.getId());
							bundle.putLong("WAYBILL_ID", waybill.getId());
							bundle.putInt("poundKey", waybill.getPoundKey());
							bundle.putString("poundValue", waybill.getPoundValue());
							intent.putExtras(bundle);
							startActivityForResult(intent, AGREE_CONTRACT);

						}
					});
					ll_upload_recv.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

		// 上传凭证
		class ShipperUploadClickedListener implements View.OnClickListener {
			public InvoiceType invoiceType;
			public WaybillCar waybillCar;
			public Waybill waybill;
			/**
			 * Defaults to true. The three-argument constructor keeps it, and the four-argument one
			 * lets callers drop the picture requirement.
			 */
			public boolean needPicture = true;

			public ShipperUploadClickedListener(InvoiceType invoiceType, WaybillCar waybillCar, Waybill waybill) {
				this.invoiceType = invoiceType;
				this.waybillCar = waybillCar;
				this.waybill = waybill;
			}

			public ShipperUploadClickedListener(InvoiceType invoiceType, WaybillCar waybillCar,
												Waybill waybill, boolean needPicture) {
				this.invoiceType = invoiceType;
				this.waybillCar = waybillCar;
				this.waybill = waybill;
				this.needPicture = needPicture;
			}

			/**
			 * Opens UploadWaybillInfoActivity with UPLOAD_INFO_REQUEST_CODE and sends the car id,
			 * waybill id, invoice type value, position 0 and the picture flag under
			 * is_Need_Picter.
			 */
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("waybillCarId", waybillCar.getId());
				bundle.putLong("WAYBILL_ID", waybill.getId());
				bundle.putInt("invoiceType", invoiceType.value());
				bundle.putInt("position", 0);
				bundle.putBoolean("is_Need_Picter", needPicture);
				UIHelper.startActivityForResult(getActivity(), UPLOAD_INFO_REQUEST_CODE, UploadWaybillInfoActivity.class, bundle);
			}

		}

		// 查看装货凭证
		class ShipperViewSendCertificateListener implements View.OnClickListener {
			public WaybillCar waybillCar;
			public Waybill waybill;

			public ShipperViewSendCertificateListener(WaybillCar waybillCar, Waybill waybill) {
				this.waybillCar = waybillCar;
				this.waybill = waybill;
			}

			@Override
			public void onClick(View v) {
				// Opens the waybill info viewer in mode 1 for this waybill; a null waybill opens
				// nothing.
				if (waybill != null) {
					ViewWaybillInfoActivity.jumpActivity(getActivity(), waybill.getId(), 1);
				}
			}

		}

		/**
		 * Confirms loading or unloading without an upload: after the dialog it locates the phone,
		 * posts the status change and reports the position. Invoice types other than SendInvoice
		 * and RecvInvoice are ignored at every step.
		 */
		class ShipperUpdateStatusClickedListener implements View.OnClickListener {
			public InvoiceType invoiceType;
			public Waybill waybill;
			public WaybillCar waybillCar;

			public ShipperUpdateStatusClickedListener(InvoiceType invoiceType, Waybill waybill, WaybillCar waybillCar) {
				this.invoiceType = invoiceType;
				this.waybill = waybill;
				this.waybillCar = waybillCar;
			}

			@Override
			public void onClick(View v) {
				if (invoiceType == InvoiceType.SendInvoice || invoiceType == InvoiceType.RecvInvoice) {
					DialogUtils.showDefaultDriverCustomDialog(context, getConfirmMessage(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startLocationUpdate();
						}
					});
				}

			}

			/**
			 * The empty string is reached only for types that onClick has already filtered out.
			 */
			private String getConfirmMessage() {
				switch (invoiceType) {
					case SendInvoice:
						return "确认车辆已装货完毕？";
					case RecvInvoice:
						return "确认车辆已卸货完毕？";
					default:
						break;
				}
				return "";
			}

			/**
			 * Shows the loading dialog, then asks BDLocationService for a fix; the callback posts
			 * the update, and resultObserver later dismisses the dialog.
			 */
			private void startLocationUpdate() {
				if (invoiceType == InvoiceType.SendInvoice || invoiceType == InvoiceType.RecvInvoice) {
					showLoadingDialog();
					BDLocationService.startLocation(context, new ILocationResultListener() {

						@Override
						public void onLocationFinished(LocationHolder locationHolder) {
							// Converts the holder's coordinates before they are copied, so the
							// reported Location carries the converted values.
							LatLngConvert.locationToBd0911(locationHolder);
							Location location = new Location();
							if (locationHolder.isLocationSuccess()) {// 定位成功直接上报定位结果
								location.setLat(locationHolder.getLatitude());
								location.setLng(locationHolder.getLongitude());
								location.setLocality(locationHolder.getAddress());
								location.setCreateTime(System.currentTimeMillis());
							} else {// 定位失败时上报空坐标
								location.setLat(0.0);
								location.setLng(0.0);
								location.setLocality("");
								location.setCreateTime(System.currentTimeMillis());
							}
							// SendInvoice posts status 1 and a LOAD_CARGO position, and
							// RecvInvoice posts status 2 and a WAYBILL_FINISH position. The
							// position upload takes the holder, not the Location built above.
							switch (invoiceType) {
								case SendInvoice:
									IWaybillServiceImpl.updateWaybillStatus(getActivity(),
											app.getUserId_2(), waybillCar.getId(), 1, location, resultObserver);
									presenter.uploadPosition(LocationType.LOAD_CARGO, locationHolder);
									break;
								case RecvInvoice:
									IWaybillServiceImpl.updateWaybillStatus(getActivity(),
											app.getUserId_2(), waybillCar.getId(), 2, location, resultObserver);
									presenter.uploadPosition(LocationType.WAYBILL_FINISH, locationHolder);
									break;
								default:
									break;
							}
						}
					});
				}

			}

			/**
			 * One observer per listener instance, so its success toast matches that listener's own
			 * invoice type.
			 */
			public BaseHttpObserver<BaseResp> resultObserver = new BaseHttpObserver<BaseResp>() {

				@Override
				public void handleResultOkResp(BaseResp resp) {
					LogUtil.d("BaseHttpObserver handleResultOkResp");
					// The broadcast reaches this activity's own receiver as message 1, and
					// freshStatusChangedWaybill posts message 0; each of them leads to a trip
					// fetch in handleMessage.
					sendStatusChangedBroadcast();
					dismissLoadingDialog();
					// 调用主动查询状态
					mWaybillStatusChangedHandler.freshStatusChangedWaybill();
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
				public void onCompleted() {
					// Dismisses again on completion, so the loading dialog closes whichever result
					// path ran.
					dismissLoadingDialog();
				}

				@Override
				public void handleResultOtherResp(BaseResp resp) {
					// A failed response closes the loading dialog; ERROR_CODE responses show their
					// message in a hint dialog, and all others show it as a toast.
					dismissLoadingDialog();
					if (resp.getRescode() == ERROR_CODE) {
						DialogUtils.showDefaultHintCustomDialog(context, resp.getMessage());
					} else {
						ToastUtil.showMessage(resp.getMessage());
					}
				}
			};
		}

	}

	/**
	 * Fills the contact row for source 1 with the shipper's avatar, name and mobile number.
	 */
	public void renderShipperOwnerInfo(Waybill waybill, WaybillCar waybillCar) {
		imageDownLoader.setImageView(user_icon, waybill.getShipperIcon(), R.drawable.common_user_avatar_circle, false);
		setText(tv_user_name, waybill.getShipperName());
		setText(tv_phone, waybill.getShipperMobileNo());
	}

	/**
	 * Delegates the status decision. The waybill's pound key and value, the car status and the
	 * material type go to waybillHandleSum, which answers through a new
	 * ShipperMapperResultListener bound to this waybill and car.
	 */
	public void renderShipperStatusAndFunction(Waybill waybill, WaybillCar waybillCar) {
		int waybillCarStatus = waybillCar.getWaybillCarStatus();   // 结合订单状态渲染
		IWaybillServiceImpl.waybillHandleSum(waybill.getPoundKey(), waybill.getPoundValue(),
				waybillCarStatus, driverCurrentBillResp.getMaterialType(), createShipperMapperResultListener(waybill, waybillCar));
	}

	public ShipperMapperResultListener createShipperMapperResultListener(Waybill waybill, WaybillCar waybillCar) {
		return new ShipperMapperResultListener(waybill, waybillCar);
	}

	/**
	 * Source 2 path, chosen by car status alone. Status 1 offers loading: special departments
	 * upload a send bill, and others confirm through the payment password. Status 3 offers arrival
	 * or the special-department bills. Any other status hides the whole upload area until the next
	 * render makes it visible again.
	 */
	public void renderFreightdeptStatusAndFunction(final Waybill waybill, final WaybillCar waybillCar) {   // 货运部
		int waybillCarStatus = waybillCar.getWaybillCarStatus();
		switch (waybillCarStatus) {
			case 1:
				ViewUtil.setText(waybillStatusText, "配货中");
				ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);
				ll_upload_send.setVisibility(View.VISIBLE);
				// Special freight departments upload a send bill in EDIT_MODE 1, with the unit
				// parsed from the waybill's cargo number.
				if (driverCurrentBillResp.isFromSpecialFreightDept()) {
					setText(tv_upload_type_send, ResourceUtil.getString(context, R.string.upload_special_send_bill));
					ll_upload_send.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (waybill == null) {
								return;
							}
							Bundle bundle = new Bundle();

							bundle.putLong("WAYBILL_ID", waybill.getId());
							bundle.putInt("EDIT_MODE", 1);
							bundle.putString("UNIT", AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum()));
							UploadSpecialWaybillInfoActivity.start(TransportDetailActivity.this, bundle, true);
						}
					});
					ll_upload_recv.setVisibility(View.GONE);
				} else {
					setText(tv_upload_type_send, "确认装货");
					ll_upload_send.setOnClickListener(new ComfigUploadCargoListener(waybill, waybillCar));
					ll_upload_recv.setVisibility(View.GONE);
				}
				break;
			case 3:
				ViewUtil.setText(waybillStatusText, "运输中");
				ViewUtil.setTextViewColor(waybillStatusText, R.color.color_status_blue);

				// A freightBusinessType of 1 always takes the arrival row, whatever the
				// special-department flag says.
				if (driverCurrentBillResp.getFreightBusinessType() == 1) {
					ll_upload_send.setVisibility(View.GONE);
					ll_upload_recv.setVisibility(View.VISIBLE);

					setText(tv_upload_type_recv, "已运达");
					ll_upload_recv.setOnClickListener(
							new UploadClickedListener(waybill, waybillCar, 3));
				} else {
					if (driverCurrentBillResp.isFromSpecialFreightDept()) {
						ll_upload_send.setVisibility(View.VISIBLE);
						ll_upload_recv.setVisibility(View.VISIBLE);

						setText(tv_upload_type_send, ResourceUtil.getString(context, R.string.view_special_send_bill));
						setText(tv_upload_type_recv,
								ResourceUtil.getString(context, R.string.upload_special_recv_bill));

						ll_upload_send.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (waybill == null) {
									return;
								}
								// Fetches the payment record by the car's freight department id
								// and car id, then opens the detail viewer with that record, mode
								// 1 and the cargo unit; nothing opens unless the request succeeds.
								HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<IWaybillPaymentService, WaybillPaymentResp>() {
									@Override
									public Observable<WaybillPaymentResp> getHttpObservable(IWaybillPaymentService httpService) {
										return httpService.getWaybillPaymentDetail(waybillCar.getFreightDeptId(), waybillCar.getId());
									}
								}, new BaseHttpObserver<WaybillPaymentResp>() {
									@Override
									public void handleResultOkResp(WaybillPaymentResp resp) {
										String waybillCargoNum = AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum());
										ViewWaybillDetailDataActivity.jumpActivity(context, resp.getWaybillPayment(),
												1, true, waybillCargoNum);
									}
								});
							}
						});
						// The receive bill uses the same upload screen as the send bill, but in
						// EDIT_MODE 2.
						ll_upload_recv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (waybill == null) {
									return;
								}
								Bundle bundle = new Bundle();
								bundle.putLong("WAYBILL_ID", waybill.getId());
								bundle.putInt("EDIT_MODE", 2);
								bundle.putString("UNIT", AppCfgConstant.parseUnitIntFromValue(waybill.getCargoNum()));
								UploadSpecialWaybillInfoActivity.start(TransportDetailActivity.this, bundle, true);
							}
						});
					} else {
						ll_upload_send.setVisibility(View.GONE);
						ll_upload_recv.setVisibility(View.VISIBLE);
						setText(tv_upload_type_recv, "已运达");
						ll_upload_recv.setOnClickListener(new UploadClickedListener(waybill, waybillCar, 3));
					}
				}
				break;
			default:
				uploadLayout.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Fills the contact row for source 2 with the freight department's avatar, name and mobile
	 * number.
	 */
	private void renderFreightDeptOwnerInfo(Waybill waybill, WaybillCar waybillCar) {  // 货运部信息
		imageDownLoader.setImageView(user_icon, waybill.getFreightDeptIcon(), R.drawable.common_user_avatar_circle, false);
		setText(tv_user_name, waybill.getFreightDeptName());
		setText(tv_phone, waybill.getFreightDeptMobileNo());
	}

	/**
	 * Fills the route header from a RouteResp. waybillFrom 2 shows only the cities and hides the
	 * street addresses, and any other value shows both. City names pass through presenter.getCity,
	 * and a null response leaves the header unchanged.
	 */
	public void showStartAndEndWay(RouteResp resp) {
		if (resp == null) {
			return;
		}
		if (resp.getWaybillFrom() == 2) {
			ViewUtil.setVisibility(startAddressText, View.GONE);
			ViewUtil.setVisibility(endAddressText, View.GONE);
			ViewUtil.setText(startCityText, presenter.getCity(resp.getDepartureCity()));
			ViewUtil.setText(endCityText, presenter.getCity(resp.getArrivalCity()));
		} else {
			ViewUtil.setVisibility(startAddressText, View.VISIBLE);
			ViewUtil.setVisibility(endAddressText, View.VISIBLE);
			ViewUtil.setText(startCityText, presenter.getCity(resp.getDepartureCity()));
			ViewUtil.setText(endCityText, presenter.getCity(resp.getArrivalCity()));
			ViewUtil.setText(startAddressText, resp.getLoadAddress());
			ViewUtil.setText(endAddressText, resp.getArrivalAddress());
		}
	}

	/*渲染界面*/
	private void renderCurrentWaybill(INetObserver netObserver, boolean isChanged) {
		// Reads the response that handleDriverCurrentBillResp has just stored. A missing car hides
		// the addresses, upload area and QR image; a missing waybill hides the upload area and QR
		// image; both cases stop rendering there.
		driverCurrentBillResp = mTransportDetailKeeper.getDriverCurrentBillResp();
		if (driverCurrentBillResp == null) {
			return;
		}
		waybill = driverCurrentBillResp.getWaybill();   // 运单信息
		waybillCar = driverCurrentBillResp.getWaybillCar();   // 车辆信息
		if (waybillCar == null) {
			endAddressText.setVisibility(View.GONE);
			startAddressText.setVisibility(View.GONE);
			uploadLayout.setVisibility(View.GONE);
			qrImage.setVisibility(View.GONE);
			return;
		}
		if (waybill == null) {
			uploadLayout.setVisibility(View.GONE);
			qrImage.setVisibility(View.GONE);
			return;
		}
		// Server detail is requested only when the keeper saw a new waybill, so polling the same
		// waybill does not request it again. netObserver is the activity on the render from
		// onMapPrepared and null on polled renders.
		if (isChanged) {
			presenter.requestServerData(netObserver, waybill.getId());
		}

		// Made visible before dispatch because the source 2 path and unknown sources may hide it
		// again for this render.
		uploadLayout.setVisibility(View.VISIBLE);
		// Source 1 shows the QR image, queue count and shipper contact; source 2 hides the QR
		// image and queue count and shows the freight department; any other source hides the
		// upload area.
		switch (waybill.getWaybillFrom()) {
			case 1:
				updateQrImageVisibility(waybill, waybillCar);   // 二维码是否显示
				renderWaitCarCount(waybill, waybillCar);    // 显示等待数量
				renderShipperOwnerInfo(waybill, waybillCar);   // 货主信息
				renderShipperStatusAndFunction(waybill, waybillCar);   // 状态显示
				break;
			case 2:
				hideFreightQrImage(waybill, waybillCar);
				hideWaitCarCount(waybill, waybillCar);
				renderFreightDeptOwnerInfo(waybill, waybillCar);
				renderFreightdeptStatusAndFunction(waybill, waybillCar);
				break;
			default:
				uploadLayout.setVisibility(View.GONE);
				break;
		}
	}

	private void hideFreightQrImage(Waybill waybill, WaybillCar waybillCar) {
		qrImage.setVisibility(View.GONE);
	}

	// 隐藏车辆等待的控件
	private void hideWaitCarCount(Waybill waybill, WaybillCar waybillCar) {
		waitCarCountLayout.setVisibility(View.GONE);
	}

	/*显示等待数量*/
	private void renderWaitCarCount(Waybill waybill, WaybillCar waybillCar) {
		// Material type 2 keeps the layout but hides the count text. Otherwise the text is a
		// prefix, the count and a suffix, with only the count in the highlight colour: a waiting
		// count of 3 yields the prefix, then "3", then the suffix.
		waitCarCountLayout.setVisibility(View.VISIBLE);
		if (driverCurrentBillResp.getMaterialType() == 2) {
			waitCarCountText.setVisibility(View.GONE);
		} else {
			waitCarCountText.setVisibility(View.VISIBLE);
			waitCarCountText.setText(SpannableStringUtil.buildSpannableString("入场排队中，前方等待", "" + driverCurrentBillResp.getWaitingCount(),
					"人", new SpannableStringUtil.PartBuilderr() {

						@Override
						public int getSuffixPartColor() {
							return ResourceUtil.getColor(app, R.color.font_title);
						}

						@Override
						public int getPrefixPartColor() {
							return ResourceUtil.getColor(app, R.color.font_title);
						}

						@Override
						public int getContentPartColor() {
							return ResourceUtil.getColor(app, R.color.color_ff3c32);
						}
					}));
		}

	}

	/**
	 * 更新二维码状态
	 */
	private void updateQrImageVisibility(Waybill waybill, WaybillCar waybillCar) {
		// The QR image shows only when WaybillJumpLogic allows it for the pound settings and car
		// status, and the car status is not 13.
		if (WaybillJumpLogic.shouldDisplayQrView(waybill.getPoundKey(), waybill.getPoundValue(),
				waybillCar.getWaybillCarStatus())) {
			if (waybillCar.getWaybillCarStatus() != 13) {
				qrImage.setVisibility(View.VISIBLE);
			} else {
				qrImage.setVisibility(View.GONE);
			}
		} else {
			qrImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Running is set before anything can post to the handler, so fetches later triggered by
		// the map, broadcasts or new intents are not ignored.
		mWaybillStatusChangedHandler.upDateRunningStatus(true);
		presenter = new TransportDetailPresenter(this);
		LogUtil.d("hck", "TransportDetailActivity onCreate");
		// Closes an UploadWaybillActivity still held in its static field.
		finishUploadWaybillActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WAYBILL_STATUS_CHANGED);
		// Registered here and unregistered in onDestroy; both calls must stay paired.
		registerReceiver(statusUpdateReceiver, filter);
		setContentView(R.layout.activity_transport_detail);
		// Any open QR page is closed, so only this screen shows the trip.
		AppManager.getAppManager().finishActivity(TransportDetailQrcodeActivity.class);   // 关闭二维码页面
		imageDownLoader = new ImageDownLoader(this);
		imageView = (ImageView) ViewUtil.getTypeView(this, R.id.imageView);
		ViewUtil.setText(this, R.id.tv_title, "当前行程");
		ViewUtil.setVisibility(this, R.id.btn_back, View.GONE);
		ViewUtil.setVisibility(imageView, View.VISIBLE);
		ViewUtil.setImageResource(imageView, R.drawable.icon_across);
		// The close button clears the cached waybill state before finishing, as onDestroy also
		// does.
		ViewUtil.setOnClickListener(imageView, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						WaybillStateCache.clearn(TransportDetailActivity.this);
						TransportDetailActivity.this.finish();
					}
				}
		);

		// Both adapters must exist before attachOverlayAdapter, which draws the keeper's markers
		// into overlayAdapter.
		mRoutPlanOverlayAdapter = new OverlayAdapter();
		overlayAdapter = new OverlayAdapter();
		mTransportDetailKeeper.attachOverlayAdapter();

		map_transport = (BasicMapImplFragment) findFragmentById(R.id.map_transport);
		presenter.setBasicMapImplFragment(map_transport);
		// Obtained before any trip response can arrive, because setDriverCurrentBillResp cleans
		// this adapter on a waybill switch.
		mOverlayAdapter = map_transport.getOverlayAdapter();   // 获取地图上面的Overlay Adapter
		map_transport.registerOverleyAdapter(overlayAdapter);   // 注册Overlay Adapter
		map_transport.registerOverleyAdapter(mRoutPlanOverlayAdapter);
		// Map readiness drives the first render through onMapPrepared; footer creation binds the
		// views through onCreateFooterView.
		map_transport.setMapPreparedListener(this);
		map_transport.setIViewCreatorListener(this);

		map_transport.reloadFloatViewGroup();
		map_transport.setFooterViewVisibility(View.VISIBLE);
	}

	@OnClickEvent(value = "ll_makecall")
	public void makeCall(View v) {
		// Does nothing without a trip, on a repeated click, without a waybill, for sources other
		// than 1 and 2, or when the chosen number is blank. Source 1 dials the shipper and source
		// 2 the freight department, after a confirmation dialog that shows the number.
		if (mTransportDetailKeeper.getDriverCurrentBillResp() == null) {
			return;
		}
		if (RepeatClickUtils.check()) {
			return;
		}
		// 电话
		Waybill waybill = mTransportDetailKeeper.getDriverCurrentBillResp().getWaybill();

		String phoneNo;
		if (waybill == null) {
			return;
		}
		if (waybill.getWaybillFrom() == 1) {
			phoneNo = waybill.getShipperMobileNo();

		} else if (waybill.getWaybillFrom() == 2) {
			phoneNo = waybill.getFreightDeptMobileNo();
		} else {
			return;
		}
		if (StringUtils.isBlank(phoneNo)) {
			return;
		}
		dialog = new CustomDialog(this, false);
		dialog.hiddenTitle();

		dialog.setMessage(phoneNo);
		dialog.setLeftText("取消");
		dialog.setRightText("确定");

		dialog.setOnRightListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CallActivity.makeCall(getActivity(), phoneNo);
			}
		});
		dialog.show();
	}

	@OnClickEvent(value = "tv_navicate")
	public void navicate(View v) {
		// Requires a route. It passes the route to ViewltineraryConditionActivity through
		// RunTimeCache under RouteResp and opens that screen with request code 10, end-point
		// editing on and route planning off. The waybill id comes from the launching intent and
		// defaults to 0.
		if (mTransportDetailKeeper.getRouteResp() == null) {
			return;
		}
		if (RepeatClickUtils.check()) {
			return;
		}
		Bundle bundle = new Bundle();
		RunTimeCache.instance.put("RouteResp", mTransportDetailKeeper.getRouteResp());
		bundle.putLong("WAYBILL_ID", getIntent().getLongExtra("WAYBILL_ID", 0L));
		bundle.putBoolean("is_show_way", false);
		bundle.putBoolean("is_can_editor_endway", true);
		bundle.putBoolean("planning_route", false);
		UIHelper.startActivityForResult(this, 10, ViewltineraryConditionActivity.class, bundle);
	}

	@OnClickEvent(value = "qr_image")
	public void onQrClicked(View view) {
		// Requires a trip; opens TransportDetailQrcodeActivity with the trip's QR code string and
		// this screen's title.
		if (mTransportDetailKeeper.getDriverCurrentBillResp() == null) {
			return;
		}
		if (RepeatClickUtils.check()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("KEY_QRCODE", mTransportDetailKeeper.getDriverCurrentBillResp().getQrcode());
		bundle.putString("title", "当前行程");
		ActivityUtils.gotoModel(TransportDetailActivity.this, TransportDetailQrcodeActivity.class, bundle);
	}

	@OnClickEvent(value = "footer_layout")
	public void onFooterClicked(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}
	}


	@Override
	public void onMapPrepared() {    // map界面准备
		// getOnce takes the cached trip, so it is used only once. If present, the three adapters
		// are cleaned, the markers are drawn again and the trip is rendered at once with this
		// activity as net observer, which also schedules the next poll. Without it, message 1
		// fetches the trip from the server.
		Object obj = RunTimeCache.instance.getOnce("DriverCurrentBillResp");  // 取出缓存的当前行程
		if (obj instanceof DriverCurrentBillResp) {
			LogUtil.d("hck", "TransportDetailActivity onMapPrepared");
			DriverCurrentBillResp resp = (DriverCurrentBillResp) obj;
			mOverlayAdapter.clean();
			overlayAdapter.clean();
			mRoutPlanOverlayAdapter.clean();
			mTransportDetailKeeper.attachOverlayAdapter();
			mWaybillStatusChangedHandler.handleDriverCurrentBillResp(this, resp, true);
		} else {
			mWaybillStatusChangedHandler.sendEmptyMessage(1);
		}

	}

	/**
	 * Drives polling: any message fetches the trip, and each result is rendered and schedules
	 * message 1 again 20 seconds later, so fetching repeats until isRunning is false. Messages
	 * that arrive after that are still delivered but fetch nothing.
	 */
	public class WaitRefreshHandler extends Handler {
		/**
		 * Set true in onCreate and false in onDestroy; while it is false, neither fetches nor
		 * results are handled.
		 */
		public boolean isRunning = false;

		/**
		 * cache当前运单实体状态
		 */
		private void cacheWaybillState(WaybillCar waybillCar) {
			// Stores the car status in WaybillStateCache; a null car leaves the cache as it was.
			if (null != waybillCar) {
				WaybillStateCache.putCurrentWaybillState(context, waybillCar.getWaybillCarStatus());
			}
		}

		public void freshStatusChangedWaybill() {
			// Posts message 0, which requestQueryAfter does not remove, so an explicit refresh
			// survives rescheduling of the periodic message 1.
			sendEmptyMessage(0);
		}

		public void handleDriverCurrentBillResp(INetObserver netObserver, DriverCurrentBillResp resp, boolean isSendDelay) {
			// A null trip finishes the activity. Otherwise the keeper stores the trip and reports
			// whether the waybill changed, the car status is cached, the screen is rendered and,
			// when isSendDelay is true, the next poll is scheduled. Results that arrive after
			// onDestroy are dropped.
			if (!isRunning) {
				return;
			}
			if (resp == null) {// 无当前行程时关闭页面
				TransportDetailActivity.this.finish();
			} else {
				boolean isChanged = mTransportDetailKeeper.setDriverCurrentBillResp(resp);
				cacheWaybillState(resp.getWaybillCar());
				renderCurrentWaybill(netObserver, isChanged);
				if (isSendDelay) {
					requestQueryAfter(20);
				}
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is not examined, so messages 0 and 1 both start a fetch; the result comes
			// back with no net observer and always schedules the next poll.
			if (isRunning) {
				TransportDetailServiceImpl.getCurrentTransportDetail(app.getUserId_2(), new IResultListener<DriverCurrentBillResp>() {
					@Override
					public void onResult(DriverCurrentBillResp driverCurrentBillResp) {
						handleDriverCurrentBillResp(null, driverCurrentBillResp, true);
					}
				});
			}
		}

		public void requestQueryAfter(int frequency) {
			// Keeps at most one pending message 1 by removing earlier ones before queuing the new
			// one. frequency is in seconds, so 20 gives a delay of 20000 ms.
			removeMessages(1);
			sendEmptyMessageDelayed(1, frequency * 1000);
		}

		public void upDateRunningStatus(boolean isRunning) {
			this.isRunning = isRunning;
		}
	}


	@Override
	public void onCreateFooterView(ViewGroup footerViewGroup) {
		// Inflates the footer into the map's footer group and binds this activity's annotated
		// members against it; the view fields used by rendering are set here.
		View contentView = View.inflate(this, R.layout.frame_layout_transport_detail,footerViewGroup);
		ViewInjector.inject(this,contentView);
	}

	@Override
	public void onCreateHeaderView(ViewGroup headerViewGroup) {

	}

	@Override
	public void onCreateFloatView(ViewGroup floatViewGroup) {

	}

	@Override
	public void onBackEvent() {
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Reacts only to an intent whose flag is update_task: the QR page closes and a fresh fetch
		// is posted.
		if ("update_task".equals(intent.getStringExtra("flag"))) {
			AppManager.getAppManager().finishActivity(TransportDetailQrcodeActivity.class);
			mWaybillStatusChangedHandler.freshStatusChangedWaybill();
		}
	}

	/**
	 * 关闭装货凭证录入界面
	 */
	private void finishUploadWaybillActivity() {
		// The upload screen is reached through its static instance field, which is null when no
		// such screen is open.
		if (null != UploadWaybillActivity.uploadWaybillActivity) {
			UploadWaybillActivity.uploadWaybillActivity.finish();
		}
	}

	/**
	 * Remembers which waybill is shown, along with its route and track, so that a repeated poll
	 * result can be told apart from a switch to another waybill; its marker holders are drawn into
	 * overlayAdapter.
	 */
	public class TransportDetailKeeper {
		public RouteResp routeResp;  // 路线详情规划
		public DriverCurrentBillResp driverCurrentBillResp;
		public long waybillId;
		/**
		 * Starting value that the first same-waybill car status is compared against; a switch to
		 * another waybill overwrites it.
		 */
		public int waybillCarStatus = -9;
		/**
		 * Pages of track data, cleared when the trip switches to another waybill.
		 */
		public final List<PagedGpsInfoListResp> pagedGpsInfoList = new ArrayList<>();
		public boolean refreshPageList = false;

		/**
		 * Marker z-indexes rise from load (2) through arrival (3), rush (4) and handover (5) to
		 * the car (7).
		 */
		public final MarkerOptionsHolder loadOverlayOptionsHolder;
		public final MarkerOptionsHolder arrivalOverlayOptionsHolder;
		public final MarkerOptionsHolder rushPoint;
		public final MarkerOptionsHolder hasHandOverPoint;

		public final MarkerOptionsHolder carOverlayOptionsHolder;

		// 轨迹时间
		public long mCurrentTime;
		public long mEndTime, gpsStartTime;

		/**
		 * Set only when a stored non-zero id is replaced by a different id; this class never
		 * resets it.
		 */
		public boolean isWaybillChanged = false;


		public TransportDetailKeeper() {
			loadOverlayOptionsHolder = MarkerUtil.createMarker(R.drawable.icon_over_load).zIndex(2);
			arrivalOverlayOptionsHolder = MarkerUtil.createMarker(R.drawable.icon_over_unload).zIndex(3);
			rushPoint = MarkerUtil.createMarker(R.drawable.icon_over_recv).zIndex(4);
			hasHandOverPoint = MarkerUtil.createMarker(R.drawable.icon_handle_over).zIndex(5);

			carOverlayOptionsHolder = MarkerUtil.createMarker(R.drawable.map_car_normal).zIndex(7);

			// Only the car, rush and handover markers get the redraw flag; the load and arrival
			// markers do not.
			carOverlayOptionsHolder.getStatus().updateRedrawFlag(true);
			rushPoint.getStatus().updateRedrawFlag(true);
			hasHandOverPoint.getStatus().updateRedrawFlag(true);
		}

		public void addGpsInfos(List<GpsInfo> gpsInfos) {
			// Ignored until a route exists; setRouteResp makes sure that the route's list is
			// non-null.
			if (routeResp != null) {
				routeResp.getGpsInfos().addAll(gpsInfos);
			}
		}

		public void addPagedGpsInfoListResp(PagedGpsInfoListResp resp) {
			pagedGpsInfoList.add(resp);
		}

		public void attachOverlayAdapter() {
			overlayAdapter.drawBaseOptionsHolder(loadOverlayOptionsHolder);
			overlayAdapter.drawBaseOptionsHolder(arrivalOverlayOptionsHolder);
			overlayAdapter.drawBaseOptionsHolder(rushPoint);
			overlayAdapter.drawBaseOptionsHolder(hasHandOverPoint);
			overlayAdapter.drawBaseOptionsHolder(carOverlayOptionsHolder);
		}

		public DriverCurrentBillResp getDriverCurrentBillResp() {
			return driverCurrentBillResp;
		}

		public RouteResp getRouteResp() {
			return routeResp;
		}

		public long getWaybillId() {
			return waybillId;
		}

		public boolean isFirstQuery() {
			// True until a route is set, and true again after a waybill switch clears it.
			return routeResp == null;
		}

		public boolean isRefreshPageList() {
			return refreshPageList;
		}

		/**
		 * Stores the response and returns true when its waybill is null or its id differs from
		 * waybillId. Example: with 0 stored, a response for waybill 57 returns true, stores 57 and
		 * leaves isWaybillChanged false. A later response for 57 returns false and, if its car
		 * status differs, updates the status and calls presenter.refreshPageGpsData. A response
		 * for 58 then returns true and sets isWaybillChanged.
		 */
		public boolean setDriverCurrentBillResp(DriverCurrentBillResp driverCurrentBillResp) {
			this.driverCurrentBillResp = driverCurrentBillResp;
			boolean isChanged = true;   // 是否换了新的运单

			Waybill waybillResp = driverCurrentBillResp.getWaybill();   // 新的运单信息
			WaybillCar waybillCarResp = driverCurrentBillResp.getWaybillCar(); // 新的车辆信息

			if (waybillResp == null || waybillResp.getId() != waybillId) {
				// A switch drops the route, track pages and the overlays of all three adapters,
				// then draws the marker holders again so they stay attached.
				routeResp = null;  // 清空路线规划
				pagedGpsInfoList.clear(); // 清空轨迹
				mRoutPlanOverlayAdapter.clean();  // 清空路线规划
				overlayAdapter.clean();  //清空上次的轨迹
				mOverlayAdapter.clean();  // 清空

				attachOverlayAdapter();
				if (waybillId != 0L && waybillResp != null && waybillResp.getId() != waybillId) {  // 现在的运单id不等于存的运单id
					isWaybillChanged = true;
				}
				if (waybillResp != null) {
					waybillId = waybillResp.getId();
				}
				// The status is recorded on a switch, so the next response for the same waybill is
				// compared against it.
				if (waybillCarResp != null) {
					waybillCarStatus = waybillCarResp.getWaybillCarStatus();
				}
			} else {
				if (waybillCarResp != null && waybillCarResp.getWaybillCarStatus() != waybillCarStatus) {
					waybillCarStatus = waybillCarResp.getWaybillCarStatus();
					presenter.refreshPageGpsData();
				}
				isChanged = false;
			}
			return isChanged;
		}

		public void setRefreshPageList(boolean refreshPageList) {
			this.refreshPageList = refreshPageList;
		}

		public void setRouteResp(RouteResp routeResp) {   // 设置路线规划详情
			// mCurrentTime is taken only from the first route after none; replacing a route keeps
			// it, while gpsStartTime and mEndTime follow every new route. A null route leaves all
			// three times as they were.
			if (this.routeResp == null && routeResp != null) {
				mCurrentTime = routeResp.getGpsStartTime();
			}
			this.routeResp = routeResp;
			if (this.routeResp != null) {
				gpsStartTime = this.routeResp.getGpsStartTime();
				mEndTime = this.routeResp.getGpsEndTime();
				// A missing GPS list is replaced with an empty one, so addGpsInfos can always
				// append.
				if (this.routeResp.getGpsInfos() == null) {
					this.routeResp.setGpsInfos(new ArrayList<>());
				}
			}
		}

		public void setWaybillId(long waybillId) {
			this.waybillId = waybillId;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops polling first, so any queued message or late result no longer fetches or renders;
		// then it unregisters the receiver, dismisses the call dialog and clears the cached
		// waybill state.
		mWaybillStatusChangedHandler.upDateRunningStatus(false);
		unregisterReceiver(statusUpdateReceiver);
		if (null != dialog) {
			dialog.dismiss();
			dialog = null;
		}
		WaybillStateCache.clearn(TransportDetailActivity.this);
		LogUtil.d("hck", "TransportDetailActivity onDestroy");
	}


	/**
	 * Sent to the whole app; this activity's own receiver turns it into a trip fetch.
	 */
	private void sendStatusChangedBroadcast() {
		Intent intent = new Intent();
		intent.setAction(WAYBILL_STATUS_CHANGED);
		sendBroadcast(intent);
	}


	public void jumpToSettingPassword() {
		// Shows the prompt; its positive button opens SetPayPasswdActivity with setFlag 2 under
		// REQUST_CODE_PAY_PASS.
		DialogUtils.showSettingPayPassword(this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(TransportDetailActivity.this, SetPayPasswdActivity.class);
				intent.putExtra("setFlag", 2);
				startActivityForResult(intent, REQUST_CODE_PAY_PASS);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted contract triggers a refresh; replies to the other request codes started
		// here are not handled.
		if (requestCode == AGREE_CONTRACT && resultCode == RESULT_OK) {
			mWaybillStatusChangedHandler.freshStatusChangedWaybill();
		}
	}



}
