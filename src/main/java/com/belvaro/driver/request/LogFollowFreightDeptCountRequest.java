/*
 * Gson-mapped log entry recording a follow count for a freight department. It holds a nested
 * FollowInfoEntity, the department id, a user id and an os value. Gson writes followInfo as a JSON
 * object built from that entity's own SerializedName keys.
 */
package com.belvaro.driver.request;

import com.google.gson.annotations.SerializedName;

public class LogFollowFreightDeptCountRequest {
	@SerializedName("followInfo")
	public FollowInfoEntity followInfo;
	
	/**
	 * Primitive int, so a count that was never set is sent as 0.
	 */
	@SerializedName("followingCount")
	public int followingCount;
	
	@SerializedName("freightDeptId")
	public String freightDeptId;

	@SerializedName("userId")
	public String userId;

	@SerializedName("os")
	public String os;

	public FollowInfoEntity getFollowInfo() {
		return followInfo;
	}

	public int getFollowingCount() {
		return followingCount;
	}

	public String getFreightDeptId() {
		return freightDeptId;
	}

	public String getOs() {
		return os;
	}

	public String getUserId() {
		return userId;
	}

	public void setFollowInfo(FollowInfoEntity followInfo) {
		this.followInfo = followInfo;
	}

	public void setFollowingCount(int followingCount) {
		this.followingCount = followingCount;
	}

	public void setFreightDeptId(String freightDeptId) {
		this.freightDeptId = freightDeptId;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
