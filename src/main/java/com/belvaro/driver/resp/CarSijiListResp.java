/*
 * Response wrapping a list of Siji records read by Gson.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.Siji;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarSijiListResp extends BaseResp {
	@SerializedName("sijis")
	public List<Siji> sijis = null; // 司机们

	/**
	 * Gson runs this no-arg constructor first, so when the JSON has no "sijis" key the list stays
	 * empty rather than null.
	 */
	public CarSijiListResp(){
		sijis = new ArrayList<Siji>();
	}
	public List<Siji> getSijis() {
		return sijis;
	}

	public void setSijis(List<Siji> sijis) {
		this.sijis = sijis;
	}
}
