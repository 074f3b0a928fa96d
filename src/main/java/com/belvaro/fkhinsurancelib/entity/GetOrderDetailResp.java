/*
 * Gson response body that adds the insurance order found under the JSON key "insurance" to the
 * common BaseResp fields.
 */
package com.belvaro.fkhinsurancelib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.google.gson.annotations.SerializedName;

public class GetOrderDetailResp extends BaseResp
{
	@SerializedName("insurance")
	public CreateInsuranceEntity insurance;

	public CreateInsuranceEntity getInsurance() {
		return insurance;
	}

	public void setInsurance(CreateInsuranceEntity insurance) {
		this.insurance = insurance;
	}
	
	
}
