/*
 * Lists the user's red packet records, as RedPacketLog items from "adredenvelopelogs", together
 * with an accepted total and a best-luck amount.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的红包返回结果
 *
 *
 */
public class MyRedPacketResp extends BaseResp
{

	@SerializedName("adredenvelopelogs")
	public List<RedPacketLog> redPacketLogs;
	
	@SerializedName("acceptedAmount")
	public double acceptedAmount;
	
	/**
	 * bestLuckAmount is an int while acceptedAmount is a double, so Gson rejects a fractional JSON
	 * value for this key with a parse error instead of truncating it.
	 */
	@SerializedName("bestLuckAmount")
	public int bestLuckAmount;

	public double getAcceptedAmount()
	{
		return acceptedAmount;
	}

	public List<RedPacketLog> getAdredenvelopelogs()
	{
		return redPacketLogs;
	}

	public int getBestLuckAmount()
	{
		return bestLuckAmount;
	}

	public void setAcceptedAmount(double acceptedAmount)
	{
		this.acceptedAmount = acceptedAmount;
	}

	public void setAdredenvelopelogs(List<RedPacketLog> redPacketLogs)
	{
		this.redPacketLogs = redPacketLogs;
	}

	public void setBestLuckAmount(int bestLuckAmount)
	{
		this.bestLuckAmount = bestLuckAmount;
	}
}
