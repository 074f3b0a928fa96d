/*
 * Returns a list of UserRegistInfo from the "registerHistorys" key, or null when that key is
 * absent. The getter returns the stored list itself, so changes to it show in this object.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.UserRegistInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注册用户注册信息
 */
public class UserRegistInfoListResp extends BaseResp {

	@SerializedName("registerHistorys")
	public List<UserRegistInfo> registerHistorys;

	public List<UserRegistInfo> getRegisterHistorys() {
		return registerHistorys;
	}

	public void setRegisterHistorys(List<UserRegistInfo> registerHistorys) {
		this.registerHistorys = registerHistorys;
	}

	

}
