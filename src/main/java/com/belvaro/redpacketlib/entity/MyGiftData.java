/*
 * Holds the gift exchange history: a total amount plus MyGiftListBean entries from the "list" key;
 * being Serializable, it needs every list element serializable too.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyGiftData extends BaseResp implements Serializable
{
	/**
	 * 总礼金
	 */
	@SerializedName("totalAmount")
	public double totalAmount;
	/**
	 * 礼金兑换订单列表
	 */
	@SerializedName("list")
	public List<MyGiftListBean> list;

	/**
	 * Returns the stored list itself, so changes made through it show up in this object; it is
	 * null when the reply has no "list" key.
	 */
	public List<MyGiftListBean> getMyGiftListBeans()
	{
		return list;
	}

	public double getTotalAmount()
	{
		return totalAmount;
	}

	public void setMyGiftListBeans(List<MyGiftListBean> list)
	{
		this.list = list;
	}

	public void setTotalAmount(double totalAmount)
	{
		this.totalAmount = totalAmount;
	}

}
