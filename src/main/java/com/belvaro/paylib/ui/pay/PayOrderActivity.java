/*
 * Order payment page. It reads a PayInfoBean, shows the route, insurance, payee and amount, then
 * asks for the payment password. It sends a balance trade and, on success, returns RESULT_OK with
 * the amount, transaction id and insurance id. On a failed response it keeps the dialog open and
 * shows the error message.
 */
package com.belvaro.paylib.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.paylib.constant.OrderType;
import com.belvaro.paylib.constant.PaymentMethod;
import com.belvaro.paylib.entity.request.TradeCreateReq;
import com.belvaro.paylib.entity.response.TradereateResp;
import com.belvaro.paylib.service.api.IPayService;
import com.belvaro.paylib.ui.ExtrasInfoActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;

import io.reactivex.Observable;

/**
 * 支付订单：显示订单信息（data: PayInfoBean），输入支付密码后用余额支付；
 * 成功后返回RESULT_OK，key_order_amount为支付金额
 */
@Route(path = "/pay/money/now")
public class PayOrderActivity extends ExtrasInfoActivity {

	public static final String KEY_DATA = "data";
	public static final String KEY_ORDER_AMOUNT = "key_order_amount";

	public PayInfoBean payInfo;

	@Override
	public String getTitleText() {
		return "支付订单";
	}

	@Override
	public void getIntentParamter(Intent intent) {
		// Loads the bean before layout, because checkExtraData and doInitSubOnCreate both need it.
		payInfo = (PayInfoBean) intent.getSerializableExtra(KEY_DATA);
	}

	@Override
	public boolean checkExtraData() {
		// Returns true when no PayInfoBean was passed.
		return payInfo == null;
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		super.doInitSubOnCreate(savedInstanceState, new Intent());
		// Either city alone is enough to show the route line.
		if (payInfo.startCity != null || payInfo.endCity != null) {
			addLine(payInfo.startCity + " - " + payInfo.endCity, 16);
		}
		if (payInfo.insuranceTitle != null) {
			addLine(payInfo.insuranceTitle, 16);
		}
		if (payInfo.insuranceDesc != null) {
			addLine(payInfo.insuranceDesc, 14);
		}
		if (payInfo.payeeName != null) {
			addLine("收款方：" + payInfo.payeeName, 14);
		}
		addLine("支付金额：" + getOrderAmount() + "元", 18);
		Button pay = new Button(this);
		pay.setText("余额支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPassDialog();
			}
		});
		contentLayout.addView(pay);
	}

	/** 保险订单的金额在订单中，运单信息费在运单的运费中 */
	public String getOrderAmount() {
		// The order amount wins. Without an order the freight string is used, and without freight
		// the amount is "0". For example, with order null and freight "120.5" the result is
		// "120.5".
		if (payInfo.order != null) {
			return String.valueOf(payInfo.order.orderAmount);
		}
		return payInfo.freight == null ? "0" : payInfo.freight;
	}

	public void showPassDialog() {
		PayPassDialog dialog = new PayPassDialog.Builder(this).passTitle("请输入支付密码").passMessage("余额支付")
				.passMoney(getOrderAmount()).passMoneySuffix("元").build();
		dialog.setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {
			@Override
			public void onInputDone(PayPassDialog dialog, String password) {
				// Shows loading first, then sends only the MD5 form of the password from PayUtils.
				dialog.showLoading();
				submitTrade(dialog, PayUtils.makeMD5Password(password));
			}

			@Override
			public void onCancel(PayPassDialog dialog) {
			}
		});
		dialog.show();
	}

	public void submitTrade(final PayPassDialog passDialog, String balancePwd) {
		final TradeCreateReq req = new TradeCreateReq();
		req.setBalancePwd(balancePwd).setPayUserId(FkhApplicationHolder.getFkhApplication().getUserId_2());
		req.orderAmount = getOrderAmount();
		req.paymentMethod = PaymentMethod.BALANCE.getTypeCode();
		// An orderType of 2 is replaced by PAY_ORDER's code. Any other value is sent unchanged.
		req.orderType = payInfo.orderType == 2 ? OrderType.PAY_ORDER.getTypeCode() : payInfo.orderType;
		// An insurance order is identified by its order id. Otherwise a non-empty waybillCarId is
		// sent as the id. With neither, no id is set.
		if (payInfo.order != null) {
			req.setOrderId(payInfo.order.id);
		} else if (payInfo.waybillCarId != null && payInfo.waybillCarId.length() > 0) {
			req.id = payInfo.waybillCarId;
		}
		HttpClient.sendRequest(this, new HttpServicesHolder<IPayService, TradereateResp>() {
			@Override
			public Observable<TradereateResp> getHttpObservable(IPayService service) {
				return service.tradeCreate(req);
			}
		}, new BaseHttpObserver<TradereateResp>() {
			@Override
			public void handleResultOkResp(TradereateResp resp) {
				passDialog.dismiss();
				Intent data = new Intent();
				try {
					// The amount string is parsed for the result, for example "120.5" becomes
					// 120.5. A non-numeric value such as "abc" is returned as 0.0.
					data.putExtra(KEY_ORDER_AMOUNT, Double.parseDouble(getOrderAmount()));
				} catch (NumberFormatException e) {
					data.putExtra(KEY_ORDER_AMOUNT, 0.0);
				}
				data.putExtra("transactionId", resp.getTransactionId());
				// the insurance order list marks the paid row by the insuranceId it passed
				data.putExtra("insuranceId", getIntent().getLongExtra("insuranceId", 0));
				setResult(RESULT_OK, data);
				finish();
			}

			@Override
			public void handleResultOtherResp(TradereateResp resp) {
				// Shows the server's message in the dialog, or a default text when the response is
				// null. The dialog stays open so the user can retry.
				passDialog.setError(resp == null ? "支付失败" : resp.getMessage());
			}
		});
	}
}
