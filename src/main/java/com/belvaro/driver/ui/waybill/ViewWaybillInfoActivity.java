/*
 * Shows the details of one waybill for the loading or unloading side, chosen by the role extra.
 * The screen starts through jumpActivity, which passes the bill id and role as extras. onCreate
 * binds the views and sets the section label, then calls loadBillDetail. loadBillDetail fetches
 * the bill and passes the response through renderRejectReason, renderBasicInfo and, for an
 * approved role-2 bill, renderFeeDetail. Each of these reads the shared agreeBill and role fields.
 * The picture listener also reads agreeBill for image URLs, so images resolve only after the
 * response has set it.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.BillUtils;
import com.belvaro.common.utils.ImageUtils;
import com.belvaro.common.utils.StringHelper;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.PictureViewGroup;
import com.belvaro.driver.R;
import com.belvaro.driver.config.UnitConstant;
import com.belvaro.driver.entity.AgreeBill;
import com.belvaro.driver.entity.AgreeBillResp;
import com.belvaro.driver.serverApi.IBillService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.List;

/**
 * 查看运单详情
 */
public class ViewWaybillInfoActivity extends CommonAbstractBaseActivity {

	/**
	 * Boolean intent extra. When true, the loaded bill is forced into net-weight-only display, so
	 * the gross and tare rows stay hidden.
	 */
	public static final String ONLY_SHOW_NEG_WEIGHT = "only_show_neg_weight";

	public static Intent jumpActivity(Context from, long billId, int role) {
		return jumpActivity(from, billId, role, new Bundle());
	}

	/**
	 * Starts the activity itself and returns the Intent it used. The extra bundle is merged last,
	 * so a "KV_1" or "KV_2" key inside it would overwrite the bill id or role.
	 */
	public static Intent jumpActivity(Context from, long billId, int role, Bundle extra) {
		Intent intent = new Intent();
		intent.setClass(from, ViewWaybillInfoActivity.class);
		intent.putExtra("KV_1", billId);
		intent.putExtra("KV_2", role);
		intent.putExtras(extra);
		from.startActivity(intent);
		return intent;
	}

	/**
	 * Set only by the network response; it stays null until then, which is why the picture
	 * callbacks check it for null.
	 */
	public AgreeBill agreeBill;
	public long billId;
	public int role;

	@ViewResource("toolBar")
	public ToolBar toolBar;

	@ViewResource("ll_no_pass_becouse")
	public View noPassLayout;
	@ViewResource("tv_no_pass_becouse")
	public TextView noPassReason;

	@ViewResource("tv_label")
	public TextView label;

	@ViewResource("ll_wight_controller")
	public View weightController;
	@ViewResource("tv_label_send_total")
	public TextView sendTotalLabel;
	@ViewResource("et_send_total")
	public TextView sendTotal;
	@ViewResource("tv_label_send_tail")
	public TextView sendTailLabel;
	@ViewResource("et_send_tail")
	public TextView sendTail;
	@ViewResource("tv_label_send_neg")
	public TextView sendNegLabel;
	@ViewResource("et_send_neg")
	public TextView sendNeg;

	@ViewResource("ll_band_no")
	public View bandNoLayout;
	@ViewResource("ll_send_tail")
	public View sendTailLayout;
	@ViewResource("ll_send_total")
	public View sendTotalLayout;
	@ViewResource("et_band_no")
	public TextView bandNo;

	@ViewResource("pictureGroup")
	public PictureViewGroup pictureGroup;

	@ViewResource("ll_free_info")
	public View freeInfoLayout;
	@ViewResource("tv_cargo_price")
	public TextView cargoPrice;
	@ViewResource("tv_cargo_price_cost")
	public TextView cargoPriceCost;
	@ViewResource("tv_transport_price")
	public TextView transportPrice;
	@ViewResource("tv_transport_total_price")
	public TextView transportTotalPrice;
	@ViewResource("tv_oil_pay_amount")
	public TextView oilPayAmount;
	@ViewResource("tv_etc_pay_amount")
	public TextView etcPayAmount;
	@ViewResource("tv_compose_pay_amount")
	public TextView composePayAmount;
	@ViewResource("tv_allow_amount")
	public TextView allowAmount;
	@ViewResource("tv_transport_amount")
	public TextView transportAmount;

	@ViewResource("btn_commit")
	public Button commitButton;
	@OnClickEvent("btn_commit")
	public void btn_commit(View v) {
	}
	/**
	 * Supplies image URLs to pictureGroup from the bill's invoice field, taking one entry per slot
	 * index through StringHelper.getSplitStringFromIndex.
	 */
	public PictureViewGroup.PictureViewGroupListener pictureListener = new PictureViewGroup.PictureViewGroupListener() {
		@Override
		public String provideOriginalUrl(PictureViewGroup viewGroup, int viewId,
				int index) {
			// Opens the full-size viewer here directly and returns a fixed marker string instead
			// of a URL. An index with no entry opens nothing.
			if(null != agreeBill){
				String url = StringHelper.getSplitStringFromIndex(agreeBill.getInvoice(), index);
				if(!TextUtils.isEmpty(url))
					ImageUtils.showBigImageView(getActivity(), url);
			}
			return "is_consumer_handle";
		}

		@Override
		public String provideThumbnailUrl(PictureViewGroup viewGroup,
				int viewId, int index) {
			if(null != agreeBill){
				return StringHelper.getSplitStringFromIndex(agreeBill.getInvoice(), index);
			}
			// Before the bill has loaded, the listener's default thumbnail is used.
			return super.provideThumbnailUrl(viewGroup, viewId, index);
		}

		@Override
		public int mapEmptyUrlImageVisibility(PictureViewGroup viewGroup,
				int viewId, int index) {
			return View.INVISIBLE;
		}

		@Override
		public int provideDefaultResId(PictureViewGroup viewGroup, int viewId,
				int index) {
			return R.drawable.pic_upload_default;
		}
	};

	@Override
	public void getIntentParamter(Intent intent) {
		// Missing extras fall back to 0, so any role other than 2 is treated as the sending side
		// throughout the screen.
		billId = intent.getLongExtra("KV_1", 0);
		role = intent.getIntExtra("KV_2", 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_waybill_info);
		ViewInjector.inject(this);
		// Role 2 shows the unloading-document label; every other role shows the loading one.
		if(role == 2)
			label.setText("卸车单据");
		else 
			label.setText("装车单据");

		// The observer and listener must be set before loadBillDetail, because the response ends
		// by calling loadPictureByProvider.
		pictureGroup.setNetObserver(this);
		pictureGroup.setPictureViewGroupListener(pictureListener);

		loadBillDetail();
	}

	/**
	 * Fills the weight rows and the pound-number and picture sections. Role 2 reads the receive
	 * fields (for example getReceiveNetWeight) and other roles read the send fields. Each value is
	 * parsed with DigitUtil.orgParseDouble, then converted for the bill's unit.
	 */
	public void renderBasicInfo(AgreeBill agreeBill) {
		//不基于吨，单按照其他单位计算
		if(agreeBill.getUnit() != 1){
			// Only the net row is relabelled and filled here, with the unit's own name. The gross
			// and tare rows are left as the layout defines them.
			sendNegLabel.setText(prefixByRole(UnitConstant.getUnitStringWithSuffix(agreeBill.getUnit()) + "(" + UnitConstant.getUnitString(agreeBill.getUnit()) + ")"));
			if(role == 2){
				sendNeg.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getReceiveNetWeight())));
			}else{
				sendNeg.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getSendNetWeight())));
			}
		}else{
			// With unit 1 and net-weight-only not set to 1, all three rows are shown with ton
			// labels. Otherwise weightController is hidden and only the net value is written.
			if(agreeBill.getNetWeightOnly()!=1){
				ViewUtil.setVisibility(weightController, true);
				ViewUtil.setVisibility(sendTotalLayout, true);
				ViewUtil.setVisibility(sendTailLayout, true);
				sendTotalLabel.setText(prefixByRole("毛重(吨)"));
				sendTailLabel.setText(prefixByRole("皮重(吨)"));

				if(role == 2){
					sendTotal.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getReceiveGrossWeight())));
					sendTail.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getReceiveTareWeight())));
				}else{
					sendTotal.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getSendGrossWeight())));
					sendTail.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getSendTareWeight())));
				}
				
			} else {
				ViewUtil.setVisibility(weightController, false);
			}
			
			sendNegLabel.setText(prefixByRole("净重(吨)"));
			if(role == 2){
				sendNeg.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getReceiveNetWeight())));
			}else{
				sendNeg.setText(UnitConstant.convertUnitValue(agreeBill.getUnit(), DigitUtil.orgParseDouble(agreeBill.getSendNetWeight())));
			}
			
			// Pound numbers are listed only in the unit-1 branch. Empty entries from
			// BillUtils.poundNo2List are dropped and the rest are joined one per line; for
			// example, entries "A", "" and "B" display as "A" and "B" on two lines.
			if(!TextUtils.isEmpty(agreeBill.getThirdNo())) {
				try {

					List<String> stringList = BillUtils.poundNo2List(agreeBill.getThirdNo());
					StringUtils.StringArrayBuilder stringArrayBuilder = StringUtils.getStringArrayBuilder();
					for (String bandNo : stringList)
					if(!TextUtils.isEmpty(bandNo)){
						stringArrayBuilder.addString(bandNo);
					}
					// if there is an available bill number
					if (stringArrayBuilder.getValueCount() > 0) {
						ViewUtil.setVisibility(bandNoLayout, true);
						bandNo.setText(stringArrayBuilder.build("\n"));
					}
				} catch (Exception ignored){}

			}
						
		}
		// The picture group is hidden when the invoice field is empty, but loadPictureByProvider
		// still runs.
		ViewUtil.setVisibility(pictureGroup, !TextUtils.isEmpty(agreeBill.getInvoice()));
		pictureGroup.loadPictureByProvider();
	}

	/**
	 * Shows the rejection panel only when the role's check status equals 2 and a reason text is
	 * present. Otherwise the panel is not touched.
	 */
	private void renderRejectReason(AgreeBill agreeBill) {
		if(role == 2){
			if(agreeBill.getCheckReceiveBill() == 2 && !TextUtils.isEmpty(agreeBill.getCheckReceiveBillReason())){
				ViewUtil.setVisibility(noPassLayout, true);
				ViewUtil.setText(noPassReason, agreeBill.getCheckReceiveBillReason());
			}
		}else{
			if(agreeBill.getCheckSendBill() == 2 && !TextUtils.isEmpty(agreeBill.getCheckSendBillReason())){
				ViewUtil.setVisibility(noPassLayout, true);
				ViewUtil.setText(noPassReason, agreeBill.getCheckSendBillReason());
			}
		}
	}


	/**
	 * Prefixes a label with the receiving word for role 2 and the sending word for every other
	 * role.
	 */
	private String prefixByRole(String prefix) {
		if (role == 2) {
			return  "收货" + prefix;
		}

		return  "发货" + prefix;

	}

	/**
	 * Requests the bill for the current user, billId and role. The handler's order matters: the
	 * net-weight-only override has to be applied before renderBasicInfo reads it, and the later
	 * visibility calls override the earlier ones.
	 */
	private void loadBillDetail() {
		HttpClient.sendRequest(this, new HttpServicesHolder<IBillService, AgreeBillResp>() {
			@Override
			public Observable<AgreeBillResp> getHttpObservable(IBillService action) {
				return action.getBillDetail(app.getUserId_2(), billId, role);
			}
		}, new BaseHttpObserver<AgreeBillResp>() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleResultOkResp(AgreeBillResp resp) {
				agreeBill = resp.getBill();
				renderRejectReason(agreeBill);

				if (getIntent().getBooleanExtra(ONLY_SHOW_NEG_WEIGHT, false)) {
					agreeBill.setNetWeightOnly(1);
				}
				renderBasicInfo(agreeBill);

				// Fees are shown only to role 2, and only when both the receive and the send
				// checks equal 1.
				if(role == 2 && agreeBill.getCheckReceiveBill() == 1 && agreeBill.getCheckSendBill() == 1){
					//核对无误
					//检查运费支付详情
					freeInfoLayout.setVisibility(View.VISIBLE);
					renderFeeDetail(agreeBill);
					applyBill(agreeBill);
				}
				
				// Runs after the fee block, so material type 2 hides the fee layout even when it
				// was just shown, and also hides the gross and tare rows.
				if(agreeBill.getMaterialType() == 2){
					hideFreeInfo();
				}
				// Shipper collection hides the fee layout regardless of the checks above.
				if(resp.isShipperCollection()) {
					freeInfoLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void hideFreeInfo() {
		freeInfoLayout.setVisibility(View.GONE);
		weightController.setVisibility(View.GONE);
	}

	/**
	 * Writes each amount with the shared DF_31_22 format, except the cash pay amount, which uses
	 * DF_41_22.
	 */
	private void renderFeeDetail(AgreeBill agreeBill) {
		ViewUtil.setText(cargoPrice, DataFormatUtil.DF_31_22.format(agreeBill.getValuePrice()));
		ViewUtil.setText(cargoPriceCost, DataFormatUtil.DF_31_22.format(agreeBill.getCostPrice()));
		ViewUtil.setText(transportPrice, DataFormatUtil.DF_31_22.format(agreeBill.getUnitPrice()));
		ViewUtil.setText(transportTotalPrice, DataFormatUtil.DF_31_22.format(agreeBill.getTotalPrice()));
		ViewUtil.setText(oilPayAmount, DataFormatUtil.DF_31_22.format(agreeBill.getOilCardAmount()));
		ViewUtil.setText(etcPayAmount, DataFormatUtil.DF_31_22.format(agreeBill.getEtcCardAmount()));
		ViewUtil.setText(composePayAmount, DataFormatUtil.DF_31_22.format(agreeBill.getDepositAmount()));
		ViewUtil.setText(allowAmount, DataFormatUtil.DF_31_22.format(agreeBill.getOilUsedCredit()));
		ViewUtil.setText(transportAmount, DataFormatUtil.DF_41_22.format(agreeBill.getCashPayAmount()));

	}

	private void applyBill(AgreeBill agreeBill) {
	}
}
