/*
 * Builds the shared car registration form: a title, a plate number input, a plate color chooser,
 * photo slots for the driving license main page and the road transport license, and a confirm
 * button. Subclasses call initView from their own setup and implement btn_confirm. The form state
 * lives in drivingLicense and roadTransportLicense, which onPictureUploaded and the plate color
 * callback fill as the user works. The plate number is copied into drivingLicense only when
 * confirm is tapped.
 */
package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.belvaro.authenticator.entity.license.EnvironmentalChecklistEntity;
import com.belvaro.authenticator.entity.license.RoadTransportLicenseEntity;
import com.belvaro.authenticator.utils.CarUtils;
import com.belvaro.common.entity.EnumEntity;
import com.belvaro.common.network.ResponseOkListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 注册车辆的基础页面：录入车牌号和车牌颜色，拍摄并上传行驶证主页和道路运输证，证件照片信息放在三个证件对象中，提交由子类完成
 */
public abstract class BaseRegisterCarActivity extends CommonAbstractBaseActivity implements LicensePictures.OnPictureUploadedListener {

	public DrivingLicenseEntity drivingLicense;
	public RoadTransportLicenseEntity roadTransportLicense;
	public EnvironmentalChecklistEntity environmentalChecklist;
	public EditText plateNoInput;
	public TextView plateColorView;
	public LicensePictures pictures;

	/** 是否先读取上次提交的资料 */
	public abstract boolean isGetCacheData();

	public abstract void btn_confirm(View v);

	/** 建立页面，返回放各项的纵向布局 */
	public LinearLayout initView(String title, String confirmText) {
		// Creates a fresh entity on each call, so initView must run before the plate color
		// callback or onPictureUploaded touches drivingLicense.
		drivingLicense = new DrivingLicenseEntity();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextSize(20);
		root.addView(titleView);
		plateNoInput = new EditText(this);
		plateNoInput.setHint("车牌号");
		root.addView(plateNoInput);
		plateColorView = new TextView(this);
		plateColorView.setHint("车牌颜色");
		plateColorView.setPadding(0, 20, 0, 20);
		root.addView(plateColorView);
		// Stores the chosen color's enum value on drivingLicense; isBluePlateCar later reads it to
		// decide whether a road transport photo is required.
		CarUtils.supportSelectPlateColor(this, plateColorView, new ResponseOkListener<EnumEntity>() {
			@Override
			public void onResponse(EnumEntity entity) {
				drivingLicense.setPlateColor(entity.getValue());
			}
		});
		pictures = new LicensePictures(this, this);
		pictures.add(root, 14, "行驶证主页");
		pictures.add(root, 101, "道路运输证");
		Button confirm = new Button(this);
		confirm.setText(confirmText);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copied just before btn_confirm so the subclass sees the text as it is when the
				// button is tapped.
				drivingLicense.setLicensePlateNo(plateNoInput.getText().toString());
				btn_confirm(v);
			}
		});
		root.addView(confirm);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(root);
		setContentView(scrollView);
		return root;
	}

	@Override
	public void onPictureUploaded(int type, String url) {
		// Type 14 is the driving license slot; every other type, which here means 101, fills the
		// road transport license.
		if (type == 14) {
			drivingLicense.setVehicleLicensePicture(url);
		} else {
			// Created lazily, so roadTransportLicense stays null until a road transport photo
			// uploads.
			if (roadTransportLicense == null) {
				roadTransportLicense = new RoadTransportLicenseEntity();
			}
			roadTransportLicense.vehicleOperatingPicture = url;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pictures.onActivityResult(resultCode, data);
	}

	public boolean isBluePlateCar(DrivingLicenseEntity drivingLicense) {
		// Returns false for a null license, so a missing license is treated as not blue.
		return drivingLicense != null && CarUtils.isBluePlateCar(drivingLicense.getPlateColor());
	}
}
