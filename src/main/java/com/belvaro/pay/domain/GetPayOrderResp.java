/*
 * Gson response after placing an order: one pending order plus the payer's balance details, added
 * to BaseResp's fields.
 */
package com.belvaro.pay.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.pay.bean.Order;
import com.google.gson.annotations.SerializedName;

/**
 * 投保下单结果：待支付订单和用户余额
 */
public class GetPayOrderResp extends BaseResp {

	@SerializedName("orders")
	public Order orders;

	@SerializedName("userBalance")
	public double userBalance;

	@SerializedName("hasBalancePwd")
	public Boolean hasBalancePwd;

	@SerializedName("needSendSms")
	public boolean needSendSms;

	public Order getOrders() {
		return orders;
	}

	public double getUserBalance() {
		return userBalance;
	}

	public boolean isNeedSendSms() {
		return needSendSms;
	}

	/**
	 * Returns the boxed value, which is null when absent, so check for null before using it as a
	 * condition.
	 */
	public Boolean isHasBalancePwd() {
		return hasBalancePwd;
	}
}
