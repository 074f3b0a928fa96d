/*
 * Holds one insurance main-type configuration entry from the server, and can serve as an item in a
 * choice view. Gson maps the server's config keys onto shorter field names: configKey to code,
 * configDescription to name and configValue to rate.
 */
package com.belvaro.fkhinsurancelib.entity;

import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.google.gson.annotations.SerializedName;

public class InsuranceMainType implements CustomItemChoosenEntity
{
	/**
	 * Each field's SerializedName is its JSON key, so renaming a Java field leaves parsing
	 * unchanged, but editing an annotation does not.
	 */
	@SerializedName("id")
	public long id;
	
	@SerializedName("configKey")
	public String code;
	
	@SerializedName("configDescription")
	public String name;
	
	@SerializedName("configValue")
	public float rate;
	
	@SerializedName("configStatus")
	public int configStatus;
	
	@SerializedName("createTime")
	public long createTime;
	
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime;
	
	@SerializedName("parentId")
	public long parentId;

	public String getCode() {
		return code;
	}

	public int getConfigStatus() {
		return configStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getName() {
		return name;
	}

	public long getParentId() {
		return parentId;
	}

	public float getRate() {
		return rate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConfigStatus(int configStatus) {
		this.configStatus = configStatus;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	/**
	 * Choice lists show the entry by its configDescription value.
	 */
	@Override
	public String getText() {
		return this.name;
	}
}
