/*
 * Edits the loading or unloading document of an existing waybill, reusing the form of
 * UploadWaybillInfoActivity. Category 2 selects the unloading (receive) side and other values the
 * loading (send) side for labels, weights and invoices. Once the parent has prepared the UI,
 * renderBasicInfo pre-fills weights, pound numbers and photos from the WaybillDetailResp passed in
 * the intent. submit copies the form into an UpdateBillInfoReq and sends updateBillInfo. On
 * success it returns RESULT_OK and finishes.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.utils.BeanUtils;
import com.belvaro.common.utils.BillUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.config.UnitConstant;
import com.belvaro.driver.request.UpdateBillInfoReq;
import com.belvaro.driver.request.UploadWaybill;
import com.belvaro.driver.resp.WaybillDetailResp;
import com.belvaro.driver.resp.WaybillTmsBillData;
import com.belvaro.driver.service.api.waybill.IWaybillService;

import java.util.List;

public class ModifyWaybillActivity extends UploadWaybillInfoActivity {

	public WaybillDetailResp waybillDetail;

	public long waybillCarId;

	@Override
	public void getIntentParamter(Intent intent) {
		super.getIntentParamter(intent);
		// Reads the detail passed under "data"; submit shows a toast and stops when it is null.
		this.waybillDetail = (WaybillDetailResp) getIntent().getSerializableExtra("data");
		this.waybillCarId = getIntent().getLongExtra("waybillCarId", 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// category comes from the parent class; 2 means unloading, so the labels read 卸车.
		if (this.category == 2) {
			this.labelView.setText("卸车单据");
		} else {
			this.labelView.setText("装车单据");
		}
		pictureGroup.setNetObserver(this);
		pictureGroup.setPictureViewGroupListener(pictureListener);
		String loadTypeStr = "";
		if (this.category == 2) {
			loadTypeStr = "卸车";
		} else {
			loadTypeStr = "装车";
		}
		this.toolBar.setTitle("修改" + loadTypeStr + "凭证");
	}

	/**
	 * Prefixes the receive or send side, for example category 2 with "吨" gives "收货吨".
	 */
	private String prefixWithCategory(String str) {
		if (category == 2) {
			return "收货" + str;
		} else {
			return "发货" + str;
		}
	}

	@Override
	public void prepareUIFinish() {
		super.prepareUIFinish();
		// Runs after the parent has prepared the UI, so the edit fields and mDriverActionResp are
		// ready.
		renderBasicInfo();
	}

	public void renderBasicInfo() {
		// Passes both the receive and send review results so the parent can show any rejection
		// reasons.
		this.renderNotPassReson(waybillDetail.getCheckReceiveBill(), waybillDetail.getCheckReceiveBillReason(),
				waybillDetail.getCheckSendBill(), waybillDetail.getCheckSendBillReason());
		WaybillTmsBillData billData = waybillDetail.getWaybillTmsBillData();
		// Units 5 fixes the net weight at "1" and locks it. Units 1 fills net weight when
		// getNetWeightOnly() is 1, and gross and tare otherwise. Other units retitle the weight
		// field and fill net weight. Weights of 0 or below leave their fields untouched.
		switch (mDriverActionResp.getUnits()) {
		case 5: {
			this.sendNegEdit.setText("1");
			this.sendNegEdit.setEnabled(false);
			break;
		}
		case 1: {
			// When getNetWeightOnly() is 1, only the net weight field is filled; otherwise gross
			// goes to sendTotalEdit and tare to sendTailEdit.
			if (mDriverActionResp.getNetWeightOnly() == 1) {
				int units = mDriverActionResp.getUnits();
				if (this.category == 2) {
					if (billData.getReceiveNetWeight() > 0) {
						// Values are converted for the current units by UnitConstant, then passed
						// through NumberUtils.subZeroAndDot before display.
						String toggleText = UnitConstant.convertUnitValue(units, billData.getReceiveNetWeight());
						this.sendNegEdit.setText(NumberUtils.subZeroAndDot(toggleText));
					}
				} else {
					if (billData.getNetWeightBySend() > 0) {
						String toggleText = UnitConstant.convertUnitValue(units, billData.getNetWeightBySend());
						this.sendNegEdit.setText(NumberUtils.subZeroAndDot(toggleText));
					}
				}
			} else {
				int units = mDriverActionResp.getUnits();
				if (this.category == 2) {
					if (billData.getReceiveGrossWeight() > 0) {
						String autoWeightText = UnitConstant.convertUnitValue(units, billData.getReceiveGrossWeight());
						this.sendTotalEdit.setText(NumberUtils.subZeroAndDot(autoWeightText));
					}

					if (billData.getReceiveTareWeight() > 0) {
						String personWeightText = UnitConstant.convertUnitValue(units, billData.getReceiveTareWeight());
						this.sendTailEdit.setText(NumberUtils.subZeroAndDot(personWeightText));
					}
				} else {
					if (billData.getGrossWeightBySend() > 0) {
						String autoWeightText = UnitConstant.convertUnitValue(units, billData.getGrossWeightBySend());
						this.sendTotalEdit.setText(NumberUtils.subZeroAndDot(autoWeightText));
					}

					if (billData.getTareWeightBySend() > 0) {
						String personWeightText = UnitConstant.convertUnitValue(units, billData.getTareWeightBySend());
						this.sendTailEdit.setText(NumberUtils.subZeroAndDot(personWeightText));
					}
				}
			}
			// handleBandNumber runs first, and pound numbers are filled only when it leaves
			// bandNoLayout visible. This happens only for units 1.
			String thirdNo = waybillDetail.getWaybillTms().getThirdNo();
			handleBandNumber();
			if(!TextUtils.isEmpty(thirdNo) && this.bandNoLayout.getVisibility()==View.VISIBLE){
				try {
					if (!TextUtils.isEmpty(thirdNo)) {
						// Splits the stored numbers with BillUtils.poundNo2List, drops empty
						// entries and shows the rest one per line. A failure is printed and leaves
						// the field unchanged.
						List<String> thirdNoList = BillUtils.poundNo2List(thirdNo);
						StringUtils.StringArrayBuilder stringBuilder = StringUtils.getStringArrayBuilder();
						for (String num : thirdNoList) {
							if (!TextUtils.isEmpty(num)) {
								stringBuilder.addString(num);
							}
						}
						if (stringBuilder.getValueCount()>0) {
							ViewUtil.setVisibility(bandNoLayout, true);
							bandNoEdit.setText(stringBuilder.build("\n"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		default: {
			int units = mDriverActionResp.getUnits();
			// Retitles the net weight label by side and unit, for example category 1 gives "发货" +
			// suffix + "(" + unit + ")".
			this.sendNegLabelView.setText(prefixWithCategory(
					UnitConstant.getUnitStringWithSuffix(units) + "(" + UnitConstant.getUnitString(units) + ")"));
			if (this.category == 2) {
				if (billData.getReceiveNetWeight() > 0) {
					String toggleText = UnitConstant.convertUnitValue(units, billData.getReceiveNetWeight());
					this.sendNegEdit.setText(NumberUtils.subZeroAndDot(toggleText));
				}
			} else {
				if (billData.getNetWeightBySend() > 0) {
					String toggleText = UnitConstant.convertUnitValue(units, billData.getNetWeightBySend());
					this.sendNegEdit.setText(NumberUtils.subZeroAndDot(toggleText));
				}
			}
			break;
		}
		}

		String pics ;
		// Category 1 reads invoice1, and any other category reads invoice2.
		if (this.category == 1){
			pics = waybillDetail.getInvoice1();
		}else{
			pics = waybillDetail.getInvoice2();
		}
		if (!TextUtils.isEmpty(pics)){
			// The stored value is a comma-separated list. Item i sets both the local and the
			// remote URL of slot i, so "a,b" fills slots 0 and 1 before the pictures load.
			String[] items = pics.split(",");
			for (int i = 0; i < items.length; i++) {
				refundReason.setPhotoLocalUrl(i,items[i]);
				refundReason.setPhotoUrl(i,items[i]);
			}
			this.pictureGroup.loadPictureByProvider();
		}
	}

	@Override
	public void submit(UploadWaybill formData) {
		if (this.waybillDetail == null) {
			ToastUtil.showMessage("运单信息错误");
			return;
		}

		// The form is copied field by field, then the invoice is placed on the receive or send
		// side by category.
		UpdateBillInfoReq billInfoReq = BeanUtils.copy(formData, UpdateBillInfoReq.class);
		if (this.category == 2) {
			billInfoReq.setReceiveInvoice(formData.getInvoice());
		} else {
			billInfoReq.setSendInvoice(formData.getInvoice());
		}
		billInfoReq.setUserId(this.app.getUserId_2());
		billInfoReq.setWaybillId(waybillDetail.getWaybill().getId());
		billInfoReq.setLoadingType(this.category);
		// Pound numbers are sent only when their layout is visible and non-empty; a hidden layout
		// sends null explicitly.
		if (ViewUtil.isViewVisible(bandNoLayout)) {
			if (!TextUtils.isEmpty(formData.getThirdNo())) {
				billInfoReq.setThirdNo(formData.getThirdNo());
			}
		} else {
			billInfoReq.setThirdNo(null);
		}
		// The dialog stays up until onComplete hides it.
		LoadingDialog.show(this);
		HttpClient.sendRequest(HttpClient.createService(IWaybillService.class).updateBillInfo(billInfoReq),
				new BaseHttpObserver<BaseResp>() {
					@Override
					public void handleResultOkResp(BaseResp result) {
						super.handleResultOkResp(result);
						ToastUtil.showMessage(result.getMessage());
						// Returns RESULT_OK without data.
						ModifyWaybillActivity.this.setResult(RESULT_OK);
						ModifyWaybillActivity.this.finish();
					}

					@Override
					public void onComplete() {
						LoadingDialog.hide();
					}
				});
	}

	@Override
	public String getNtMsg() {
		if (this.category == 2) {
			return "您是否确认修改卸车凭证?";
		} else {
			return "您是否确认修改装车凭证?";
		}
	}
}
