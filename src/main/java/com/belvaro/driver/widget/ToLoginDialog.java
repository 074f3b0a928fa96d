/*
 * Shows a login prompt dialog with a submit button and a close icon; both dismiss the dialog, and
 * only submit goes on to start the login screen.
 */
package com.belvaro.driver.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvaro.common.views.dialog.BaseAlertDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.utils.AppUtils;

public class ToLoginDialog extends BaseAlertDialog implements View.OnClickListener{

	public Button  submitButton;
	public ImageView closeButton;
	public ToLoginDialog(Context context) {
		super(context,R.style.transparent_dialog);
	}

	@Override
	public int getContentViewId() {
		return R.layout.view_tip_to_login;
	}

	@Override
	public void initAnimation() {
		initDialogWindowWrap();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		bindViews();
	}
	
	private void bindViews(){
		// These lookups need the dialog's layout from getContentViewId to be inflated already, or
		// both casts yield null and the listener calls below throw.
		submitButton = (Button) findViewById(R.id.submit);
		this.closeButton = (ImageView) findViewById(R.id.close);
		submitButton.setOnClickListener(this);
		this.closeButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// The dialog is dismissed before the login launch, so it is not left over the login
			// screen.
			this.dismiss();
			AppUtils.lunchLogin(getContext());
			break;
		case R.id.close:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
