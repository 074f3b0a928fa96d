/*
 * Receives WeChat Pay results. onCreate builds the API client with the app id, and every incoming
 * intent, from both onCreate and onNewIntent, goes to handleIntent, which calls back onResp. Pay
 * responses are rebroadcast in-process under WX_PAY_ACTION with their error code and message, and
 * the activity then closes.
 */
package com.belvaro.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.belvaro.driver.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Constants;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Action that app components must register with LocalBroadcastManager to receive pay results.
	 * Local broadcasts never leave the process.
	 */
	static public final String WX_PAY_ACTION = "pay_succeed_flag";
    public IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		
    	api = WXAPIFactory.createWXAPI(this,Constants.getAppId());
        api.handleIntent(getIntent(),this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() returning the newest intent once the activity is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored here.
	 */
	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response type
		if (resp.getType() == 5) {
			// Responses of any other type leave the activity open without broadcasting.
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			Intent intent = new Intent(WX_PAY_ACTION);
			// Receivers read "errorCode" and "errorMsg". WeChat's errCode of 0 means success.
			intent.putExtra("errorCode", resp.errCode);
			intent.putExtra("errorMsg", resp.errStr);
			localBroadcastManager.sendBroadcast(intent);
			finish();
		}
	}
}
