/*
 * Carries everything the payment page shows for one order in a single Serializable object, so it
 * can pass between screens as one Intent extra. The long constructor fills the route, cargo, payee
 * and result-page fields. The order, balance, password flag and insurance display fields are
 * filled afterwards through the setters, so a page must not read them before that second step.
 */
package com.belvaro.pay.bean;

import java.io.Serializable;

/**
 * 支付页面需要的订单信息：orderType 1 运单信息费，2 保险
 */
public class PayInfoBean implements Serializable {

	public int orderType;
	public String startCity;
	public String endCity;
	public String freight;
	public String cargoNum;
	public String cargoType;
	public String waybillCarId;
	public String payeeName;
	public String payeeMobileNo;
	public String backupMobileNo;
	public String payeeAddr;
	public String contactName;
	/** 支付结果页上按钮的文字和要打开的页面 */
	public String resultTitle;
	public String className;

	/**
	 * Null until setOrder is called; the constructor never sets it.
	 */
	public Order order;
	/**
	 * Stays 0.0 until setUserBalance is called, so a zero here cannot tell an empty wallet from an
	 * unset value.
	 */
	public double userBalance;
	/**
	 * Boxed like GetPayOrderResp.hasBalancePwd, so null means not yet known, which is distinct
	 * from false.
	 */
	public Boolean hasBalancePwd;
	public int insuranceLogo;
	public String insuranceTitle;
	public String insuranceDesc;

	public PayInfoBean() {
	}

	public PayInfoBean(int orderType, String startCity, String endCity, String freight, String cargoNum,
					   String cargoType, String waybillCarId, String payeeName, String payeeMobileNo,
					   String backupMobileNo, String payeeAddr, String contactName, String resultTitle,
					   String className) {
		this.orderType = orderType;
		this.startCity = startCity;
		this.endCity = endCity;
		this.freight = freight;
		this.cargoNum = cargoNum;
		this.cargoType = cargoType;
		this.waybillCarId = waybillCarId;
		this.payeeName = payeeName;
		this.payeeMobileNo = payeeMobileNo;
		this.backupMobileNo = backupMobileNo;
		this.payeeAddr = payeeAddr;
		this.contactName = contactName;
		this.resultTitle = resultTitle;
		this.className = className;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setUserBalance(double userBalance) {
		this.userBalance = userBalance;
	}

	public void setHasBalancePwd(Boolean hasBalancePwd) {
		this.hasBalancePwd = hasBalancePwd;
	}

	public void setInsuranceLogo(int insuranceLogo) {
		this.insuranceLogo = insuranceLogo;
	}

	public void setResultTitle(String resultTitle) {
		this.resultTitle = resultTitle;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setInsuranceTitle(String insuranceTitle) {
		this.insuranceTitle = insuranceTitle;
	}

	public void setInsuranceDesc(String insuranceDesc) {
		this.insuranceDesc = insuranceDesc;
	}
}
