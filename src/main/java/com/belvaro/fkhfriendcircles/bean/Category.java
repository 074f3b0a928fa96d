/*
 * Holds one category record that Gson fills from JSON, with each field bound to the key named in
 * its annotation, and the class can also travel through Java serialization. The public fields and
 * the getter and setter pairs reach the same storage, so a write made through either route is seen
 * by the other. No method checks or derives anything.
 */
package com.belvaro.fkhfriendcircles.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

	/**
	 * When a JSON object lacks one of these keys, Gson leaves the field at its Java default: null
	 * for the strings and 0 for the numeric fields.
	 */
	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("userType")
	public int userType;
	@SerializedName("categoryType")
	public int categoryType;
	@SerializedName("remark")
	public String remark;
	/**
	 * Held as a string like id, so any comparison with another record's id must use equals rather
	 * than ==.
	 */
	@SerializedName("parentId")
	public String parentId;
	/**
	 * seq and display are plain ints with no range or ordering rule enforced here; any sorting or
	 * filtering on them happens outside this class.
	 */
	@SerializedName("seq")
	public int seq;
	@SerializedName("display")
	public int display;
	@SerializedName("createTime")
	public long createTime;
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;

	public int getCategoryType() {
		return categoryType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getDisplay() {
		return display;
	}

	public String getId() {
		return id;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public String getRemark() {
		return remark;
	}

	public int getSeq() {
		return seq;
	}

	public int getUserType() {
		return userType;
	}

	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
