/*
 * Holds the signed-in user's profile, account details and credentials, with a Gson key name on
 * every field. buildFrom builds one from a login response by passing each value through the
 * matching setter. Id, type, car id and account status are boxed types, so each can be null.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.driver.resp.LoginResp;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class User {

	@SerializedName("token")
	public String  token;

	/**
	 * Boxed Long, so getUserId returns null for a User whose id was never set. Unboxing that null
	 * into a long throws NullPointerException.
	 */
	@SerializedName("userId")
	public Long    userId;
	@SerializedName("carInfoId")
	public Long    carInfoId;

	@SerializedName("userType")
	public Integer userType;
	@SerializedName("userName")
	public String  userName;
	@SerializedName("userAvatar")
	public String  userAvatar;
	@SerializedName("userMobileNo")
	public String  userMobileNo;
	/**
	 * A primitive float, unlike the boxed fields around it, so an unset credit reads as 0 rather
	 * than null.
	 */
	@SerializedName("userCredit")
	public float   userCredit;

	@SerializedName("accountStatus")
	public Integer accountStatus;

	/**
	 * The apiKey and secretKey values from the login response are held in public fields and are
	 * also returned by public getters.
	 */
	@SerializedName("apiKey")
	public String  apiKey;
	@SerializedName("secretKey")
	public String  secretKey;

	@SerializedName("companyName")
	public String  companyName;

	@SerializedName("companyAddr")
	public String  companyAddr;

	@SerializedName("companyTel")
	public String  companyTel;

	@SerializedName("licensePlateNo")
	public String  licensePlateNo;
	@SerializedName("businessLicenseNo")
	public String  businessLicenseNo;
	/**
	 * Kept as a String, as the login response supplies it; no conversion to a boolean happens
	 * here.
	 */
	@SerializedName("isReceive")
	public String  isReceive;

	/**
	 * createTime and lastLoginTime are java.util.Date values. When they are read from JSON, the
	 * Gson date settings decide how they are parsed, not this class.
	 */
	@SerializedName("createTime")
	public Date    createTime;
	@SerializedName("lastLoginTime")
	public Date    lastLoginTime;

	/**
	 * Builds a new User from a login response one field at a time. businessLicenseNo is not among
	 * the copied values, so it stays null on the result. A null loginResp throws
	 * NullPointerException at the first getter call.
	 */
	public static User buildFrom(LoginResp loginResp) {
		User user = new User();
		user.setUserId(loginResp.getUserId());
		user.setUserType(loginResp.getUserType());
		user.setCarInfoId(loginResp.getCarInfoId());

		user.setToken(loginResp.getToken());
		user.setApiKey(loginResp.getApiKey());
		user.setSecretKey(loginResp.getSecretKey());

		user.setUserMobileNo(loginResp.getUserMobileNo());
		user.setUserName(loginResp.getUserName());
		user.setUserAvatar(loginResp.getUserAvatar());
		user.setLicensePlateNo(loginResp.getLicensePlateNo());
		// Credit is the only value that is converted rather than copied: it passes through
		// DigitUtil.orgParseFloat before it is stored in the float field.
		user.setUserCredit(DigitUtil.orgParseFloat(loginResp.getUserCredit()));

		user.setIsReceive(loginResp.getIsReceive());
		user.setAccountStatus(loginResp.getAccountStatus());
		user.setCompanyName(loginResp.getCompanyName());
		user.setCompanyTel(loginResp.getCompanyTel());
		user.setCompanyAddr(loginResp.getCompanyAddr());
		user.setCreateTime(loginResp.getCreateTime());
		user.setLastLoginTime(loginResp.getLastLoginTime());

		return user;
	}

	public Integer getAccountStatus() {
		return accountStatus;
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}

	public Long getCarInfoId() {
		return carInfoId;
	}

	public String getCompanyAddr() {
		return companyAddr;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyTel() {
		return companyTel;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getIsReceive() {
		return isReceive;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getToken() {
		return token;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public float getUserCredit() {
		return userCredit;
	}

	public Long getUserId() {
		return userId;
	}

	public String getUserMobileNo() {
		return userMobileNo;
	}

	public String getUserName() {
		return userName;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}

	public void setCarInfoId(Long carInfoId) {
		this.carInfoId = carInfoId;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyTel(String companyTel) {
		this.companyTel = companyTel;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserCredit(float userCredit) {
		this.userCredit = userCredit;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}
	

}
