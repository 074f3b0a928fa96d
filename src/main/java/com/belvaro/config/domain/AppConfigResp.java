/*
 * Gson response body for a batch config request: the "appConfigs" JSON array maps to a list of
 * AppConfig, alongside the fields inherited from BaseResp.
 */
package com.belvaro.config.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfigResp extends BaseResp {

	@SerializedName("appConfigs")
	public List<AppConfig> appConfigs;

	public List<AppConfig> getAppConfigs() {
		return appConfigs;
	}

	public void setAppConfigs(List<AppConfig> appConfigs) {
		this.appConfigs = appConfigs;
	}
}
