/*
 * Runs the driver certification screen: it builds its own scrolling layout with name and ID number
 * inputs, two photo slots and a submit button. The data lives in driverLicense,
 * qualificationLicense and idCardPicture. updateView fills the form from earlier submitted data,
 * photo uploads arrive through LicensePictures in onPictureUploaded, and submit copies the inputs
 * and sends updateDriver. The status text is shown on start and again after a successful submit.
 */
package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaro.authenticator.domain.DriverCacheData;
import com.belvaro.authenticator.entity.license.DriverLicenseEntity;
import com.belvaro.authenticator.entity.license.QualificationLicenseEntity;
import com.belvaro.authenticator.entity.license.RegisterDriverBaseEntity;
import com.belvaro.authenticator.presenter.AuthDriverPresenter;
import com.belvaro.authenticator.utils.AuthUtils;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.interfaces.ICallBack;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.BeanUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.entity.UpdateDriverParmter;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IDriverSerivce;

import io.reactivex.Observable;

/**
 * 司机认证：先显示上次提交的资料，填写姓名、身份证号，拍摄身份证和驾驶证后提交认证，页面显示认证状态
 */
public class AuthDriverActivity extends CommonAbstractBaseActivity implements LicensePictures.OnPictureUploadedListener {

	public AuthDriverPresenter presenter;
	public TextView statusView;
	public EditText driverNameInput;
	public EditText idCardNoInput;
	public LicensePictures pictures;
	/**
	 * Starts as an empty object so onPictureUploaded and submit can write into it even when no
	 * earlier data is loaded; updateView may replace it.
	 */
	public DriverLicenseEntity driverLicense = new DriverLicenseEntity();
	public QualificationLicenseEntity qualificationLicense;
	public String idCardPicture;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("司机认证");
		title.setTextSize(20);
		root.addView(title);
		statusView = new TextView(this);
		root.addView(statusView);
		driverNameInput = new EditText(this);
		driverNameInput.setHint("姓名");
		root.addView(driverNameInput);
		idCardNoInput = new EditText(this);
		idCardNoInput.setHint("身份证号");
		root.addView(idCardNoInput);
		pictures = new LicensePictures(this, this);
		// Slot types 4 and 25 must match the branches in onPictureUploaded, where 4 goes to
		// idCardPicture and every other type goes to the driver license picture.
		pictures.add(root, 4, "身份证正面");
		pictures.add(root, 25, "驾驶证");
		Button confirm = new Button(this);
		confirm.setText("提交认证");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		root.addView(confirm);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(root);
		setContentView(scrollView);
		refreshStatus();
		presenter = new AuthDriverPresenter(this);
		// The earlier data is requested only when FkhApplicationHolder has an application, so
		// without one the form stays empty.
		if (FkhApplicationHolder.getFkhApplication() != null) {
			presenter.getAuthData(FkhApplicationHolder.getFkhApplication().getUserId_2());
		}
	}

	/** 上次提交的资料 */
	public void updateView(EntityResp<DriverCacheData> model) {
		// A null response or null data leaves the form untouched.
		DriverCacheData data = model == null ? null : model.getData();
		if (data == null) {
			return;
		}
		if (data.driverLicense != null) {
			// Replaces the object, so fields written to the previous one, such as a picture
			// uploaded on this screen, are not carried over.
			driverLicense = data.driverLicense;
			driverNameInput.setText(driverLicense.driverName);
			idCardNoInput.setText(driverLicense.idCardNo);
		}
		// Assigned even when null, which clears any earlier value.
		qualificationLicense = data.qualificationLicense;
	}

	@Override
	public void onPictureUploaded(int type, String url) {
		// Any type other than 4 is treated as the driver license photo.
		if (type == 4) {
			idCardPicture = url;
		} else {
			driverLicense.driverLicensePicture = url;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes only resultCode and data; LicensePictures matches the result to a slot by the
		// index extra, not by requestCode.
		pictures.onActivityResult(resultCode, data);
	}

	public void submit() {
		if (RepeatClickUtils.check()) {
			return;
		}
		// The ID card photo is checked first, then the driver license photo; only the first
		// missing one is reported.
		if (StringUtils.isEmpty(idCardPicture)) {
			DialogUtils.showDefaultHintCustomDialog(this, "请拍摄身份证正面");
			return;
		}
		if (StringUtils.isEmpty(driverLicense.driverLicensePicture)) {
			DialogUtils.showDefaultHintCustomDialog(this, "请拍摄驾驶证");
			return;
		}
		// Name and ID number are read from the inputs at submit time, so typed edits override
		// values loaded by updateView.
		driverLicense.driverName = ViewUtil.getText(driverNameInput);
		driverLicense.idCardNo = ViewUtil.getText(idCardNoInput);
		HttpClient.sendRequest(this, new HttpServicesHolder<IDriverSerivce, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IDriverSerivce service) {
				RegisterDriverBaseEntity driverBase = AuthUtils.createRegisterDriverBase(driverLicense, qualificationLicense);
				// BeanUtils.copy maps the base entity into the update parameter; the user id and
				// the three picture fields are then set explicitly.
				UpdateDriverParmter parmter = BeanUtils.copy(driverBase, UpdateDriverParmter.class);
				parmter.setSijiUserId(app.getUserId_2());
				parmter.setIdCardPicture(idCardPicture);
				parmter.setDriverCarPicture(driverBase.driverLicensePicture);
				parmter.setLicenceoPicture(driverBase.qualificationPicture);
				return service.updateDriver(parmter);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				// Reloads both status lines after a successful submit.
				refreshStatus();
			}
		});
	}

	/** 先显示已知的实名和驾驶员认证状态，再按服务端的最新状态刷新 */
	public void refreshStatus() {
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
		// Shows the real-name status on the first line and the driver status on the second, both
		// mapped through getAuthRealStatus.
		statusView.setText("实名认证：" + com.belvaro.driver.auth.AuthUtils.getAuthRealStatus(app.getAuthenticationStatus())
				+ "\n驾驶员认证：" + com.belvaro.driver.auth.AuthUtils.getAuthRealStatus(app.getIsAuthDriver()));
	}
}
