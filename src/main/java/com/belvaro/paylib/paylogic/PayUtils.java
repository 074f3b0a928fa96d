/*
 * Runs Alipay payment and an account check for the YJF payment method, then reports each outcome
 * through a callback or a Handler message. For pay, the server signs the order; AlipaySignTask
 * then runs the Alipay SDK on a worker thread and posts the result map to the caller's Handler.
 * verifyPayResult splits an Alipay result string into its pairs and rebuilds the signed content in
 * a fixed order. It then checks that content with SignUtils.doCheck against ALI_PAY_KEY.
 * createPayWithCheck and jumpYJFWallet both go through operatorYJFAccountWithCheck, which skips
 * the network when the application already flags a YJF account.
 */
package com.belvaro.paylib.paylogic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.network.util.ApiTaskSubmitter;
import com.belvaro.common.network.util.TaskSubmitter;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.paylib.constant.PaymentMethod;
import com.belvaro.paylib.entity.AlipaySignRequ;
import com.belvaro.paylib.entity.AlipaySignResp;
import com.belvaro.paylib.serverApi.IWithdrawService;
import com.belvaro.paylib.service.api.IPayService;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PayUtils
{
	public static final String			ALI_NOTIFY_URL_KEY	= "FAPPCACHE3";
	/**
	 * 支付宝参数
	 */

	// 支付宝公钥，用于验签
	public static final String			ALI_PAY_KEY		= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	// 商户PID
	public static final String			PARTNER_KEY		= "wgVIs9pi/TxD2/6A/b7GcqZM29vSLIEC";

	// 商户收款帐号
	public static final String			SELLER_KEY		= "ry/ySC6N8IYv4Ur2xxlESA==";

	/**
	 * Value of Message.what on the result that AlipaySignTask posts, so a shared Handler can tell
	 * Alipay results apart from its other messages.
	 */
	public static final int				SDK_PAY_FLAG	= 1;
	public static final int				SDK_CHECK_FLAG	= 2;

	/**
	 * Does nothing when activity or handle is null. The handle receives a message only after the
	 * signing request gets an OK response and the SDK call returns.
	 */
	public static void pay(final Activity activity, final String tradeNo, final String freight, final String goodName, final Handler handle)
	{
		if (activity != null && handle != null)
		{
			HttpClient.sendRequest(null, new HttpServicesHolder<IWithdrawService, AlipaySignResp>()
			{

				@Override
				public Observable<AlipaySignResp> getHttpObservable(IWithdrawService apiService)
				{
					AlipaySignRequ requ = new AlipaySignRequ();
					requ.setOut_trade_no(tradeNo);
					requ.setSubject(goodName);
					requ.setTotal_amount(freight);
					// User id and type come from the global application at the time the request is
					// built. The server returns the ready order string, so the client does no
					// signing of its own here.
					return apiService.alipaySign(FkhApplicationHolder.getFkhApplication().getUserId_2(), FkhApplicationHolder.getFkhApplication().getUserType(), requ);
				}

			}, new BaseHttpObserver<AlipaySignResp>()
			{
				@Override
				public void handleResultOkResp(AlipaySignResp alipaySignResp) {
					// The only path that starts the SDK; responses that are not OK never create
					// the task, and the handler is not called from this class.
					new AlipaySignTask(activity, alipaySignResp, handle).start();
				}
			});
		}

	}

	/**
	 * Holds what the SDK call needs and delivers the result through the Handler, so that code runs
	 * on the Handler's thread rather than this worker thread.
	 */
	static class AlipaySignTask extends Thread
	{
		public Activity		activity;
		public AlipaySignResp alipaySignResp;
		public Handler		handle;

		public AlipaySignTask(Activity myActivity, AlipaySignResp alipaySignResp, Handler myHandle)
		{
			this.activity = myActivity;
			this.alipaySignResp = alipaySignResp;
			this.handle = myHandle;
		}

		@Override
		public void run()
		{
			// payV2 blocks until the user finishes or leaves the Alipay screen, which is why it
			// runs off the main thread; passing true asks the SDK to show its loading indicator.
			PayTask alipay = new PayTask(activity);
			// 调用支付接口，获取支付结果
			Map<String, String> result = alipay.payV2(alipaySignResp.getOrderString(), true);
			LogUtil.i("msp", result.toString());
			// Adds the server's transaction id to the SDK map so the receiver can match the result
			// to its own order record.
			result.put("transactionId",String.valueOf(alipaySignResp.getTransactionId()));
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			handle.sendMessage(msg);
		}
	}

	// 有效性验证支付返回数据
	public static boolean verifyPayResult(String result)
	{
		// Returns false at the first missing or failed step: no success value, success not "true",
		// or no sign value. It returns true only when the RSA check passes.
		boolean checkSign = false;
		// Splitting on '&' means a value that itself contains '&' is cut into separate, possibly
		// malformed, pairs.
		String[] resultParams = result.split("&");
		// The TreeMap sorts keys alphabetically, so the rebuilt content does not depend on the
		// order of the input; a duplicate key keeps its last value.
		Map<String, String> tmpResult = new TreeMap<String, String>();
		for (String resultParam : resultParams)
		{
			if (resultParam != null)
			{
				int index = resultParam.indexOf("=");

				// Pairs with no '=' or a leading '=' are dropped; "k=" is kept with an empty
				// value.
				if (index > 0 && index < resultParam.length())
				{
					tmpResult.put(resultParam.substring(0, index), resultParam.substring(index + 1, resultParam.length()));
				}
			}
		}

		// 验签内容中保留原始的success值（含引号）
		String success = tmpResult.get("success");
		if (success == null)
		{
			return checkSign;
		}

		// Accepts success both as true and as "true" (in quotes), but the quoted form stays in the
		// checked content, since the signature covers the raw value.
		if (!"true".equals(success.replace("\"", "")))
		{
			return checkSign;
		}

		String sign = tmpResult.get("sign");
		if (sign != null)
		{
			sign = sign.replace("\"", "");
		}
		else
		{
			return checkSign;
		}

		// The signature fields and success are removed so they are not part of the sorted body;
		// success is added back at the end below.
		tmpResult.remove("sign");
		tmpResult.remove("sign_type");
		tmpResult.remove("success");

		StringBuilder content = new StringBuilder();
		int index = 0;
		for (Map.Entry<String, String> stringStringEntry : tmpResult.entrySet())
		{
			content.append(index == 0 ? "" : "&").append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue());
			index++;
		}
		// Example: a="1"&success="true"&sign="xyz"&sign_type="RSA" becomes the content
		// a="1"&success="true", checked against the signature xyz. Success always comes last,
		// wherever its key would sort.
		content.append(index == 0 ? "" : "&").append("success").append("=").append(success);

		checkSign = SignUtils.doCheck(content.toString(), sign, ALI_PAY_KEY);

		return checkSign;
	}


    /**
     *
     * @param activity	页面或fragment
     * @param payMethodType	支付方法
     * @param checkResult 返回校验标志，表示是否能开始进入支付流程
     */
    public static void createPayWithCheck(final CommonAbstractBaseActivity activity, PaymentMethod payMethodType, final IResultListener<Boolean> checkResult) {
        // Only YJF needs the account check. Any exception it throws becomes a false result instead
        // of leaving the caller waiting.
        if (PaymentMethod.YJF == payMethodType)
        {
            try {
                operatorYJFAccountWithCheck(activity,checkResult);
            } catch (Exception e) {
                e.printStackTrace();
                checkResult.onResult(false);
            }
        } else
        {
            // Every other method passes at once when it is non-null; a null method yields false.
            checkResult.onResult(payMethodType != null);
        }
    }

    public static void gotoYJFH5WebPage(Activity activity, int webRequestCode, Bundle bundle, boolean showTitle)
    {
        // Writes into the caller's bundle, which must not be null, and opens the dynamic web page
        // for a result. The outcome then arrives through the activity's onActivityResult with
        // webRequestCode.
        bundle.putBoolean("KV_3", false);
        bundle.putBoolean("is_show_dialog", true);
        bundle.putBoolean("close_button_mask", true);
        bundle.putBoolean("is_show_title", showTitle);
        bundle.putSerializable("key_default_title","易极付管理");
        ARouter.getInstance().build("/public/web/dynamic/display").with(bundle).navigation(activity,webRequestCode);
    }

    public static void jumpYJFWallet(final CommonAbstractBaseActivity activity,final int webRequestCode, final String token)
    {
        try {
            // The wallet page opens only after a true check. A false result, a cancelled dialog or
            // a thrown exception leaves the screen unchanged.
            operatorYJFAccountWithCheck(activity, new IResultListener<Boolean>() {
                @Override
                public void onResult(Boolean checkResult) {
                    if (null != checkResult && checkResult) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KV_2", "YJF_WALLET_URL");

                        HashMap<String, Object> params = new HashMap<>();
                        // The token is URL-encoded and travels in the serializable "key_param" map
                        // that the web page reads.
                        params.put("token", URLEncoder.encode(token));

                        bundle.putSerializable("key_param", params);
                        PayUtils.gotoYJFH5WebPage(activity, webRequestCode, bundle, true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when checkResult is null, because no answer could be delivered. A null activity
     * answers false right away.
     */
    public static void operatorYJFAccountWithCheck(final CommonAbstractBaseActivity activity,final IResultListener<Boolean> checkResult) throws Exception {
        if(checkResult == null){
            throw new Exception("checkResult is null");
        }else if(activity == null){
            checkResult.onResult(false);
            LogUtil.e("activity is null");
            return;
        }

        final CommonBaseApplication application = activity.getAttachedApp();
        // The cached flag avoids both the dialog and the request, and the loading dialog is closed
        // on this path too.
        if(application.isHasYJFAccount()){
            checkResult.onResult(true);
            activity.dismissLoadingDialog();
            return;
        }


        ApiTaskSubmitter.submitRequest(activity, null, new TaskSubmitter<IPayService, Void, BaseResp>()
        {
            @Override
            public HttpServicesHolder<IPayService, BaseResp> createApiExecutor(Void aVoid)
            {
                return new HttpServicesHolder<IPayService, BaseResp>() {
                    @Override
                    public Observable<BaseResp> getHttpObservable(IPayService payService) {
                        return payService.activationYJFAccount(application.getUserId_2(),application.getUserType());
                    }
                };
            }

            @Override
            public void apiTaskExecuteProxy(final INetObserver netObserver, final Void aVoid) {
                // Overrides execution so the request runs only after the user confirms in the
                // dialog.
                DialogUtils.showDialog(activity,"提示","是否开通易极付?","开通", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doExecuteApiTask(netObserver,aVoid);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the loading dialog but never calls checkResult, so callers
                        // get no answer in this case.
                        activity.dismissLoadingDialog();
                    }
                });
            }

            @Override
            public BaseHttpObserver<BaseResp> createResultHander()
            {
                return new BaseHttpObserver<BaseResp>()
                {
                    @Override
                    public void onError(Throwable e) {
                        // A network failure is reported as false after the default error handling
                        // runs.
                        super.onError(e);
                        checkResult.onResult(false);
                    }

                    @Override
                    public void onNext(BaseResp value) {
                        // On PASS_OK the account is recorded on the application, so later checks
                        // return true without a dialog or request. Any other code gives false plus
                        // the default handling.
                        if(value.getRescode() == ResultCode.PASS_OK.getId()){
                            ToastUtil.showMessage("易极付开通成功");
                            checkResult.onResult(true);
                            application.setHasYJFAccount(true);
                        }else{
                            checkResult.onResult(false);
                            super.onNext(value);
                        }

                    }
                };
            }
        });
    }

}
