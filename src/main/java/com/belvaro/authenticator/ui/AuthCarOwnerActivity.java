/*
 * Runs the car owner certification screen on top of BaseRegisterCarActivity: the base builds the
 * plate fields and photo slots, and this class adds a status line and the submit step. When submit
 * is tapped, the base first copies the plate number, then btn_confirm checks the photos and sends
 * authOwner with the three license objects. At start and after a successful submit, the status is
 * shown from the app's cached flag and shown again when fresh driver info arrives.
 */
package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.authenticator.api.ICacheService;
import com.belvaro.authenticator.utils.AuthUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.ICallBack;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.service.FkhApplication;

import io.reactivex.Observable;

/**
 * 车主认证：拍摄行驶证主页和道路运输证（蓝牌车不需要）后提交认证，页面显示车主认证状态
 */
public class AuthCarOwnerActivity extends BaseRegisterCarActivity {

	public TextView statusView;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		statusView = new TextView(this);
		// initView returns the vertical layout whose child 0 is the title, so index 1 puts the
		// status line right under the title and above the plate number field.
		initView("车主认证", "提交认证").addView(statusView, 1);
		refreshStatus();
	}

	@Override
	public boolean isGetCacheData() {
		return false;
	}

	@Override
	public void btn_confirm(View v) {
		// Returns early when RepeatClickUtils.check() reports a repeated tap, so a double tap does
		// not send two requests.
		if (RepeatClickUtils.check()) {
			return;
		}
		if (StringUtils.isEmpty(drivingLicense.getVehicleLicensePicture())) {
			DialogUtils.showDefaultHintCustomDialog(this, "请拍摄机动车行驶证主页");
			return;
		}
		// A blue plate skips this check; roadTransportLicense is still null until a road transport
		// photo has uploaded, so the null test must come before the picture test.
		if (!isBluePlateCar(drivingLicense) && (roadTransportLicense == null || StringUtils.isEmpty(roadTransportLicense.getVehicleOperatingPicture()))) {
			DialogUtils.showDefaultHintCustomDialog(this, "请拍摄道路运输证");
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<ICacheService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(ICacheService service) {
				// Uses the current user id from app and whatever photo URLs the license objects
				// hold at the time the request is built.
				return service.authOwner(app.getUserId_2(), AuthUtils.createAuthOwnerReq(drivingLicense, roadTransportLicense, environmentalChecklist));
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				// Reloads the status after a successful submit so the line shows the server's new
				// state.
				refreshStatus();
			}
		});
	}

	/** 先显示已知的车主认证状态，再按服务端的最新状态刷新 */
	public void refreshStatus() {
		// Shows the cached flag at once; onSuccess redraws from the same app flag once
		// getDriverInfo reports success, and onFail leaves the earlier text in place.
		showStatus();
		com.belvaro.driver.auth.AuthUtils.getDriverInfo((FkhApplication) app, null, null, new ICallBack<DriverResp>() {
			@Override
			public void onSuccess(DriverResp result) {
				showStatus();
			}

			@Override
			public void onFail(String message) {
			}
		});
	}

	private void showStatus() {
		statusView.setText("车主认证：" + com.belvaro.driver.auth.AuthUtils.getAuthRealStatus(app.getIsAuthOwner()));
	}
}
