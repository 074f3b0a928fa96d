/*
 * A BaseOcrActivity capture screen for five kinds of document, selected by the type extra of the
 * launch intent. startAnalysis uploads the photo to IOCRService with a recognition code per kind:
 * 14, 3, 20, 25 and 106. The response then follows one of two paths. VEHICLE_LICENSE,
 * DRIVER_LICENSE and VEHICLE_LICENSE_BACK route to an ARouter confirm screen with request code 1
 * and the attach bundle of the launch intent. DRIVER_LICENSE_BACK and CAR_HUANBAO_BILL finish this
 * activity directly, putting the entity into the launch intent as the RESULT_OK data. A missing
 * type of 0 closes the screen right after creation. Results from confirm screens come back through
 * handleOtherResult.
 */
package com.belvaro.ocrtemplate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.UserType;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.ocrtemplate.api.IOCRService;
import com.belvaro.ocrtemplate.constans.Constans;
import com.belvaro.ocrtemplate.domain.OCRRecognizeEntity;
import com.belvaro.ocrtemplate.utils.Utils;

import java.io.File;

/**
 * @ClassName: ORCLicenseRecognizeActivity
 * @Description: 行驾证识别
 */
public class ORCLicenseRecognizeActivity extends BaseOcrActivity {
	/**
	 * Holds one of the five constants below. It is set before super.onCreate runs, so any override
	 * called during base creation already sees it.
	 */
	public int licenseType;
	public static final int VEHICLE_LICENSE=1;
	public static final int DRIVER_LICENSE=2;
	public static final int VEHICLE_LICENSE_BACK=3;
	public static final int DRIVER_LICENSE_BACK=4;
	public static final int CAR_HUANBAO_BILL=5;//环保运单

	/**
	 * Holds the most recently created instance and is assigned at the start of onCreate.
	 */
	public static ORCLicenseRecognizeActivity activity;

	@Override
	public void initParams() {
		overlayView.setTypeWide();
		super.initParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = this;
		licenseType = getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);

		// 0 is the default for a missing type extra. The screen then finishes, though
		// super.onCreate has already run.
		if(licenseType == 0){
			finish();
		}
	}

	@Override
	public void onCreateTitle(LinearLayout rootView) {
		TitleBar titleBar = new TitleBar(this);
		titleBar.showNormTitleBar();
		// A type outside 1 to 5 leaves the title text unset, but the bar is still added.
		if(licenseType == VEHICLE_LICENSE){
			titleBar.setCenterContentText("行驶证");
		}else if(licenseType == DRIVER_LICENSE){
			titleBar.setCenterContentText("驾驶证");
		}else if(licenseType == VEHICLE_LICENSE_BACK){
			titleBar.setCenterContentText("行驶证副页");
		}else if(licenseType == DRIVER_LICENSE_BACK){
			titleBar.setCenterContentText("驾驶证副页");
		}else if(licenseType ==CAR_HUANBAO_BILL){
			titleBar.setCenterContentText("环保清单");
		}
		rootView.addView(titleBar);
	}

	@Override
	public void analysisComplete(boolean isSuccess, String filePath, String errorInfo) {
	}

	@Override
	public void startAnalysis(final String filePath) {
		// The channel type, key and business id are computed once and shared by whichever branch
		// matches.
		int userType = UserType.getChannelType(FkhApplicationHolder.getFkhApplication().getUserType());
		String ak = Constans.getOcrKey(getIntent());
		Long businessId = Utils.getBusinessId();
		if(licenseType == VEHICLE_LICENSE){
			// VEHICLE_LICENSE sends recognition code 14 and routes to the carInfo confirm screen.
			IOCRService.OCRUploader.ocrRecognition(ak,14,userType,businessId, new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
				@Override
				public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {

					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					bundle.putString("path",filePath);
					OCRRecognizeEntity recognizeEntity = resp.getData();
					// The entity travels under the key OCRRRecognizeEntity, which every branch and
					// finishWithResult use.
					bundle.putSerializable("OCRRRecognizeEntity",resp.getData());
					ARouter.getInstance().build("/ocr/confirm/carInfo").with(bundle).navigation(ORCLicenseRecognizeActivity.this,1);
				}

				@Override
				public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					// Rescode 20006 still goes to confirm, with key_is_out_size true but no path
					// key, unlike the success case. Other codes only toast.
					if(resp.getRescode() == 20006){
						bundle.putBoolean("key_is_out_size",true);
						bundle.putSerializable("OCRRRecognizeEntity",resp.getData());
						ARouter.getInstance().build("/ocr/confirm/carInfo").with(bundle).navigation(ORCLicenseRecognizeActivity.this,1);
					}else{
						ToastUtil.showMessage(resp.getMessage());
					}
				}

				@Override
				public void onCompleted() {
					LoadingDialog.hide();
				}
			});
		}else if(licenseType == DRIVER_LICENSE){
			// DRIVER_LICENSE sends code 3 and follows the same pattern as the vehicle branch, but
			// routes to driveBook.
			IOCRService.OCRUploader.ocrRecognition(ak,3,userType,businessId, new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
				@Override
				public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {
					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					bundle.putString("path",filePath);
					bundle.putSerializable("OCRRRecognizeEntity",resp.getData());
					ARouter.getInstance().build("/ocr/confirm/driveBook").with(bundle).navigation(ORCLicenseRecognizeActivity.this,1);
				}

				@Override
				public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					if(resp.getRescode() == 20006){
						bundle.putBoolean("key_is_out_size",true);
						bundle.putSerializable("OCRRRecognizeEntity",resp.getData());
						ARouter.getInstance().build("/ocr/confirm/driveBook").with(bundle).navigation(ORCLicenseRecognizeActivity.this,1);
					}else{
						ToastUtil.showMessage(resp.getMessage());
					}
				}

				@Override
				public void onCompleted() {
					LoadingDialog.hide();
					super.onCompleted();
				}
			});
		}else if(licenseType == VEHICLE_LICENSE_BACK){
			IOCRService.OCRUploader.ocrRecognition(ak,20,userType,businessId, new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
				@Override
				public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {
					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					// The back-page confirm bundle never carries a path, even on success.
					bundle.putSerializable("OCRRRecognizeEntity", resp.getData());

					ARouter.getInstance().build("/ocr/confirm/carInfoBack").with(bundle).navigation(ORCLicenseRecognizeActivity.this, 1);
				}

				@Override
				public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
					Bundle bundle = IntentUtil.getAttachBundle(getIntent());
					// Every non-OK response navigates here, not just 20006. Code 20006 only adds
					// the out-of-size flag, and no message is shown.
					if(resp.getRescode() == 20006){
						bundle.putBoolean("key_is_out_size",true);
					}
					bundle.putSerializable("OCRRRecognizeEntity", resp.getData());
					ARouter.getInstance().build("/ocr/confirm/carInfoBack").with(bundle).navigation(ORCLicenseRecognizeActivity.this,1);
				}

				@Override
				public void onCompleted() {
					LoadingDialog.hide();
				}
			});
		}else if(licenseType == DRIVER_LICENSE_BACK || licenseType ==CAR_HUANBAO_BILL){
			// CAR_HUANBAO_BILL sends code 106 and DRIVER_LICENSE_BACK sends 25. Both return
			// straight to the caller without a confirm screen.
			IOCRService.OCRUploader.ocrRecognition(ak,licenseType ==CAR_HUANBAO_BILL?106:25,userType,businessId, new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
				@Override
				public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {
					returnResult(ORCLicenseRecognizeActivity.this,resp.getData());
				}

				@Override
				public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
					// With 20006 the returned data is passed back unchanged, with no out-of-size
					// flag.
					if(resp.getRescode() ==20006) {
						returnResult(ORCLicenseRecognizeActivity.this, resp.getData());
					}else{
						// On other failures the caller still gets RESULT_OK, with an empty
						// OCRRecognizeEntity, and the message is toasted.
						returnResult(ORCLicenseRecognizeActivity.this, new OCRRecognizeEntity());
						ToastUtil.showMessage(resp.getMessage());
					}
				}

				@Override
				public void onCompleted() {
					LoadingDialog.hide();
					super.onCompleted();
				}
			});
		}
		// For types 1 to 5 the dialog is hidden again by the matching branch's onCompleted.
		LoadingDialog.show(this,"正在识别，请稍等");
	}

	/**
	 * A static helper that forwards to finishWithResult.
	 */
	private static void returnResult(ORCLicenseRecognizeActivity activity,OCRRecognizeEntity entity){
		activity.finishWithResult(entity);
	}

	private void finishWithResult(OCRRecognizeEntity entity){
		// The launch intent is reused as the result, so its extras, including type, go back to the
		// caller along with the entity.
		Intent intent = getIntent();
		intent.putExtra("OCRRRecognizeEntity",entity);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void handleOtherResult(int requestCode, int resultCode, Intent data) {
		// Result code 102 from a confirm screen closes this one. Other codes are passed with the
		// data to IntentUtil.returnWithResultWhenMatchOk.
		if(resultCode == 102){
			finish();
		}else {
			IntentUtil.returnWithResultWhenMatchOk(this,resultCode,data);
		}
	}
}
