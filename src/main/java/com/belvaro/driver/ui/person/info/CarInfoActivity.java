/*
 * Shows the driver's default car and vehicle details from the DriverResp passed under KV_1,
 * building its layout in code instead of from XML.
 */
package com.belvaro.driver.ui.person.info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.common.entity.driverbean.Driver;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.ui.AbstractBaseActivity;

/**
 * 我的车辆信息：显示个人资料页传来的司机信息（KV_1）中的默认车辆
 */
public class CarInfoActivity extends AbstractBaseActivity {

	public DriverResp driverResp;

	@Override
	public void getIntentParamter(Intent intent) {
		// The extra must be a serialized DriverResp; a missing extra leaves the field null.
		driverResp = (DriverResp) intent.getSerializableExtra("KV_1");
	}

	@Override
	public boolean checkExtraData() {
		// Returns true exactly when no DriverResp arrived.
		return driverResp == null;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Padding values are pixels, not dp.
		root.setPadding(30, 30, 30, 30);
		addLine(root, "车辆信息", 20);
		Driver driver = driverResp.getDriver();
		// Each section appears only when its object is present, so a response without car info
		// shows only the title and the default car.
		if (driver != null) {
			addLine(root, "默认车辆：" + driver.getDefaultCarPlateNo(), 16);
		}
		CarInfo carInfo = driverResp.getCarInfo();
		if (carInfo != null) {
			addLine(root, "车牌号：" + carInfo.getLicensePlateNo(), 16);
			addLine(root, "车型：" + carInfo.getCarType(), 16);
			addLine(root, "车长：" + carInfo.getCarLength(), 16);
		}
		setContentView(root);
	}

	private void addLine(LinearLayout root, String text, int sp) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextSize(sp);
		root.addView(view);
	}
}
