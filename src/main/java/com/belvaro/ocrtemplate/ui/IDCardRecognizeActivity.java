/*
 * A BaseOcrActivity screen for photographing the front of an ID card. startAnalysis uploads the
 * photo to IOCRService with recognition code 1 under a loading dialog. Both a success and rescode
 * 20006 lead to the idCard confirm route via ARouter, started with request code 1. The bundle
 * carries the path, the entity, the launch type and an out-of-size flag, while other codes only
 * toast the server message. The confirm screen's result comes back through handleOtherResult,
 * which either closes this screen or hands the result to IntentUtil.
 */
package com.belvaro.ocrtemplate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.UserType;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.utils.JsonUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.ocrtemplate.api.IOCRService;
import com.belvaro.ocrtemplate.constans.Constans;
import com.belvaro.ocrtemplate.domain.OCRRecognizeEntity;
import com.belvaro.ocrtemplate.utils.Utils;

import java.io.File;

/**
 * 身份证识别界面
 */
public class IDCardRecognizeActivity extends BaseOcrActivity {
	/**
	 * This field is static and is overwritten by each onCreate, so the latest launch's type goes
	 * into every confirm bundle.
	 */
	public static int recognizeType;
	@Override
	public void initParams() {
		overlayView.setTypeWide();
		super.initParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when no type extra was passed.
		recognizeType = getIntent().getIntExtra("type",1);
	}

	@Override
	public void onCreateTitle(LinearLayout rootView) {
		TitleBar titleBar = new TitleBar(this);
		titleBar.showNormTitleBar();
		titleBar.setCenterContentText("身份证拍摄");
		rootView.addView(titleBar);
	}

	@Override
	public void analysisComplete(boolean isSuccess, String filePath, String errorInfo) {
	}

	@Override
	public void startAnalysis(final String filePath) {
		String ak = Constans.getOcrKey(getIntent());
		Long businessId = Utils.getBusinessId();
		IOCRService.OCRUploader.ocrRecognition(ak,1, UserType.getChannelType(FkhApplicationHolder.getFkhApplication().getUserType()),businessId,new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
			@Override
			public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {
				returnResult(IDCardRecognizeActivity.this,resp.getData(),filePath,false);
							}

			@Override
			public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
				if(resp.getRescode() == 20006){//超出限制
					OCRRecognizeEntity data = resp.getData();
					// An over-limit response still proceeds to the confirm screen with its data,
					// flagged by isOutSize true.
					returnResult(IDCardRecognizeActivity.this,data,filePath,true);
				}else{
					// For any other non-OK code only the message is shown and no navigation
					// happens.
					ToastUtil.showMessage(resp.getMessage());
				}
			}

			@Override
			public void onCompleted() {
				LoadingDialog.hide();
				super.onCompleted();
			}
		});
		LoadingDialog.show(this,"正在识别，请稍等");
	}

	/**
	 * A static helper that forwards to the instance method, with isOutSize false from the success
	 * path and true for 20006.
	 */
	private static void returnResult(IDCardRecognizeActivity activity,OCRRecognizeEntity entity,String path,boolean isOutSize){
		activity.navigateToConfirm(entity,path,isOutSize);
	}

	private void navigateToConfirm(OCRRecognizeEntity entity,String path,boolean isOutSize){
		LogUtil.i("OCR",JsonUtils.toString(entity));
		// This starts from the bundle IntentUtil.getAttachBundle returns for the launch intent, so
		// its existing entries travel on with the four keys added below.
		Bundle bundle = IntentUtil.getAttachBundle(getIntent());
		bundle.putString("path",path);
		bundle.putSerializable("IDCardEntity",entity);
		bundle.putInt("type",recognizeType);
		bundle.putBoolean("key_is_out_size",isOutSize);
		// The confirm screen is started for result with request code 1. handleOtherResult below
		// checks only resultCode, not this request code.
		ARouter.getInstance().build("/ocr/confirm/idCard").with(bundle).navigation(this,1);
	}

	@Override
	public void handleOtherResult(int requestCode, int resultCode, Intent data) {
		// Result code 102 closes this screen. Other codes are handed with the data to
		// IntentUtil.returnWithResultWhenMatchOk.
		if(resultCode == 102){
			finish();
		}else {
			IntentUtil.returnWithResultWhenMatchOk(this,resultCode,data);
		}
	}
}
