/*
 * Carries a user's balance figures, payment-password flag, ID card verification value, points,
 * small-withdrawal count and grade on top of a BaseResp. Every field is primitive, so a field
 * missing from the JSON reads as 0, 0.0 or false rather than null, and absent cannot be told apart
 * from zero.
 */
package com.belvaro.point.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class PointBean extends BaseResp {


	/**
	 * Amounts are doubles, so values like 0.1 are not exact and sums of them can show binary
	 * rounding error.
	 */
	@SerializedName("userBalance")
	public double userBalance;// 总余额
	@SerializedName("tradeBalance")
	public double tradeBalance;// 交易余额
	@SerializedName("rechargeBalance")
	public double rechargeBalance;// 充值余额
	@SerializedName("freezeAmount")
	public double freezeAmount;// 冻结金额
	@SerializedName("hasBalancePwd")
	public boolean hasBalancePwd;// 是否设置支付密码
	
	/**
	 * idcardVerify is an int code, not a boolean, and this class defines no meaning for its
	 * values.
	 */
	@SerializedName("idcardVerify")
	public int idcardVerify;// 身份证验证
	
	/**
	 * Points are whole numbers here, while PointHistoryRecord carries exchanged points as a Float.
	 */
	@SerializedName("credit")
	public int credit;// 积分
	@SerializedName("smallCashCount")
	public int smallCashCount;// 可用小额提现次数
	@SerializedName("grade")
	public float grade;// 评级
	
	public int getCredit() {
		return credit;
	}

	public double getFreezeAmount() {
		return freezeAmount;
	}

	public float getGrade() {
		return grade;
	}

	public int getIdcardVerify() {
		return idcardVerify;
	}

	public double getRechargeBalance() {
		return rechargeBalance;
	}

	public int getSmallCashCount() {
		return smallCashCount;
	}

	public double getTradeBalance() {
		return tradeBalance;
	}

	public double getUserBalance() {
		return userBalance;
	}

	/**
	 * Named after the field hasBalancePwd. It also returns false when the field was absent from
	 * the response.
	 */
	public boolean isHasBalancePwd() {
		return hasBalancePwd;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setFreezeAmount(double freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public void setHasBalancePwd(boolean hasBalancePwd) {
		this.hasBalancePwd = hasBalancePwd;
	}

	public void setIdcardVerify(int idcardVerify) {
		this.idcardVerify = idcardVerify;
	}

	public void setRechargeBalance(double rechargeBalance) {
		this.rechargeBalance = rechargeBalance;
	}

	public void setSmallCashCount(int smallCashCount) {
		this.smallCashCount = smallCashCount;
	}

	public void setTradeBalance(double tradeBalance) {
		this.tradeBalance = tradeBalance;
	}

	public void setUserBalance(double userBalance) {
		this.userBalance = userBalance;
	}
	
	
}
