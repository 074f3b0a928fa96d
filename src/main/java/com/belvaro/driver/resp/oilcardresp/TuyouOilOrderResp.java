/*
 * Gson response for creating a refuelling order; the new order's id sits under data.orderId, and
 * data is null when the JSON has no data object.
 */
package com.belvaro.driver.resp.oilcardresp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 创建加油订单的结果
 */
public class TuyouOilOrderResp extends BaseResp {

	@SerializedName("data")
	public OrderData data;

	public OrderData getData() {
		return data;
	}

	public static class OrderData {
		@SerializedName("orderId")
		public String orderId;

		public String getOrderId() {
			return orderId;
		}
	}
}
