package com.belvaro.common.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.common.ui.PlainInfoActivity;
import com.belvaro.driver.ui.ScanQrCodeResultActivity;
import com.belvaro.driver.ui.person.oilcard.gasstation.GasStationDetailActivity;

import org.json.JSONObject;

/**
 * 扫码处理页。没有相机，扫到的内容由输入框给出（相机的替代）；确定后带扫码登录标记（scanLoginMarker）的
 * 内容打开扫码登录确认页，加油站码（{"data":站点}）打开加油站详情，网址交给 handleHttpUrlString
 * （默认用网页打开），其它内容原样显示。activty 为最近打开的实例，扫码登录完成后由结果页关闭。
 */
public class BrandQRScanHandleActivty extends PlainInfoActivity {

	public static BrandQRScanHandleActivty activty;

	public EditText contentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activty = this;
		setTitle("扫一扫");
		contentEdit = new EditText(this);
		contentEdit.setHint("二维码内容");
		content.addView(contentEdit);
		Button confirm = new Button(this);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleScanResult(contentEdit.getText().toString().trim());
			}
		});
		content.addView(confirm);
	}

	public void handleScanResult(String result) {
		if (TextUtils.isEmpty(result)) {
			toast("未识别到二维码");
		} else if (!TextUtils.isEmpty(getIntent().getStringExtra("scanLoginMarker")) && result.contains(getIntent().getStringExtra("scanLoginMarker"))) {
			startActivity(new Intent(this, ScanQrCodeResultActivity.class).putExtra("qrContent", result));
		} else if (isGasStationCode(result)) {
			startActivity(new Intent(this, GasStationDetailActivity.class).putExtra("tuyouScanCode", result));
			finish();
		} else if (result.startsWith("http://") || result.startsWith("https://")) {
			handleHttpUrlString(result);
		} else {
			addLine("扫描结果", result);
		}
	}

	private static boolean isGasStationCode(String result) {
		try {
			return new JSONObject(result).has("data");
		} catch (Exception e) {
			return false;
		}
	}

	/** 网址用网页打开 */
	public void handleHttpUrlString(String url) {
		Intent intent = new Intent(this, CommonWebActivity.class);
		intent.putExtra(CommonWebActivity.KEY_URL, url);
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		if (activty == this) {
			activty = null;
		}
		super.onDestroy();
	}
}
