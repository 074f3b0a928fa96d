/*
 * One exchange entry in MyGiftData's list, with its time, its money value and a totalAmount that
 * repeats a key also found on MyGiftData; each field is primitive, so a missing key reads as 0.
 */
package com.belvaro.redpacketlib.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyGiftListBean implements Serializable
{
	/**
	 * 兑换时间
	 */
	@SerializedName("createTime")
	public long createTime;
	/**
	 * 兑换后的礼金
	 */
	@SerializedName("money")
	public double money;


	/**
	 * 总礼金
	 */
	@SerializedName("totalAmount")
	public double totalAmount;

	public long getCreateTime()
	{
		return createTime;
	}

	public double getMoney()
	{
		return money;
	}

	public double getTotalAmount()
	{
		return totalAmount;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public void setTotalAmount(double totalAmount)
	{
		this.totalAmount = totalAmount;
	}
}
