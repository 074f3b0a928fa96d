/*
 * A BaseOcrActivity screen for photographing the back of an ID card. startAnalysis uploads the
 * photo at the given path to IOCRService with recognition code 21 and the user's channel type,
 * showing a loading dialog that onCompleted hides. On success the activity finishes with RESULT_OK
 * and an intent carrying the path, the recognized entity, the type from the launch intent and an
 * out-of-size flag of false. Results from screens it starts arrive in handleOtherResult, where
 * code 102 just closes the screen.
 */
package com.belvaro.ocrtemplate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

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
 * @ClassName: IDCardBackRecognizeActivity
 * @Description: 身份证识别界面
 */
public class IDCardBackRecognizeActivity extends BaseOcrActivity {
	public static final int TO_GET_ID_CARD_BACK=804;
	/**
	 * This field is static, so every result reports the type read by the most recent onCreate of
	 * this class, across instances.
	 */
	public static int recognizeType;
	@Override
	public void initParams() {
		// The overlay is switched to its wide type before the base initParams runs.
		overlayView.setTypeWide();
		super.initParams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when the launch intent has no type extra.
		recognizeType = getIntent().getIntExtra("type",1);
	}

	@Override
	public void onCreateTitle(LinearLayout rootView) {
		TitleBar titleBar = new TitleBar(this);
		titleBar.showNormTitleBar();
		titleBar.setCenterContentText("身份证背面拍摄");
		rootView.addView(titleBar);
	}

	@Override
	public void analysisComplete(boolean isSuccess, String filePath, String errorInfo) {
	}

	@Override
	public void startAnalysis(final String filePath) {
		String ak = Constans.getOcrKey(getIntent());
		Long businessId = Utils.getBusinessId();
		IOCRService.OCRUploader.ocrRecognition(ak,21, UserType.getChannelType(FkhApplicationHolder.getFkhApplication().getUserType()),businessId,new File(filePath), new BaseHttpObserver<EntityResp<OCRRecognizeEntity>>() {
			@Override
			public void handleResultOkResp(EntityResp<OCRRecognizeEntity> resp) {
				returnResult(IDCardBackRecognizeActivity.this, resp.getData(), filePath,false);
			}
			@Override
			public void handleResultOtherResp(EntityResp<OCRRecognizeEntity> resp) {
				// Rescode 20006 only shows the server message and the screen stays open. Any other
				// non-OK code shows nothing here.
				if(resp.getRescode() == 20006){
					ToastUtil.showMessage(resp.getMessage());
				}
			}

			@Override
			public void onCompleted() {
				LoadingDialog.hide();
				super.onCompleted();
			}
		});
		// The dialog is shown after the request is issued and is hidden by the observer's
		// onCompleted.
		LoadingDialog.show(this,"正在识别，请稍等");
	}
	/**
	 * A static helper that forwards to the instance method. The success callback above always
	 * passes isOutSize as false.
	 */
	private static void returnResult(IDCardBackRecognizeActivity activity,OCRRecognizeEntity entity,String path,boolean isOutSize){
		activity.finishWithResult(entity,path,isOutSize);
	}

	private void finishWithResult(OCRRecognizeEntity entity,String path,boolean isOutSize){
		LogUtil.i("OCR",JsonUtils.toString(entity));
		Intent intent = new Intent();
		intent.putExtra("path",path);
		intent.putExtra("IDCardEntity",entity);
		// This reads the static recognizeType, not a per-instance value.
		intent.putExtra("type",recognizeType);
		intent.putExtra("key_is_out_size", isOutSize);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	@Override
	public void handleOtherResult(int requestCode, int resultCode, Intent data) {
		// Result code 102 from a started screen closes this one without setting a result. Every
		// other code is passed with the data to IntentUtil.returnWithResultWhenMatchOk.
		if(resultCode == 102){
			finish();
		}else {
			IntentUtil.returnWithResultWhenMatchOk(this,resultCode,data);
		}
	}
}
