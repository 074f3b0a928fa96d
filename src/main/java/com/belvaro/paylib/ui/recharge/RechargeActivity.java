/*
 * Lets the user top up a balance. checkAmount validates the typed amount, then one of two buttons
 * starts an Alipay or a WeChat payment. Both payment channels report back through onPayResult.
 * Alipay results arrive as Messages on the main-thread alipayHandler, and WeChat results arrive
 * through wxReceiver, which is registered during creation and unregistered in onDestroy. A paid
 * result closes the screen with RESULT_OK; any other outcome is written into resultView so the
 * user can try again.
 */
package com.belvaro.paylib.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.paylib.paylogic.PayResult;
import com.belvaro.paylib.paylogic.PayUtils;
import com.belvaro.paylib.paylogic.WxPayUtils;
import com.belvaro.paylib.ui.ExtrasInfoActivity;

import java.util.Map;

/**
 * 余额充值：输入金额，用支付宝或微信支付；支付成功返回RESULT_OK，未完成时显示结果
 */
public class RechargeActivity extends ExtrasInfoActivity {

	/** 支付宝：支付成功 */
	public static final String ALIPAY_SUCCESS = "9000";

	public EditText amountView;
	public TextView resultView;
	public Button alipayButton;
	public Button wechatButton;

	/**
	 * Bound to the main looper so onPayResult may touch views; messages with any other what value
	 * are ignored.
	 */
	public final Handler alipayHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PayUtils.SDK_PAY_FLAG) {
				@SuppressWarnings("unchecked")
				PayResult result = new PayResult((Map<String, String>) msg.obj);
				onPayResult(ALIPAY_SUCCESS.equals(result.getResultStatus()), result.getMemo());
			}
		}
	};

	public final WxPayUtils.WXBroadcastReceiver wxReceiver = new WxPayUtils.WXBroadcastReceiver() {
		@Override
		public void handleSingeResult(int resultCode, String errorMsg, Bundle bundle) {
			// Only a non-null errorMsg is reported as a failure; a null one leaves the screen
			// unchanged.
			if (errorMsg != null) {
				onPayResult(false, errorMsg);
			}
		}

		@Override
		public void handleWXPayResult(int errorCode, String errorMsg) {
			// An errorCode of 0 counts as paid; every other code shows errorMsg as the reason.
			onPayResult(errorCode == 0, errorMsg);
		}
	};

	@Override
	public String getTitleText() {
		return "余额充值";
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, intent);
		// Paired with unRegister in onDestroy, so the receiver is registered for as long as this
		// screen exists.
		wxReceiver.register(this);
		amountView = addEdit("请输入充值金额", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		alipayButton = addButton("支付宝支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amount = checkAmount();
				if (amount != null) {
					PayUtils.pay(RechargeActivity.this, null, amount, getTitleText(), alipayHandler);
				}
			}
		});
		wechatButton = addButton("微信支付", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String amount = checkAmount();
				if (amount != null) {
					WxPayUtils.sendPayReq(RechargeActivity.this, null, amount, getTitleText());
				}
			}
		});
		// Created last, below the buttons; checkAmount clears it so an old failure text does not
		// linger on a new attempt.
		resultView = addLine("", 16);
	}

	/** 金额须大于0，不通过时返回 null */
	public String checkAmount() {
		String amount = amountView.getText().toString().trim();
		// The pattern matches "8" and "10.5" but not "10.555" or ".5"; a failed check returns null
		// and no payment starts.
		if (!checkInput(amountView, false, "\\d+(\\.\\d{1,2})?", "充值金额", amount)) {
			return null;
		}
		// Parsing relies on the pattern check having rejected non-numeric text; "0" and "0.00"
		// match the pattern but are stopped here.
		if (Double.parseDouble(amount) <= 0) {
			toast("充值金额须大于0");
			return null;
		}
		resultView.setText("");
		return amount;
	}

	public void onPayResult(boolean paid, String message) {
		if (paid) {
			toast("充值成功");
			setResult(RESULT_OK);
			finish();
		} else {
			// A null message becomes an empty string, so the label never shows "null".
			resultView.setText("充值未完成：" + (message == null ? "" : message));
		}
	}

	@Override
	public void onDestroy() {
		wxReceiver.unRegister(this);
		super.onDestroy();
	}
}
