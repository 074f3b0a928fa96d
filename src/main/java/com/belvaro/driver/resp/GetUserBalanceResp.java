/*
 * Carries a user's balance, the frozen amount and whether a balance payment password exists, as
 * Gson-mapped fields added to those inherited from BaseResp.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GetUserBalanceResp extends BaseResp{

	/** 用户余额 */
	@SerializedName("userBalance")
	public double userBalance;

	/** 冻结资金，主要是冻结保证金 */
	@SerializedName("freezeAmount")
	public double freezeAmount;
	
	/**
	 * 是否有余额支付密码
	 */
	@SerializedName("hasBalancePwd")
	public Boolean hasBalancePwd;
	public double getFreezeAmount() {
		return freezeAmount;
	}

	public double getUserBalance() {
		return userBalance;
	}

	/**
	 * 是否有余额支付密码
	 */
    public Boolean isHasBalancePwd() {
        // Returns the boxed value as stored. It is null when the response omitted hasBalancePwd,
        // and unboxing it directly in a condition would then throw a NullPointerException.
        return hasBalancePwd;
    }

    public void setFreezeAmount(double freezeAmount) {
        this.freezeAmount = freezeAmount;
    }
    
    public void setHasBalancePwd(Boolean hasBalancePwd) {
		this.hasBalancePwd = hasBalancePwd;
	}

    public void setUserBalance(double userBalance) {
	    this.userBalance = userBalance;
	}

}
