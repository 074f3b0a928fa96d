/*
 * Holds a user's account summary on top of BaseResp: credit, grade and two counts as primitive
 * longs, four balance and frozen amounts as Double, an ID card flag as Long and a password-set
 * flag as Boolean. The primitive fields fall back to 0 when their key is missing, while the boxed
 * ones stay null.
 */
package com.belvaro.redpacketlib.entity;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

public class GiftBean extends BaseResp
{
	/**
	 * 信用积分
	 */
	@SerializedName("credit")
	public long credit;
	/**
	 * 策略驿站会员等级
	 */
	@SerializedName("grade")
	public long grade;
	/**
	 * lbs点亮次数
	 */
	@SerializedName("lbsTimes")
	public long lbsTimes;
	/**
	 * 小额提现次数
	 */
	@SerializedName("smallCashCount")
	public long smallCashCount;
	/**
	 * 用户余额
	 */
	@SerializedName("userBalance")
	public Double userBalance;
	/**
	 * 交易余额
	 */
	@SerializedName("tradeBalance")
	public Double tradeBalance;
	/**
	 * 充值余额
	 */
	@SerializedName("rechargeBalance")
	public Double rechargeBalance;
	/**
	 * 冻结金额
	 */
	@SerializedName("freezeAmount")
	public Double freezeAmount;
	/**
	 * 实名认证
	 (0=未认证 1=已认证)
	 */
	@SerializedName("idcardVerify")
	public Long idcardVerify;
	/**
	 * 是否已经设置密码 true=设置过，false=未设置
	 */
	@SerializedName("hasBalancePwd")
	public Boolean hasBalancePwd;

	/**
	 * credit, grade, lbsTimes and smallCashCount are primitive, so their getters never return
	 * null; a missing key reads as 0.
	 */
	public long getCredit()
	{
		return credit;
	}

	/**
	 * The Double getters return the boxed value as stored, so arithmetic on a balance whose key
	 * was absent throws NullPointerException on unboxing; check for null first.
	 */
	public Double getFreezeAmount()
	{
		return freezeAmount;
	}

	public long getGrade()
	{
		return grade;
	}

	/**
	 * hasBalancePwd has three states, true, false and null, so an if test on it must handle the
	 * null case or it throws NullPointerException.
	 */
	public Boolean getHasBalancePwd()
	{
		return hasBalancePwd;
	}

	public Long getIdcardVerify()
	{
		return idcardVerify;
	}

	public long getLbsTimes()
	{
		return lbsTimes;
	}
	public Double getRechargeBalance()
	{
		return rechargeBalance;
	}
	public long getSmallCashCount()
	{
		return smallCashCount;
	}

	public Double getTradeBalance()
	{
		return tradeBalance;
	}

	public Double getUserBalance()
	{
		return userBalance;
	}
	public void setCredit(long credit)
	{
		this.credit = credit;
	}

	public void setFreezeAmount(Double freezeAmount)
	{
		this.freezeAmount = freezeAmount;
	}
	public void setGrade(long grade)
	{
		this.grade = grade;
	}

	public void setHasBalancePwd(Boolean hasBalancePwd)
	{
		this.hasBalancePwd = hasBalancePwd;
	}

	public void setIdcardVerify(Long idcardVerify)
	{
		this.idcardVerify = idcardVerify;
	}

	public void setLbsTimes(long lbsTimes)
	{
		this.lbsTimes = lbsTimes;
	}

	public void setRechargeBalance(Double rechargeBalance)
	{
		this.rechargeBalance = rechargeBalance;
	}

	public void setSmallCashCount(long smallCashCount)
	{
		this.smallCashCount = smallCashCount;
	}

	public void setTradeBalance(Double tradeBalance)
	{
		this.tradeBalance = tradeBalance;
	}

	public void setUserBalance(Double userBalance)
	{
		this.userBalance = userBalance;
	}
}
