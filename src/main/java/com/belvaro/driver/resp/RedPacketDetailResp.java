/*
 * Reports one red packet with its claim logs and totals: how many were accepted and the accepted
 * money. Gson maps all of them on top of BaseResp's fields.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.RedPacketEntity;
import com.belvaro.driver.entity.RedPacketLog;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedPacketDetailResp extends BaseResp {

	@SerializedName("acceptedNum")
	public int acceptedNum;
	
	/**
	 * Held as a double, so amounts are binary floating point. For example, 0.1 + 0.2 sums to
	 * 0.30000000000000004 rather than 0.3.
	 */
	@SerializedName("acceptedMoney")
	public double acceptedMoney;
	
	/**
	 * The JSON keys, adredenvelope and adredenvelopeLogs, are all lower case, while the fields are
	 * camel case. The accessors follow the key spelling.
	 */
	@SerializedName("adredenvelope")
	public RedPacketEntity adRedEnvelope;
	
	@SerializedName("adredenvelopeLogs")
	public List<RedPacketLog> adRedEnvelopeLogs;


	
	public double getAcceptedMoney() {
		return acceptedMoney;
	}

	public int getAcceptedNum() {
		return acceptedNum;
	}
	
	public RedPacketEntity getAdredenvelope() {
		return adRedEnvelope;
	}

	public List<RedPacketLog> getAdredenvelopeLogs() {
		return adRedEnvelopeLogs;
	}

	public void setAcceptedMoney(double acceptedMoney) {
		this.acceptedMoney = acceptedMoney;
	}

	public void setAcceptedNum(int acceptedNum) {
		this.acceptedNum = acceptedNum;
	}

	public void setAdredenvelope(RedPacketEntity adRedEnvelope) {
		this.adRedEnvelope = adRedEnvelope;
	}

	public void setAdredenvelopeLogs(List<RedPacketLog> adRedEnvelopeLogs) {
		this.adRedEnvelopeLogs = adRedEnvelopeLogs;
	}

}
