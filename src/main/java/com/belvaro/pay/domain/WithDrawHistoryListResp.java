/*
 * Gson response wrapping the list of withdrawal records under the key userwithdraws.
 */
package com.belvaro.pay.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 提现记录列表
 */
public class WithDrawHistoryListResp extends BaseResp {

	@SerializedName("userwithdraws")
	public List<WithDrawHistoryEntity> userwithdraws;

	/**
	 * Returns null, not an empty list, when the key is absent.
	 */
	public List<WithDrawHistoryEntity> getUserwithdraws() {
		return userwithdraws;
	}
}
