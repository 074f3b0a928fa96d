/*
 * Extends BaseResp with one extra value, a bindingNo string read from the JSON key of that name.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class UserDeviceEntity extends BaseResp {
	
	@SerializedName("bindingNo")
	public String bindingNo;
	public String getBindingNo() {
		return bindingNo;
	}

	public void setBindingNo(String bindingNo) {
		this.bindingNo = bindingNo;
	}
}
