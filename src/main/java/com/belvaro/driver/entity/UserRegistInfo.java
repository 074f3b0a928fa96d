/*
 * Describes one registration record: ids and mobile numbers for the user and the registration, a
 * type, a role, a description and two Date timestamps. It also carries an image path, an in-memory
 * Android Bitmap and a success flag, all with Gson key names. Each accessor reads or writes one
 * field with no checks.
 */
package com.belvaro.driver.entity;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class UserRegistInfo {
	
	/**
	 * id and registerId are separate long values. Because they are primitives, each reads 0 when
	 * its key is absent.
	 */
	@SerializedName("id")
	public long id;
	
	@SerializedName("userId")
	public long userId;
	
	@SerializedName("userMobileNo")
	public String userMobileNo;
	
	@SerializedName("registerId")
	public long registerId;
	
	@SerializedName("registerMobileNo")
	public String registerMobileNo;
	
	@SerializedName("registerType")
	public int registerType;
	
	@SerializedName("registerDesc")
	public String registerDesc;
	@SerializedName("registerRole")
	public int registerRole;
	
	/**
	 * Both timestamps are java.util.Date values. Unlike UserCoupon's long times, how they are
	 * parsed from JSON depends on the Gson date settings.
	 */
	@SerializedName("registerTime")
	public Date registerTime;
	
	@SerializedName("lastUpdateTime")
	public Date lastUpdateTime;
	
	@SerializedName("imagePath")
	public String imagePath;
	
	/**
	 * Holds a decoded Android Bitmap in memory. Nothing in the class loads it from imagePath or
	 * keeps the two in step.
	 */
	@SerializedName("bitmap")
	public Bitmap bitmap;
	
	/**
	 * A primitive boolean, so it reads false until it is set or parsed as true.
	 */
	@SerializedName("succeedFlag")
	public boolean succeedFlag;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public long getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getRegisterDesc() {
		return registerDesc;
	}

	public long getRegisterId() {
		return registerId;
	}

	public String getRegisterMobileNo() {
		return registerMobileNo;
	}

	public int getRegisterRole() {
		return registerRole;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public int getRegisterType() {
		return registerType;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserMobileNo() {
		return userMobileNo;
	}

	public boolean isSucceedFlag() {
		return succeedFlag;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setRegisterDesc(String registerDesc) {
		this.registerDesc = registerDesc;
	}

	public void setRegisterId(long registerId) {
		this.registerId = registerId;
	}

	public void setRegisterMobileNo(String registerMobileNo) {
		this.registerMobileNo = registerMobileNo;
	}

	public void setRegisterRole(int registerRole) {
		this.registerRole = registerRole;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public void setRegisterType(int registerType) {
		this.registerType = registerType;
	}

	public void setSucceedFlag(boolean succeedFlag) {
		this.succeedFlag = succeedFlag;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}
	
}
