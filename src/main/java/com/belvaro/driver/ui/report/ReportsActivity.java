package com.belvaro.driver.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belvaro.driver.ui.AbstractBaseActivity;

/**
 * 运输报表
 */
public class ReportsActivity extends AbstractBaseActivity {

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		TextView title = new TextView(this);
		title.setText("运输报表");
		title.setTextSize(20);
		title.setPadding(30, 30, 30, 30);
		setContentView(title);
	}
}
