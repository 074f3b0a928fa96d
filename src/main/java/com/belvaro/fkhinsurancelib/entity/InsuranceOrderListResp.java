/*
 * Gson response body carrying the insurance orders parsed from the JSON array "insurances", each
 * as a CreateInsuranceEntity, alongside the BaseResp fields.
 */
package com.belvaro.fkhinsurancelib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceOrderListResp extends BaseResp
{
	@SerializedName("insurances")
	public List<CreateInsuranceEntity> insurances;

	public List<CreateInsuranceEntity> getInsurances() {
		return insurances;
	}

	public void setInsurances(List<CreateInsuranceEntity> insurances) {
		this.insurances = insurances;
	}
	
	
}
