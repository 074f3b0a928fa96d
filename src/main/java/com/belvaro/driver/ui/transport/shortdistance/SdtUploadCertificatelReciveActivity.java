/*
 * Unloading variant of the voucher screen. It sets the title from the TITLE_TEXT extra or a
 * default, and sets the receive labels. It reports the location with flag false, then posts the
 * receive net weight, photo URL and current location through uploadConsigneeCargoCertificate. On
 * success it sets result 3, sends two broadcasts and finishes.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.request.UploadWaybill;
import com.belvaro.driver.service.api.waybill.IWaybillService;

import io.reactivex.Observable;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/driver/transport/short/uploadcertificatelRecive")
public class SdtUploadCertificatelReciveActivity extends SdtUploadCertificatelActivity {
	@Override
	public void initView() {
		super.initView();
		// 获取页面标题
		String title = getIntent().hasExtra("TITLE_TEXT") ? getIntent().getStringExtra("TITLE_TEXT") : "";
		title = TextUtils.isEmpty(title) ? "提交卸车凭证" : title;
		toolBar.setTitleText(title);
		setLableText("卸车单据");
		tvLabelSendNeg.setText("收货净重(吨)");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only delegates, so back-key handling is unchanged.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSubmitClick(String netWeight, String photo) {
		//提交前先上报位置
		PublicModel.sendLocation(this, waybillId, false, new IResultListener<Boolean>() {
			@Override
			public void onResult(Boolean result) {
				onsubmit(netWeight, photo);
			}
		});
	}

	@Override
	public void onsubmit(String netWeight, String photo) {
		final UploadWaybill uploadWaybill = new UploadWaybill();
		uploadWaybill.setInvoice(photo);
		// The location is read from the application at submit time, after the location report.
		uploadWaybill.setLocation(new Location(app.getLongitude(), app.getLatitude(), app.getLocality()));
		uploadWaybill.setDriverPerfectBill(true);
		// The weight string already passed onViewClicked's empty and above-zero checks.
		uploadWaybill.setReceiveNetWeight(DigitUtil.orgParseDouble(netWeight));
		LoadingDialog.show(this);
		HttpClient.sendRequest(null, new HttpServicesHolder<IWaybillService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IWaybillService serviceApi) {
				// The user id and waybillCarId go in as path or query arguments, and the request
				// body carries the assembled uploadWaybill.
				return serviceApi.uploadConsigneeCargoCertificate(app.getUserId_2(), waybillCarId, uploadWaybill);
			}
		}, new BaseHttpObserver<BaseResp>() {

			@Override
			public void handleResultOkResp(BaseResp resp) {
				ToastUtil.showMessage("操作成功");
				// Result code 3 tells the caller that the unloading voucher was submitted.
				setResult(3);
				// One broadcast asks a web screen to finish, and the other announces that the
				// waybill status changed.
				AndroidUtil.sendBroadcast(SdtUploadCertificatelReciveActivity.this, "com.belvaro.action.finish.web");
				// 状态改变通知
				AndroidUtil.sendBroadcast(SdtUploadCertificatelReciveActivity.this, "com.belvaro.waybill.status.changed");
				finish();
			}

			@Override
			public void onComplete() {
				// Hides the loading dialog shown before the request once the stream completes.
				super.onComplete();
				LoadingDialog.hide();
			}
		});
	}

	/**
	 * PermissionGen calls these through the base class's onRequestPermissionsResult for request
	 * code 100.
	 */
	@PermissionFail(requestCode = 100)
	public void perFail() {
		ToastUtil.showMessage("缺少读写权限，无法上传图片");
	}

	@Override
	@PermissionSuccess(requestCode = 100)
	public void perSucccess() {
		selectPhotoToUpload();
	}

	/**
	 * Supplies the receive-side messages used by onViewClicked's checks and confirmation.
	 */
	@Override
	public String getEmptyText() {
		return REVICE_NT;
	}

	@Override
	public String getInput0Text() {
		return RIGHT_REVICE;
	}

	@Override
	public String getSureNetMsg() {
		return SURE_SUBMIT_REVICE;
	}
}
