/*
 * Confirms a waybill's arrival from a small dialog-style screen. The OK button sends a PUT to the
 * driver waybill endpoint on a background thread, and the outcome comes back to the UI thread
 * through mHandler. mHandler hides the loading dialog and passes a 200 or 304 body to onUpdateUI.
 * On success onUpdateUI clears the cached waybill list and detail data, records two log events and
 * finishes with the waybill id and status 4 as the result. waybillId is read from the launching
 * intent in initViews and shared by the request, the cache keys, the logs and the result.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.request.LogWaybillIdRequest;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class WaybillChgStatusActivity extends AbstractBaseActivity {
	@ViewResource(value = "ib_ok")
	public Button okButton;
	@ViewResource(value = "btn_close")
	public Button closeButton;
	/**
	 * Set once in initViews from the launching intent's "waybillId" extra. It stays 0 if that key
	 * is missing, because Bundle.getLong defaults to 0.
	 */
	public long waybillId;

	@OnClickEvent("btn_close")
	public void btnCloseOnClickListener(View v) {
		if (RepeatClickUtils.check())
			return;

		finish();
	}

	@OnClickEvent("ib_ok")
	public void btnUpdateWaybillStatusOnClickListener(View v) {
		// Returns early when RepeatClickUtils reports a repeated tap, so a second tap does not
		// start another PUT while the first is running.
		if (RepeatClickUtils.check())
			return;

		TCAgent.onEvent(app, "确认运达");
		showLoadingDialog();
		// Network work runs off the UI thread. Each branch below, including the catch, posts to
		// mHandler, which is where the loading dialog shown above gets dismissed.
		new Thread(new Runnable() {
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("PUT");
					// The path carries the waybill id, the user id and the target status 4, which
					// is the same value finishWithWaybillStatus returns to the caller. The
					// parameters are the device location map.
					requestInfo.setApiMethod("/waybills/driver/" + waybillId + "/" + app.getUserId_2() + "/" + 4);

					requestInfo.setParameters(CommonUtils.getLocationMap());

					HttpResourceRequestService httpResourceRequestService = new HttpResourceRequestService(context, requestInfo);

					ResponseInfo ResponseInfo = httpResourceRequestService.requestResource();
					// A null response is posted with code 1009 instead of being handed to the
					// service's own message builder.
					if (ResponseInfo == null) {
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), WaybillChgStatusActivity.this.mHandler);
					} else {
						httpResourceRequestService.sendHandlerMessage(ResponseInfo, 0, 0, WaybillChgStatusActivity.this.mHandler);
					}
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), WaybillChgStatusActivity.this.mHandler);
				}
			}
		}).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this screen turn the display on and show above the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_waybill_chgstatus);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window is full width and its height
		// fits the content. This must be set after the layout.
		getWindow().setLayout(-1, -2);
		onInit();
		// Injection follows setContentView so the ib_ok and btn_close ids exist in the inflated
		// layout. initViews then reads the waybill id.
		ViewInjector.inject(this);
		initViews();
	}

	@Override
	public void onBackEvent() {
	}

	@Override
	public void onUpdateUI(Object result, boolean isSuccess) {
		// result is the raw JSON string from mHandler. A parse failure here throws back into
		// mHandler's catch block, which reports the JSON and shows a generic prompt.
		BaseResp resp = BaseEntityBuilder.getBaseResp(result.toString());
		switch (resp.getRescode()) {
		case 1200:
			// On success, this user's waybill list and this waybill's detail are removed from both
			// CacheUtils and the shared-preferences file. Later screens then cannot read the old
			// status.
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			CacheUtils.removeAll(CacheCleanerHelper.getWaybillDetailCacheKey(this.waybillId, app.getUserId_2()));
			SharePrefsFileUtils.removeAll(this.context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillListCacheKey(app.getUserId_2()));
			SharePrefsFileUtils.removeAll(this.context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getWaybillDetailCacheKey(this.waybillId, app.getUserId_2()));
			logHandleWaybillStatusCount();
			logWaybillDoneCount();
			Toast.makeText(this.context, "修改运单车辆状态成功！", 0).show();
			// Runs last, after cache removal and logging, because it finishes the activity.
			finishWithWaybillStatus();
			break;
		case 2103:
			Toast.makeText(this.context, "运单车辆状态错误！", 0).show();
			break;

		default:
			// Any other code shows the server's own message text.
			Toast.makeText(this.context, resp.getMessage(), 0).show();
		}
	}

	/**
	 * Returns RESULT_OK (-1) with the launching intent, extended by waybillCarStatus 4 and
	 * waybillId, to the activity that started this screen.
	 */
	private void finishWithWaybillStatus() {
		Bundle waybillStatusBundle = new Bundle();
		waybillStatusBundle.putInt("waybillCarStatus", 4);
		waybillStatusBundle.putLong("waybillId", this.waybillId);
		Intent intent = getIntent();
		intent.putExtras(waybillStatusBundle);
		setResult(-1, intent);
		finish();
	}

	/**
	 * Builds the same request as logHandleWaybillStatusCount (user id, "Android" plus the OS
	 * release, waybill id) and differs only in the FkhLog method it calls.
	 */
	private void logWaybillDoneCount() {
		LogWaybillIdRequest request = new LogWaybillIdRequest();
		request.setUserId(String.valueOf(app.getUserId_2()));
		request.setOs("Android" + Build.VERSION.RELEASE);
		request.setWaybillId(String.valueOf(this.waybillId));
		FkhLog.logWaybillDoneCount(JSONBuilder.getLogWaybillIdJson(request));
	}

	private void logHandleWaybillStatusCount() {
		LogWaybillIdRequest request = new LogWaybillIdRequest();
		request.setUserId(String.valueOf(app.getUserId_2()));
		request.setOs("Android" + Build.VERSION.RELEASE);
		request.setWaybillId(String.valueOf(this.waybillId));
		FkhLog.logHandleWaybillStatusCount(JSONBuilder.getLogWaybillIdJson(request));
	}

	@Override
	public void initViews() {
		// Requires the launching intent to carry extras; if getExtras() returns null, this line
		// throws.
		this.waybillId = getIntent().getExtras().getLong("waybillId");
	}

	/**
	 * Created during construction on the UI thread, so handleMessage runs there and may touch
	 * views and show toasts.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Dismissed first so the dialog closes on both the normal and the exception path.
				WaybillChgStatusActivity.this.dismissLoadingDialog();

				// 200 and 304 are both treated as a usable JSON body in msg.obj.
				if ((msg.arg1 == 200) || (msg.arg1 == 304)) {
					String orgJsonStr = (String) msg.obj;
					WaybillChgStatusActivity.this.onUpdateUI(orgJsonStr, true);
				} else if (msg.arg1 == 202) {
					System.out.println("+++++++");
				} else {
					// Other codes are turned into a default prompt by PromptInfoUtils.
					String toastStr = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(WaybillChgStatusActivity.this.context, toastStr, 0).show();
				}
			} catch (Exception e) {
				ExceptionCollecter.collect(e);
				// Only a non-empty String payload is reported, together with the user name, so the
				// failing response can be traced.
				if ((msg != null) && (msg.obj != null) && ((msg.obj instanceof String))) {
					String errorJson = (String) msg.obj;
					if (StringUtils.isNotEmpty(errorJson)) {
						ExceptionCollecter.collect(WaybillChgStatusActivity.this.context, errorJson, new StringBuilder().append(WaybillChgStatusActivity.this.app.getUserName()).append("").toString());
					}
				}

				String toastStr = PromptInfoUtils.getDefaultErrorPrompt(0);

				Toast.makeText(WaybillChgStatusActivity.this.context, toastStr, 0).show();

				if (Constants.isDevMode)
					e.printStackTrace();
			}
		}
	};
}
