/*
 * Shows a dialog containing a single text view that cannot be dismissed by the user, with thin
 * wrappers to show it, hide it and change its text.
 */
package com.belvaro.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belvaro.driver.R;

public class UploadDialog extends Dialog {

	public TextView sizeText;
	
	public UploadDialog(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setContentView(R.layout.view_upload_dialog);
		// Only resolvable after setContentView has installed the layout.
		sizeText = (TextView) findViewById(R.id.uploadSize);
		// Back press and outside taps do not close it, so the caller must call hiddenDialog.
		setCancelable(false);
	}
	
	public void hiddenDialog(){
		this.dismiss();
	}
	
	public void showContnt(String text){
		this.sizeText.setText(text);
	}
	public void showDialog(){
		this.show();
	}

}
