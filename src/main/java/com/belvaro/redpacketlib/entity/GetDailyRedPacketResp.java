/*
 * Carries the result of one red packet shake on top of the common BaseResp fields: the amount won,
 * read as a float, and how many shakes are left.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetDailyRedPacketResp extends BaseResp
{
	/**
	 * 摇到的红包金额
	 */
	@SerializedName("amount")
	public float amount;
	
	/**
	 * 剩余摇红包次数
	 */
	@SerializedName("lastCount")
	public int lastCount;

	public float getAmount()
	{
		return amount;
	}

	public int getLastCount()
	{
		return lastCount;
	}

	public void setAmount(float amount)
	{
		this.amount = amount;
	}

	public void setLastCount(int lastCount)
	{
		this.lastCount = lastCount;
	}

}
