/*
 * Shows a QR code built from a serialized holder passed in the launching intent, with an optional
 * logo and size also taken from intent extras. onCreate sets the layout, runs the base init,
 * injects the annotated views and only then fills them. The back button finishes the activity
 * after a repeat-click guard.
 */
package com.belvaro.driver.ui.waybill;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvaro.common.entity.QRCodeHolder;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class WaybillQrCodeActivity extends AbstractBaseActivity
{
	public static final String KEY_QRHODER_ENTITY = "key_qrhoder_entity";
	public static final String KEY_QRHODER_LOGO = "key_qr_code_logo";
	public static final String KEY_QRHODER_WIDTH = "key_qr_code_width";
	
	public static String qrCodeDir = Environment.getExternalStorageDirectory() + "/FKH/qrcode/";  
	
	@ViewResource("iv_qrcode")
	public QRCodeView qrCodeView;
	
	@ViewResource("btn_back")
	public Button backButton;
	
	@ViewResource("img_logo")
	public ImageView logoImage;
	
	@OnClickEvent(value = "btn_back")
	public void btnBackOnClickListener(View view)
	{
		// Returns early when the repeat-click check reports a click too soon after the last, so
		// rapid taps do not trigger back handling twice.
		if (RepeatClickUtils.check())
			return;
		onBackEvent();
	}

	@Override
	public void initViews()
	{
		// A logo id of 0 means none was passed, and the layout's default image stays.
		int logoid = getIntent().getIntExtra(KEY_QRHODER_LOGO, 0);
		if(logoid != 0)
		{
			logoImage.setImageResource(logoid);
		}
		QRCodeHolder qrHolder = (QRCodeHolder) getIntent().getSerializableExtra(KEY_QRHODER_ENTITY);
		// Without a width extra, the code is drawn 400 wide.
		int qrWidth = getIntent().getIntExtra(KEY_QRHODER_WIDTH, 400);
		qrCodeView.update(qrHolder.encode(), qrWidth);
	}

	@Override
	public void onBackEvent()
	{
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_waybill_qrcode);
		onInit();

		// Injection needs the content view set first, and initViews needs the injected fields, so
		// these calls must keep this order.
		ViewInjector.inject(this);

		initViews();
	}

	@Override
	public void onUpdateUI(Object result, boolean isSucceed)
	{
	}
	
}
