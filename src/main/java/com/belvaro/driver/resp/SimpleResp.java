/*
 * Adds a single result string, which Gson reads from "result", to the fields inherited from
 * BaseResp.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class SimpleResp extends BaseResp{

	@SerializedName("result")
	public String result;

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

}
