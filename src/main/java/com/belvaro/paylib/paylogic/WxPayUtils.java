/*
 * Starts WeChat Pay. The server first creates a signed prepay order; its WechatResult is then
 * turned into a PayReq and handed to the WeChat SDK. The two request overloads report outcomes
 * differently: one posts a Handler message with PAY_SUCCEED or PAY_CREATE_PREPAYID_FAILURE, the
 * other sends a local broadcast with action WX_PAY_SINGE_RESULT. WXBroadcastReceiver listens for
 * that action and WX_PAY_ACTION and passes their extras to empty hooks meant for subclasses. It
 * must be registered and unregistered through its own methods.
 */
package com.belvaro.paylib.paylogic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.paylib.entity.WechatResult;
import com.belvaro.paylib.entity.WechatSignRequ;
import com.belvaro.paylib.entity.WechatSignResp;
import com.belvaro.paylib.serverApi.IWithdrawService;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

/**
 * <p>
 * 功能描述：微信支付 请求工具类
 * </p>
 */
public class WxPayUtils
{

	/**
	 * PAY_SUCCEED is sent once the order is created and the request has gone to WeChat, not when
	 * the user has actually paid.
	 */
	public static final int PAY_SUCCEED = 0;
	public static final int PAY_CREATE_PREPAYID_FAILURE = 1;
	public static final String WX_PAY_SINGE_RESULT = "com.belvaro.wx.create.singe";

	/**
	 * Action handled by WXBroadcastReceiver, which reads "errorCode" and "errorMsg" extras from
	 * it.
	 */
	public static final String WX_PAY_ACTION ="pay_succeed_flag" ;

	public static final String WX_NOTIFY_URL_KEY = "FAPPCACHE2";

	/**
	 * 订单金额
	 */
	public static final String TOTAL_FEE = "total_fee";

	/**
	 * 商品描述
	 */
	public static final String BODY = "body";

	public static final String TRADE_TYPE = "trade_type";
	public static final String NOTIFY_URL = "notify_url";

	/**
	 * 微信分配公众账号ID
	 */
	public static final String APPID = "appid";

	/**
	 * 微信支付分配的商户号
	 */
	public static final String MCH_ID = "mch_id";

	/**
	 * 调用微信支付API的机器IPv4地址
	 */
	public static final String SPBILL_CREATE_IP = "spbill_create_ip";

	/**
	 * 随机字符串
	 */
	public static final String NONCE_STR = "nonce_str";

	/**
	 * 商户订单号
	 */
	public static final String OUT_TRADE_NO = "out_trade_no";

	/**
	 * 从统一下单接口返回
	 */
	public static final String PREPAY_ID = "prepay_id";

	/**
	 * 签名
	 */
	public static final String SIGN = "sign";

	/**
	 * Copies the server's fields one to one into the SDK request; the merchant id becomes
	 * partnerId and the timestamp is turned into a string.
	 */
	public static PayReq genPayReq(WechatResult result)
	{
		PayReq payReq = new PayReq();
		payReq.appId = result.getAppid();
		payReq.partnerId = result.getMchId();
		payReq.prepayId = result.getPrepayId();
		payReq.packageValue = result.getPackageStr();
		payReq.nonceStr = result.getNonceStr();
		payReq.timeStamp = String.valueOf(result.getTimestamp());
		payReq.sign = result.getSign();
		return payReq;
	}

	public static void sendPayReq(Context context, WechatResult result)
	{
		// The API is created without an app id and then registered with the id from the server
		// response, so the app id in use follows the response.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(result.getAppid());

		PayReq payReq = genPayReq(result);
		api.sendReq(payReq);
	}

	/**
	 * payHandle must not be null. An OK response carries the whole WechatSignResp as msg.obj,
	 * while failures carry no object.
	 */
	public static void sendPayReq(final Context context, final String tradeNo, final String freight, final String goodName,final Handler payHandle)
	{
		HttpClient.sendRequest(null, new HttpServicesHolder<IWithdrawService, WechatSignResp>()
		{

			@Override
			public Observable<WechatSignResp> getHttpObservable(IWithdrawService apiService)
			{
				WechatSignRequ requ = new WechatSignRequ();
				requ.setOutTradeNo(tradeNo);
				requ.setBody(goodName);
				requ.setTotalFee(freight);
				return apiService.wechatSign(FkhApplicationHolder.getFkhApplication().getUserId_2(),
						FkhApplicationHolder.getFkhApplication().getUserType(), requ);
			}

		}, new BaseHttpObserver<WechatSignResp>()
		{

			@Override
			public void handleResultOkResp(WechatSignResp wechatSignResp)
			{
				sendPayReq(context, wechatSignResp.getWechatResult());
				Message msg = payHandle.obtainMessage();
				msg.what=PAY_SUCCEED;
				msg.obj=wechatSignResp;
				payHandle.sendMessage(msg);

			}

            @Override
            public void handleResultNoDataResp(WechatSignResp obj) {
                // A response with no data is treated the same as a failed order creation.
                handleResultOtherResp(obj);
            }

			@Override
			public void handleResultOtherResp(WechatSignResp wechatSignResp)
			{
                Message msg = payHandle.obtainMessage();
                msg.what=PAY_CREATE_PREPAYID_FAILURE;
                payHandle.sendMessage(msg);
            }
		});

	}

	public static void sendPayReq(final Context context, final String tradeNo, String freight, String goodName)
	{
		HttpClient.sendRequest(null, new HttpServicesHolder<IWithdrawService, WechatSignResp>()
		{

			@Override
			public Observable<WechatSignResp> getHttpObservable(IWithdrawService apiService)
			{
				WechatSignRequ requ = new WechatSignRequ();
				requ.setOutTradeNo(tradeNo);
				requ.setBody(goodName);
				requ.setTotalFee(freight);
				return apiService.wechatSign(FkhApplicationHolder.getFkhApplication().getUserId_2(),
						FkhApplicationHolder.getFkhApplication().getUserType(), requ);
			}

		}, new BaseHttpObserver<WechatSignResp>()
		{

			@Override
			public void handleResultOkResp(WechatSignResp wechatSignResp)
			{
				// The broadcast goes out before WeChat opens, carrying resultCode and the
				// WechatResult under "signResult" for the receiver's bundle.
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent(WX_PAY_SINGE_RESULT).putExtra("resultCode", wechatSignResp.getRescode())
								.putExtra("signResult", wechatSignResp.getWechatResult()));
				sendPayReq(context, wechatSignResp.getWechatResult());
			}

            @Override
            public void handleResultNoDataResp(WechatSignResp obj) {
                handleResultOtherResp(obj);
            }

            @Override
			public void handleResultOtherResp(WechatSignResp wechatSignResp)
			{
				// On failure the broadcast carries a fixed errorMsg instead of signResult.
				LocalBroadcastManager.getInstance(context).sendBroadcast(
						new Intent(WX_PAY_SINGE_RESULT).putExtra("resultCode", wechatSignResp.getRescode())
								.putExtra("errorMsg", "微信订单创建失败"));
			}
		});

	}

	/**
	 * Subclasses override the two hooks. onReceive routes by action, and any other action is
	 * ignored.
	 */
	public static class WXBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent == null){
				return;
			}
			String action = intent.getAction();

			if(WX_PAY_SINGE_RESULT.equals(action)){
				Bundle bundle = intent.getExtras();
				if(bundle == null)
					bundle = new Bundle();
				// resultCode is -1 when the extra is missing. The bundle is never null, so a hook
				// can read "signResult" from it without checking.
				handleSingeResult(intent.getIntExtra("resultCode", -1), intent.getStringExtra("errorMsg"), bundle);
			}else if(WX_PAY_ACTION.equals(action)){
				// errorCode is -1 when the extra is missing.
				handleWXPayResult(intent.getIntExtra("errorCode", -1), intent.getStringExtra("errorMsg"));
			}
		}

		public void handleSingeResult(int resultCode, String errorMsg, Bundle bundle)
		{
		}

		public void handleWXPayResult(int errorCode,String errorMsg)
		{

		}

		public final void register(Context context){
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			// Unregistering first means repeated register calls leave one registration, so each
			// broadcast is handled once.
			localBroadcastManager.unregisterReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WX_PAY_ACTION);
			intentFilter.addAction(WX_PAY_SINGE_RESULT);
			localBroadcastManager.registerReceiver(this, intentFilter);
		}

		/**
		 * Call it from the same application's context when the owner goes away, so the manager no
		 * longer delivers to this receiver.
		 */
		public final void unRegister(Context context){
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			localBroadcastManager.unregisterReceiver(this);
		}
	}
}
