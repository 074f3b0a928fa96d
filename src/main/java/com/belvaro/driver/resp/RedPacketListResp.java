/*
 * Returns a list of RedPacketEntity items that Gson reads from the "adredenvelopes" key. The field
 * stays null, not empty, when the key is missing.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.driver.entity.RedPacketEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedPacketListResp extends BaseResp {

	@SerializedName("adredenvelopes")
	public List<RedPacketEntity> adRedEnvelopes;
	
	public List<RedPacketEntity> getAdredenvelopes() {
		return adRedEnvelopes;
	}
	public void setAdredenvelopes(List<RedPacketEntity> adRedEnvelopes) {
		this.adRedEnvelopes = adRedEnvelopes;
	}
	
	
}
