/*
 * Extends BaseResp with a numeric id and a string ids; because id is a primitive long, it stays 0
 * when its key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class AddSijiResp extends BaseResp {
	@SerializedName("id")
	public long id;
	@SerializedName("ids")
	public String ids;

	public long getId() {
		return id;
	}

	public String getIds() {
		return ids;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}
