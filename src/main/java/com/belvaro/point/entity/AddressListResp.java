/*
 * Wraps a BaseResp whose addressList Gson fills from JSON. The field stays null when the response
 * has no addressList, so callers must check it before iterating.
 */
package com.belvaro.point.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressListResp extends BaseResp {

	@SerializedName("addressList")
	public List<AddressListItem> addressList;

	public List<AddressListItem> getAddressList() {
		return this.addressList;
	}

	public void setAddressList(List<AddressListItem> addressList) {
		this.addressList = addressList;
	}
	
}
