/*
 * Returns two reward ints after a waybill status update, payReward and payRewardCount, mapped by
 * Gson on top of BaseResp's fields. Both read 0 when their key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class UpdateWaybillStatusResp extends BaseResp{
    
	@SerializedName("payReward")
	public int payReward;
	/**
	 * 乘客支付的总红包数
	 */
	@SerializedName("payRewardCount")
	public int payRewardCount;

	public int getPayReward() {
		return payReward;
	}

	public int getPayRewardCount() {
		return payRewardCount;
	}

	public void setPayReward(int payReward) {
		this.payReward = payReward;
	}

	public void setPayRewardCount(int payRewardCount) {
		this.payRewardCount = payRewardCount;
	}

}
