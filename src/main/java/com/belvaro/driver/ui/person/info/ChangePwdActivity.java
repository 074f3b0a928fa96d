package com.belvaro.driver.ui.person.info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.driver.ui.AbstractBaseActivity;

/**
 * 修改登录密码（登录后要求修改密码时也进入此页，带needChangePwd和userId）
 */
@Route(path = "/app/password/modify")
public class ChangePwdActivity extends AbstractBaseActivity {

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText("修改密码");
		title.setTextSize(20);
		root.addView(title);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				TextView line = new TextView(this);
				line.setText(key + "：" + extras.get(key));
				root.addView(line);
			}
		}
		setContentView(root);
	}
}
