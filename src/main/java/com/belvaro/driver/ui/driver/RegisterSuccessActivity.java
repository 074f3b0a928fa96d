/*
 * Shows the screen confirming that an item was added: the "type" intent extra picks which texts go
 * into the injected views. Both back buttons close the activity, and the call view dials the phone
 * number stored in the resources.
 */
package com.belvaro.driver.ui.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;

public class RegisterSuccessActivity extends AbstractBaseActivity {
	@ViewInject(R.id.tv_title)
	public TextView titleView;
	@ViewInject(R.id.tv_tip_title)
	public TextView tipTitleView;
	@ViewInject(R.id.lin1)
	public View contentLayout;
	@ViewInject(R.id.phoneNum)
	public TextView phoneNumView;
	@ViewInject(R.id.callView)
	public View callView;
	@ViewInject(R.id.tv_tip)
	public TextView tipView;

	public int type;

	private void initView()
	{

		// A missing extra reads as 0, so any value but 1 takes the else branch, which also
		// replaces the tip text below the title.
		type = getIntent().getIntExtra("type", 0);
		if(type==1) {
			titleView.setText("确认添加");
			tipTitleView.setText("添加成功");
		}else{
			titleView.setText("确认添加");
			tipTitleView.setText("添加成功");

			tipView.setText("审核结果将以短信形式告知。");
		}
	}

	@OnClick({ R.id.btn_back, R.id.btn_title_back })
	public void btnBackOnClickListener(View view)
	{
		// When RepeatClickUtils.check() returns true, the click is dropped, so a quick double tap
		// cannot run the back handling twice.
		if (RepeatClickUtils.check()) {
			return;
		} else {
			onBackEvent();
		}
	}

	@Override
	public void onBackEvent()
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_success);
		context = this;
		onInit();
		// Injection must come before initView, because initView writes into the injected TextViews
		// and would fail on null fields if run earlier.
		FunnyView.inject(this);
		initView();

        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the resources on every tap and handed to
                // SystemUtils.call together with this activity as the context.
                String phoneNum = getResources().getString(R.string.company_phone);
                SystemUtils.call(RegisterSuccessActivity.this, phoneNum);
            }
        });
	}
}
