/*
 * Holds one fuel order record as read from JSON. Gson fills each public field from the key named
 * in its @SerializedName, and the getters and setters read and write those same fields with no
 * checks or conversion. Because the class is Serializable, a whole record can also pass through
 * Java serialization.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Numeric fields are primitives, so a key missing from the JSON leaves 0, which cannot be told
 * apart from a real zero. String and Object fields stay null instead.
 */
public class OilRecord implements Serializable{
	
	/**
	 * amount, discount and the balance and credit fields are doubles, so arithmetic on them can
	 * carry binary rounding error (0.1 + 0.2 gives 0.30000000000000004). Round before display or
	 * equality checks.
	 */
	@SerializedName("amount")
	public double amount;
	@SerializedName("companyId")
	public long companyId;
	@SerializedName("companyName")
	public String companyName;
	/**
	 * createTime, lastUpdateTime and payTime are longs. Gson rejects a JSON number with a
	 * fractional part for a long field rather than truncating it, so the whole record fails to
	 * parse.
	 */
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("discount")
	public double discount;
	@SerializedName("discountBalance")
	public double discountBalance;
	@SerializedName("driverId")
	public long driverId;
	@SerializedName("driverMobileNo")
	public String driverMobileNo;
	@SerializedName("driverName")
	public String driverName;
	@SerializedName("gasAmount")
	public double gasAmount;
	@SerializedName("id")
	public long id;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	@SerializedName("oilCapacity")
	public double oilCapacity;
	/**
	 * 卡号
	 */
	@SerializedName("oilCardNo")
	public String oilCardNo;
	/**
	 * 油品分类
	 */
	@SerializedName("oilCategory")
	public String oilCategory;
	@SerializedName("oilGunNo")
	public String oilGunNo;
	@SerializedName("oilSiteId")
	public String oilSiteId;
	@SerializedName("oilSiteName")
	public String oilSiteName;
	@SerializedName("orderNo")
	public String orderNo;
	/**
	 * orderType and payStatus are raw ints. This class gives their values no meaning and accepts
	 * any int as sent.
	 */
	@SerializedName("orderType")
	public int orderType;
	@SerializedName("originalBalance")
	public double originalBalance;
	/**
	 * Declared as Object, so Gson stores whatever the JSON holds: a map for an object, a list for
	 * an array, a Double for any number, a String, a Boolean or null. Check the runtime type
	 * before casting.
	 */
	@SerializedName("page")
	public Object page;
	@SerializedName("payMethodStr")
	public String payMethodStr;
	@SerializedName("payStatus")
	public int payStatus;
	@SerializedName("payTime")
	public long payTime;
	@SerializedName("projectName")
	public String projectName;
	@SerializedName("sumContent")
	public String sumContent;
	@SerializedName("usedCreditAmount")
	public double usedCreditAmount;
	/**
	 * Held as a long here, while OldBalanceResp holds waybillId as a String, so moving the value
	 * between them needs String.valueOf or Long.parseLong.
	 */
	@SerializedName("waybillId")
	public long waybillId;
	@SerializedName("waybillNo")
	public String waybillNo;

	
	/**
	 * The accessors below touch only their own field with no validation, so calling a setter and
	 * assigning the public field directly have the same effect.
	 */
	public double getAmount() {
		return amount;
	}
	public long getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public long getCreateTime() {
		return createTime;
	}
	public double getDiscount() {
		return discount;
	}
	public double getDiscountBalance() {
		return discountBalance;
	}
	public long getDriverId() {
		return driverId;
	}
	public String getDriverMobileNo() {
		return driverMobileNo;
	}
	public String getDriverName() {
		return driverName;
	}
	public double getGasAmount() {
		return gasAmount;
	}
	public long getId() {
		return id;
	}
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
	public double getOilCapacity() {
		return oilCapacity;
	}
	public String getOilCardNo() {
		return oilCardNo;
	}
	public String getOilCategory() {
		return oilCategory;
	}
	public String getOilGunNo() {
		return oilGunNo;
	}
	public String getOilSiteId() {
		return oilSiteId;
	}
	public String getOilSiteName() {
		return oilSiteName;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public int getOrderType() {
		return orderType;
	}
	public double getOriginalBalance() {
		return originalBalance;
	}
	public Object getPage() {
		return page;
	}
	public String getPayMethodStr() {
		return payMethodStr;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public long getPayTime() {
		return payTime;
	}
	public String getProjectName() {
		return projectName;
	}
	public String getSumContent() {
		return sumContent;
	}
	public double getUsedCreditAmount() {
		return usedCreditAmount;
	}
	public long getWaybillId() {
		return waybillId;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	/**
	 * Setters store any value, including negatives and NaN, and none of them updates another
	 * field, such as amount when discount changes.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setDiscountBalance(double discountBalance) {
		this.discountBalance = discountBalance;
	}
	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}
	public void setDriverMobileNo(String driverMobileNo) {
		this.driverMobileNo = driverMobileNo;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setGasAmount(double gasAmount) {
		this.gasAmount = gasAmount;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setOilCapacity(double oilCapacity) {
		this.oilCapacity = oilCapacity;
	}
	public void setOilCardNo(String oilCardNo) {
		this.oilCardNo = oilCardNo;
	}
	public void setOilCategory(String oilCategory) {
		this.oilCategory = oilCategory;
	}
	public void setOilGunNo(String oilGunNo) {
		this.oilGunNo = oilGunNo;
	}
	public void setOilSiteId(String oilSiteId) {
		this.oilSiteId = oilSiteId;
	}
	public void setOilSiteName(String oilSiteName) {
		this.oilSiteName = oilSiteName;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setOriginalBalance(double originalBalance) {
		this.originalBalance = originalBalance;
	}
	/**
	 * Any object is accepted. Java serialization of the record then throws
	 * NotSerializableException if the object stored here is not serializable.
	 */
	public void setPage(Object page) {
		this.page = page;
	}
	public void setPayMethodStr(String payMethodStr) {
		this.payMethodStr = payMethodStr;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public void setSumContent(String sumContent) {
		this.sumContent = sumContent;
	}
	public void setUsedCreditAmount(double usedCreditAmount) {
		this.usedCreditAmount = usedCreditAmount;
	}
	public void setWaybillId(long waybillId) {
		this.waybillId = waybillId;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}

}
