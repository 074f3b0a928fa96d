/*
 * Holds recipient details: name, phone, region text, detailed address and a default flag. It can
 * be created empty for Gson or filled through the five-argument constructor. Unlike
 * AddressListItem, it has no id, user id or timestamps.
 */
package com.belvaro.point.entity;

import com.google.gson.annotations.SerializedName;

public class PointsExchangeAddress {

	@SerializedName("userName")
	public String userName;// 用户名
	@SerializedName("phone")
	public String phone;// 电话号码
	@SerializedName("address")
	public String address;// 省市区
	@SerializedName("detailAddress")
	public String detailAddress;// 详细地址
	@SerializedName("defaultAddress")
	public boolean defaultAddress;// 是否当前默认地址

	/**
	 * Leaves every string null and defaultAddress false, for Gson or the setters to fill
	 * afterwards.
	 */
	public PointsExchangeAddress() {
	}

	public String getAddress() {
		return address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	/**
	 * Arguments run userName, phone, address, detailAddress, defaultAddress. The four leading
	 * Strings are easy to pass in the wrong order, since the compiler cannot tell them apart.
	 */
	public PointsExchangeAddress(String userName, String phone, String address, String detailAddress, boolean defaultAddress) {
		this.userName = userName;
		this.phone = phone;
		this.address = address;
		this.detailAddress = detailAddress;
		this.defaultAddress = defaultAddress;
	}
}
