/*
 * Provides a base screen that looks up a registered car by plate number and lets a subclass submit
 * for it. The layout holds a title, a plate input, a query button, a result line and a submit
 * button, plus a customer service line when isShowCallBtn returns true. A query sends
 * getCarCacheInfo and hands the result to the subclass through getCarInfoFinish. updateView stores
 * a car in drivingLicense and enables submit only when one is given, and initData fills in the
 * plate number before a submit.
 */
package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.authenticator.api.ICacheService;
import com.belvaro.authenticator.domain.CarInfoData;
import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.belvaro.authenticator.utils.CarUtils;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;

import io.reactivex.Observable;

/**
 * 按车牌号查询已登记的车辆，查到后显示车辆信息并可提交（由子类完成）
 */
public abstract class ConfigCarInfoActiivty extends CommonAbstractBaseActivity {

	public DrivingLicenseEntity drivingLicense;
	/** 查询到了车辆 */
	public boolean mIsCarExit = false;
	/** 不需要填写车主私人信息 */
	public boolean privateNoNeed = false;

	public TextView titleView;
	public EditText plateNoInput;
	public TextView carInfoView;
	public Button submitButton;

	public boolean isShowCallBtn() {
		return true;
	}

	/**
	 * Called with the response data and true on an OK response, and with null and false on any
	 * other response.
	 */
	public abstract void getCarInfoFinish(CarInfoData respondata, boolean isRequestSuccess);

	public abstract void btn_confirm(View view);

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		titleView = new TextView(this);
		titleView.setTextSize(20);
		root.addView(titleView);
		plateNoInput = new EditText(this);
		plateNoInput.setHint("车牌号");
		root.addView(plateNoInput);
		Button query = new Button(this);
		query.setText("查询");
		query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryCarInfo(plateNoInput.getText().toString().trim());
			}
		});
		root.addView(query);
		carInfoView = new TextView(this);
		root.addView(carInfoView);
		submitButton = new Button(this);
		// The button has no text until setSubMitText is called; a tap goes straight to
		// btn_confirm.
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_confirm(v);
			}
		});
		root.addView(submitButton);
		// isShowCallBtn is read while the layout is built, so an override must not depend on state
		// set later.
		if (isShowCallBtn()) {
			TextView call = new TextView(this);
			call.setText("联系客服");
			root.addView(call);
		}
		setContentView(root);
	}

	public void setTitleText(String title) {
		// Works only after doInitSubOnCreate has created the views; before that, titleView is
		// null.
		titleView.setText(title);
	}

	public void setSubMitText(String text) {
		submitButton.setText(text);
	}

	public void queryCarInfo(final String plateNo) {
		// The click handler already trims the text, so a blank input shows a toast and sends
		// nothing.
		if (TextUtils.isEmpty(plateNo)) {
			toast("请输入车牌号");
			return;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<ICacheService, EntityResp<CarInfoData>>() {
			@Override
			public Observable<EntityResp<CarInfoData>> getHttpObservable(ICacheService service) {
				// The plate number is normalized by DrivingLicenseEntity before it is sent.
				return service.getCarCacheInfo(DrivingLicenseEntity.normalizePlateNo(plateNo));
			}
		}, new BaseHttpObserver<EntityResp<CarInfoData>>() {
			@Override
			public void handleResultOkResp(EntityResp<CarInfoData> resp) {
				getCarInfoFinish(resp.getData(), true);
			}

			@Override
			public void handleResultOtherResp(EntityResp<CarInfoData> resp) {
				getCarInfoFinish(null, false);
			}
		});
	}

	/**
	 * 显示查到的车辆；为空表示查无此车，提交按钮置灰
	 */
	public void updateView(DrivingLicenseEntity cacheInfo, boolean isQueried) {
		drivingLicense = cacheInfo;
		mIsCarExit = cacheInfo != null;
		// Submit is disabled while no car is held; isQueried false gives blank text, as before any
		// query.
		submitButton.setEnabled(mIsCarExit);
		if (cacheInfo == null) {
			carInfoView.setText(isQueried ? "查无此车" : "");
		} else {
			carInfoView.setText(cacheInfo.getLicensePlateNo() + " " + CarUtils.getPlateColorString(cacheInfo.getPlateColor()));
		}
	}

	/** 提交前用页面上的车牌号补全车辆信息 */
	public void initData() {
		if (drivingLicense == null) {
			drivingLicense = new DrivingLicenseEntity();
		}
		// Keeps a plate number already on the found car, so the input text is used only when the
		// entity has none, for example a newly created one.
		if (TextUtils.isEmpty(drivingLicense.getLicensePlateNo())) {
			drivingLicense.setLicensePlateNo(plateNoInput.getText().toString().trim());
		}
	}
}
