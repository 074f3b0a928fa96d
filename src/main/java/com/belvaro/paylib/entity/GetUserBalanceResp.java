/*
 * Extends a class with the same simple name in another package, hence the fully qualified
 * superclass. It adds the balance of each account and the credit account status that
 * isOpenCreditAccount reads.
 */
package com.belvaro.paylib.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包余额：在基础余额信息上增加各账户的可用余额和信用账户状态
 */
public class GetUserBalanceResp extends com.belvaro.driver.resp.GetUserBalanceResp {

	/** 信用账户已开通 */
	public static final int BLOCK_CHAIN_OPENED = 1;

	/** 可用余额 */
	@SerializedName("normalBalance")
	public double normalBalance;
	/**
	 * Each balance is a primitive double, so a missing key reads as 0.0.
	 */
	@SerializedName("EVERCNBJHZ1_AvaliableBalance")
	public double EVERCNBJHZ1_AvaliableBalance;
	@SerializedName("mybankV2WithdrawBalance")
	public double mybankV2WithdrawBalance;
	/** 信用账户状态：1 已开通 */
	@SerializedName("blockChainStatus")
	public int blockChainStatus;

	public double getNormalBalance() {
		return normalBalance;
	}

	public double getEVERCNBJHZ1_AvaliableBalance() {
		return EVERCNBJHZ1_AvaliableBalance;
	}

	public void setEVERCNBJHZ1_AvaliableBalance(double EVERCNBJHZ1_AvaliableBalance) {
		this.EVERCNBJHZ1_AvaliableBalance = EVERCNBJHZ1_AvaliableBalance;
	}

	public double getMybankV2WithdrawBalance() {
		return mybankV2WithdrawBalance;
	}

	public void setMybankV2WithdrawBalance(double mybankV2WithdrawBalance) {
		this.mybankV2WithdrawBalance = mybankV2WithdrawBalance;
	}

	public void setBlockChainStatus(int blockChainStatus) {
		this.blockChainStatus = blockChainStatus;
	}

	/**
	 * True only when blockChainStatus is exactly 1; a missing key leaves it at 0 and gives false.
	 */
	public boolean isOpenCreditAccount() {
		return blockChainStatus == BLOCK_CHAIN_OPENED;
	}
}
