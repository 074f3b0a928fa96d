/*
 * Gson response body carrying the InsuranceMainType configuration entries found under the JSON key
 * "appConfigs".
 */
package com.belvaro.fkhinsurancelib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceMainTypeResp extends BaseResp
{
	@SerializedName("appConfigs")
	public List<InsuranceMainType> appConfigs;

	public List<InsuranceMainType> getAppConfigs() {
		return appConfigs;
	}

	public void setAppConfigs(List<InsuranceMainType> appConfigs) {
		this.appConfigs = appConfigs;
	}
	
	
}
