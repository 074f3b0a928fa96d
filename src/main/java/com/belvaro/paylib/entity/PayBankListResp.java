/*
 * Gson response holding the user's bound cards under the key userbankcards.
 */
package com.belvaro.paylib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 银行卡列表
 */
public class PayBankListResp extends BaseResp implements Serializable {

	@SerializedName("userbankcards")
	public List<PayBankListEntity> userbankcards;

	/**
	 * Returns null, not an empty list, when the key is absent; PayBankListEntitySelectAdapter's
	 * getCount already treats a null list as empty.
	 */
	public List<PayBankListEntity> getUserbankcards() {
		return userbankcards;
	}

	public void setUserbankcards(List<PayBankListEntity> userbankcards) {
		this.userbankcards = userbankcards;
	}
}
