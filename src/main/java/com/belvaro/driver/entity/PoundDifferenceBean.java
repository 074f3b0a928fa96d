/*
 * Holds pound difference settings as public fields with matching getters and setters, plus a list
 * of AdderBean entries. There is no @SerializedName, so Gson matches JSON keys to the field names
 * exactly, and renaming a field changes the key it reads and writes.
 */
package com.belvaro.driver.entity;

import java.util.List;

public class PoundDifferenceBean {

	/**
	 * Not initialized, so it stays null when the key is absent. Check for null before iterating.
	 */
	public List<AdderBean> adderBeans;
	/**
	 * 是否计入支出
	 */
	public int isDeductPound;
	public int operatorType;
	public String ponudDiffBi;
	public int poundDifferenceType;
	/**
	 * Kept as a String, so any numeric use needs explicit parsing, which throws
	 * NumberFormatException on non-numeric text.
	 */
	public String poundDifferenceValue;
	
	public String unit;
	public int upType;

	public List<AdderBean> getAdderBeans() {
		return adderBeans;
	}

	public int getIsDeductPound() {
		return isDeductPound;
	}

	public int getOperatorType() {
		return operatorType;
	}

	public String getPonudDiffBi() {
		return ponudDiffBi;
	}

	public int getPoundDifferenceType() {
		return poundDifferenceType;
	}

	public String getPoundDifferenceValue() {
		return poundDifferenceValue;
	}

	public String getUnit() {
		return unit;
	}

	public int getUpType() {
		return upType;
	}

	public void setAdderBeans(List<AdderBean> adderBeans) {
		this.adderBeans = adderBeans;
	}

	public void setIsDeductPound(int isDeductPound) {
		this.isDeductPound = isDeductPound;
	}

	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}

	public void setPonudDiffBi(String ponudDiffBi) {
		this.ponudDiffBi = ponudDiffBi;
	}

	public void setPoundDifferenceType(int poundDifferenceType) {
		this.poundDifferenceType = poundDifferenceType;
	}

	public void setPoundDifferenceValue(String poundDifferenceValue) {
		this.poundDifferenceValue = poundDifferenceValue;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUpType(int upType) {
		this.upType = upType;
	}
}
