/*
 * Gson response body that carries one AppConfig under the "appConfig" key, plus the message,
 * result-code and timestamp fields from BaseResp.
 */
package com.belvaro.config.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class SingleAppConfigResp extends BaseResp {

	@SerializedName("appConfig")
	public AppConfig appConfig;
	
	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}
}
