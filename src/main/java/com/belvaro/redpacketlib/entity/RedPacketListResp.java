/*
 * Holds the list of RedPacketEntity campaigns read from the "adredenvelopes" key; the list is
 * null, not empty, when the reply omits that key.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 红包列表返回类
 *
 *
 */
public class RedPacketListResp extends BaseResp
{

	/**
	 * 当前活动的红包列表
	 */
	@SerializedName("adredenvelopes")
	public List<RedPacketEntity> redPackets;

	public List<RedPacketEntity> getAdredenvelopes()
	{
		return redPackets;
	}

	public void setAdredenvelopes(List<RedPacketEntity> redPackets)
	{
		this.redPackets = redPackets;
	}

}
