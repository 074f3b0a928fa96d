/*
 * Holds one saved address as Gson maps it from JSON, keyed by the serialized field names. It is
 * Serializable, so it can go through Java serialization. Besides plain accessors, buildFullAddress
 * joins the address and detail parts into one display string.
 */
package com.belvaro.point.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * id, userId, createTime and the two flags are primitives. They read as 0 or false when the JSON
 * omits them, so a zero id cannot be told apart from a missing one.
 */
public class AddressListItem implements Serializable {

	/**
	 * 用户ID
	 */
	@SerializedName("userId")
	public long userId;
	/**
	 * 用户姓名
	 */
	@SerializedName("userName")
	public String userName;
	/**
	 * 用户电话
	 */
	@SerializedName("phone")
	public String phone;
	/**
	 * ID
	 */
	@SerializedName("id")
	public long id;
	/**
	 * 省
	 */
	@SerializedName("province")
	public String province;
	/**
	 * 市辖区
	 */
	@SerializedName("district")
	public String district;
	/**
	 * 详细地址
	 */
	@SerializedName("detailAddress")
	public String detailAddress;
	/**
	 * 地址
	 */
	@SerializedName("address")
	public String address;
	/**
	 * 创建时间
	 */
	@SerializedName("createTime")
	public long createTime;
	/**
	 * 地址状态
	 */
	@SerializedName("addressStatus")
	public boolean addressStatus;
	/**
	 * 是否是默认地址
	 */
	@SerializedName("defaultAddress")
	public boolean defaultAddress;

	/**
	 * When both parts exist, each is trimmed and they are joined with no separator, so " A " and
	 * "B " give "AB". When only one part exists it is returned untrimmed. When neither exists the
	 * result is the empty string, never null.
	 */
	public String buildFullAddress(){
		if(address != null && detailAddress != null){
			return address.trim() + detailAddress.trim();
		}else if(address != null){
			return address;
		}else if(detailAddress != null){
			return detailAddress;
		}else {
			return "";
		}
	}

	public String getAddress() {
		return this.address;
	}

	/**
	 * createTime is a raw long, and this class does not fix its unit.
	 */
	public long getCreateTime() {
		return this.createTime;
	}

	public String getDetailAddress() {
		return this.detailAddress;
	}

	public String getDistrict() {
		return this.district;
	}

	public long getId() {
		return this.id;
	}

	public String getPhone() {
		return this.phone;
	}

	public String getProvince() {
		return this.province;
	}

	public long getUserId() {
		return this.userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public boolean isAddressStatus() {
		return this.addressStatus;
	}

	public boolean isDefaultAddress() {
		return this.defaultAddress;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressStatus(boolean addressStatus) {
		this.addressStatus = addressStatus;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
