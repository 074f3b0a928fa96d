/*
 * Response for one freight department: a FollowFreightDept plus a follow flag and three counts,
 * all read by Gson.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.FollowFreightDept;
import com.google.gson.annotations.SerializedName;

public class FreightDeptDetailResp extends BaseResp {
	/**
	 * The JSON key is "freightDept" while the field is followFreightDept, so only the annotation
	 * ties them together.
	 */
	@SerializedName("freightDept")
	public FollowFreightDept followFreightDept;

	/**
	 * isFollow is an int rather than a boolean, so it is read from a JSON number; a missing key
	 * leaves it, like the three counts below, at 0.
	 */
	@SerializedName("isFollow")
	public int isFollow;
	@SerializedName("waybillCount")
	public int waybillCount;
	@SerializedName("sendCount")
	public int sendCount;
	@SerializedName("turnoverCount")
	public int turnoverCount;

	public FollowFreightDept getFollowFreightDept() {
		return followFreightDept;
	}
	public int getIsFollow() {
		return isFollow;
	}
	public int getSendCount() {
		return sendCount;
	}
	public int getTurnoverCount() {
		return turnoverCount;
	}
	public int getWaybillCount() {
		return waybillCount;
	}
	public void setFollowFreightDept(FollowFreightDept followFreightDept) {
		this.followFreightDept = followFreightDept;
	}
	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}
	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}
	public void setTurnoverCount(int turnoverCount) {
		this.turnoverCount = turnoverCount;
	}
	public void setWaybillCount(int waybillCount) {
		this.waybillCount = waybillCount;
	}

}
