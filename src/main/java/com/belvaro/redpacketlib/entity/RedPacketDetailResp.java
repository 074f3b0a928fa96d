/*
 * Carries the detail of one red packet: the RedPacketEntity itself, the money and count already
 * accepted, and the RedPacketLog records of its claims.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 抢红包详情返回结果
 *
 *
 */
public class RedPacketDetailResp extends BaseResp
{

	/**
	 * The nested packet and the log list are null when their keys are absent, while acceptedMoney
	 * and acceptedNum fall back to 0.
	 */
	@SerializedName("adredenvelope")
	public RedPacketEntity redPacket;
	@SerializedName("acceptedMoney")
	public double acceptedMoney;
	@SerializedName("acceptedNum")
	public int acceptedNum;
	/**
	 * This key is adredenvelopeLogs with a capital L, unlike adredenvelopelogs in MyRedPacketResp;
	 * each string must match the JSON key exactly.
	 */
	@SerializedName("adredenvelopeLogs")
	public List<RedPacketLog> redPacketLogs;
	
	public double getAcceptedMoney()
	{
		return acceptedMoney;
	}

	public int getAcceptedNum()
	{
		return acceptedNum;
	}

	public RedPacketEntity getAdredenvelope()
	{
		return redPacket;
	}

	public List<RedPacketLog> getAdredenvelopeLogs()
	{
		return redPacketLogs;
	}

	public void setAcceptedMoney(double acceptedMoney)
	{
		this.acceptedMoney = acceptedMoney;
	}

	public void setAcceptedNum(int acceptedNum)
	{
		this.acceptedNum = acceptedNum;
	}

	public void setAdredenvelope(RedPacketEntity redPacket)
	{
		this.redPacket = redPacket;
	}

	public void setAdredenvelopeLogs(List<RedPacketLog> redPacketLogs)
	{
		this.redPacketLogs = redPacketLogs;
	}
}
