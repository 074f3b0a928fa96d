/*
 * Extends EntityListResp with PunchClockEntity items and adds imageBaseUrl. Gson fills that string
 * from the key of the same name and leaves it null when the key is absent.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.driver.entity.PunchClockEntity;
import com.google.gson.annotations.SerializedName;

public class PunchClockListResp extends EntityListResp<PunchClockEntity>{
	
	/**
	 * 图片基本Url
	 */
	@SerializedName("imageBaseUrl")
	public String imageBaseUrl;

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}
	
}
