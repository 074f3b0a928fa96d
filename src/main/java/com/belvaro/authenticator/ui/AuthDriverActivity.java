package com.belvaro.authenticator.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.authenticator.domain.DriverCacheData;
import com.belvaro.authenticator.presenter.AuthDriverPresenter;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 司机认证：显示司机已提交的认证资料
 */
public class AuthDriverActivity extends CommonAbstractBaseActivity {

	public AuthDriverPresenter presenter;
	public TextView driverLicenseView;
	public TextView qualificationView;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("司机认证");
		title.setTextSize(20);
		root.addView(title);
		driverLicenseView = new TextView(this);
		root.addView(driverLicenseView);
		qualificationView = new TextView(this);
		root.addView(qualificationView);
		setContentView(root);
		presenter = new AuthDriverPresenter(this);
		if (FkhApplicationHolder.getFkhApplication() != null) {
			presenter.getAuthData(FkhApplicationHolder.getFkhApplication().getUserId_2());
		}
	}

	public void updateView(EntityResp<DriverCacheData> model) {
		DriverCacheData data = model == null ? null : model.getData();
		if (data == null) {
			return;
		}
		if (data.driverLicense != null) {
			driverLicenseView.setText("驾驶证：" + data.driverLicense.driverName + " " + data.driverLicense.driverLicenseNo);
		}
		if (data.qualificationLicense != null) {
			qualificationView.setText("从业资格证：" + data.qualificationLicense.getQualificationNO());
		}
	}
}
