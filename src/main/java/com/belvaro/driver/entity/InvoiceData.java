/*
 * A Serializable Gson model of an invoice summary: fixed money amounts and a tonnage as doubles,
 * an invoice count, and four lists describing extra items. Getters and setters only pass values
 * through, so no total is computed or checked against its parts in this class.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InvoiceData implements Serializable {
	
	/**
	 * Stored as a bare int code; this class defines no constants or range for it.
	 */
	@SerializedName("exType")
	public int exType;// 补助类型
	/**
	 * Both totals are taken as received; neither is summed from transportFees, useFuel, fineAmount
	 * or the other amount fields here.
	 */
	@SerializedName("totalAmount")
	public double totalAmount; // 总计
	@SerializedName("payTotalAmount")
	public double payTotalAmount; // 实付金额
	@SerializedName("transportFees")
	public double transportFees;// 运费 
	@SerializedName("transportTonnage") 
	public double transportTonnage;// 吨数
	@SerializedName("useFuel")
	public double useFuel;// 使用油卡 
	@SerializedName("useLng")
	public double useLng;// 使用气卡
	@SerializedName("cashAddFuel")
	public double cashAddFuel;// 现金加油(气)
	@SerializedName("outLimit")
	public double outLimit;// 超限费用
	@SerializedName("fineAmount") 
	public double fineAmount;// 罚款
	@SerializedName("otherAmount")
	public double otherAmount;// 其它
	
	/**
	 * The four otherItem lists below are independent fields. Any pairing of names, values, counts
	 * and images by index is left to callers, since no length check is made here.
	 */
	@SerializedName("invoiceNums")
	public int invoiceNums;// 发票数量
	
	/**
	 * 动态 name
	 */
	@SerializedName("otherItemNames")
	public List<String> otherItemNames;
	/**
	 * 动态 值
	 */
	@SerializedName("otherItemVals")
	public List<String> otherItemVals;
	/**
	 * 动态发票数量
	 */
	@SerializedName("otherItemInvoiceNums")
	public List<Integer> otherItemInvoiceNums;
	/**
	 * 动态发票图片
	 */
	@SerializedName("otherItemImages")
	public List<String> otherItemImages;
	
	public double getCashAddFuel() {
		return cashAddFuel;
	}
	public int getExType() {
		return exType;
	}
	public double getFineAmount() {
		return fineAmount;
	}
	public int getInvoiceNums() {
		return invoiceNums;
	}
	public double getOtherAmount() {
		return otherAmount;
	}
	/**
	 * The list getters return the stored list itself, which is null when the JSON key was absent.
	 */
	public List<String> getOtherItemImages() {
		return otherItemImages;
	}
	public List<Integer> getOtherItemInvoiceNums() {
		return otherItemInvoiceNums;
	}
	public List<String> getOtherItemNames() {
		return otherItemNames;
	}
	public List<String> getOtherItemVals() {
		return otherItemVals;
	}
	public double getOutLimit() {
		return outLimit;
	}
	public double getPayTotalAmount() {
		return payTotalAmount;
	}
	/**
	 * Amounts are doubles, so sums of them carry binary rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004, and displays of money need explicit rounding.
	 */
	public double getTotalAmount() {
		return totalAmount;
	}
	public double getTransportFees() {
		return transportFees;
	}
	public double getTransportTonnage() {
		return transportTonnage;
	}
	public double getUseFuel() {
		return useFuel;
	}
	public double getUseLng() {
		return useLng;
	}
	public void setCashAddFuel(double cashAddFuel) {
		this.cashAddFuel = cashAddFuel;
	}
	public void setExType(int exType) {
		this.exType = exType;
	}
	public void setFineAmount(double fineAmount) {
		this.fineAmount = fineAmount;
	}
	public void setInvoiceNums(int invoiceNums) {
		this.invoiceNums = invoiceNums;
	}
	public void setOtherAmount(double otherAmount) {
		this.otherAmount = otherAmount;
	}
	public void setOtherItemImages(List<String> otherItemImages) {
		this.otherItemImages = otherItemImages;
	}
	public void setOtherItemInvoiceNums(List<Integer> otherItemInvoiceNums) {
		this.otherItemInvoiceNums = otherItemInvoiceNums;
	}
	public void setOtherItemNames(List<String> otherItemNames) {
		this.otherItemNames = otherItemNames;
	}
	public void setOtherItemVals(List<String> otherItemVals) {
		this.otherItemVals = otherItemVals;
	}
	public void setOutLimit(double outLimit) {
		this.outLimit = outLimit;
	}
	public void setPayTotalAmount(double payTotalAmount) {
		this.payTotalAmount = payTotalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTransportFees(double transportFees) {
		this.transportFees = transportFees;
	}
	public void setTransportTonnage(double transportTonnage) {
		this.transportTonnage = transportTonnage;
	}
	public void setUseFuel(double useFuel) {
		this.useFuel = useFuel;
	}
	public void setUseLng(double useLng) {
		this.useLng = useLng;
	} 
}
