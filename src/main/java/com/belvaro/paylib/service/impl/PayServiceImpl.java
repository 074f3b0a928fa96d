package com.belvaro.paylib.service.impl;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.view.PayPassDialog;

/**
 * 余额支付：弹出支付密码框，输入密码后下单并支付（见PayServiceImpl$1），结果交给observer
 */
public class PayServiceImpl {

	public static PayPassDialog convert(PayPassDialog.Builder builder, long payUserId, OrderCreateReq orderCreateReq,
										BaseHttpObserver observer) {
		PayPassDialog dialog = builder.build();
		dialog.setPayPassDialogListener(new PayServiceImpl$1(payUserId, orderCreateReq, observer));
		dialog.show();
		return dialog;
	}
}
