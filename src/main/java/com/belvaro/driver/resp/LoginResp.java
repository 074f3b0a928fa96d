/*
 * Carries the result of a login: identity, account and authentication flags, owner and company
 * details, vehicle and attendance data, credentials and a scan-login marker. Gson maps all of them
 * from the named JSON keys, on top of BaseResp's fields. Every field is public, with a getter and
 * setter that only read or assign it. Primitive fields fall back to 0 or false when a key is
 * missing, while boxed fields fall back to null, so callers can tell absence apart only for the
 * boxed ones.
 */
package com.belvaro.driver.resp;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LoginResp extends BaseResp{
	
	/**
	 * Primitive int, so an absent authenticationStatus reads as 0 and cannot be told apart from a
	 * real status 0.
	 */
	@SerializedName("authenticationStatus")
	public int authenticationStatus;
	/**
	 * Boxed, unlike ownerId below: a missing userId is null, whereas a missing ownerId is 0.
	 */
	@SerializedName("userId")
	public Long userId;
	@SerializedName("userName")
	public String userName;
	@SerializedName("userAvatar")
	public String userAvatar;
	@SerializedName("userMobileNo")
	public String userMobileNo;
	@SerializedName("userCredit")
	public String userCredit;
	
	/**
	 * 货主ID
	 */
	@SerializedName("ownerId")
	public long ownerId;
	@SerializedName("ownerMobile")
	public String ownerMobile;
	/**
	 * - 是否有无卡账户:false否 true是<br>
	 * - 是否是无卡账户:true是其它否<br>
	 */
	@SerializedName("hasYJFAccount")
	public boolean hasYJFAccount;
	/**
	 * The field name starts with "is", so the accessors are isTestAccount() and setTestAccount().
	 * Gson reads the field directly and is unaffected by that naming.
	 */
	@SerializedName("isTestAccount")
	public boolean isTestAccount;
    /**
     * 认证的货主
     */
    @SerializedName("isAuthOwner")
    public int isAuthOwner;
	
	/**
	 * 车辆类型
	 */
	@SerializedName("vehicleType")
	public int vehicleType;
	
	/**
	 * 司机类型
	 */
	@SerializedName("driverType")
	public int driverType;
	
	/**
	 * 密码为初始密码时，通知客户端提醒修改密码。 
		1=修改，
			0=不修改
	 */
	@SerializedName("needChangePwd")
	public int needChangePwd;
	
	/**
	 * Primitive int, so a response without tenantId yields 0.
	 */
	@SerializedName("tenantId")
	public int tenantId;
	/**
	 * - 该司机是否是党员
		0 不是
		1是
	 */
	@SerializedName("partyMemberMark")
	public int partyMemberMark;
	/**
	 * 用户（司机、货主）类型
	 */
	@SerializedName("userType")
	public Integer userType;
	/**
	 * The token, apiKey and secretKey strings are returned to the caller as received and stay null
	 * when absent.
	 */
	@SerializedName("token")
	public String token;
	
	@SerializedName("accountStatus")
	public int accountStatus;
	
	@SerializedName("apiKey")
	public String apiKey;
	
	@SerializedName("secretKey")
	public String secretKey;
	
	@SerializedName("companyName")
	public String companyName;
	
	@SerializedName("companyAddr")
	public String companyAddr;
	
	@SerializedName("companyTel")
	public String companyTel;
	
	@SerializedName("licensePlateNo")
	public String licensePlateNo;
	
	@SerializedName("carInfoId")
	public Long carInfoId;
	
	@SerializedName("isReceive")
	public String isReceive;
	
    /**
     * Date fields are parsed with whatever date format the Gson instance in use is configured for.
     * A string it cannot parse makes deserialization fail.
     */
    @SerializedName("createTime")
	public Date createTime;
	
    @SerializedName("lastLoginTime")
	public Date lastLoginTime;
	
	/**
	 * Boxed Float, null when no grade was sent.
	 */
	@SerializedName("grade")
	public Float grade;
	
	/**
	 * 出勤次数
	 */
	@SerializedName("attendanceTimes")
	public Integer attendanceTimes;
	
	/**
	 * 最后出勤时间
	 */
	@SerializedName("lastAttendanceTime")
	public Date lastAttendanceTime;
	
	/**
	 * 是否有余额支付密码
	 */
	@SerializedName("hasBalancePwd")
	public Boolean hasBalancePwd;
	
	/**
	 * Primitive flag like isAuthOwner; both default to 0 when missing.
	 */
	@SerializedName("isAuthDriver")
	public int isAuthDriver;

	/**
	 * 扫码登录标识，最后一次扫码登录的标识，如果调用<code>ScanLoginConfirm</code>，会比较和登录时的扫码标识和当前扫码标识<br>
	  							     如果相同，说明用户没有扫码，则扫码确认失败<br> 
	  							     如果不同，说明用户扫码了，扫码确认成功<br>
	 */
	@SerializedName("scanLoginMarker")
	public String scanLoginMarker;
	
	/**
	 * 1 自有 2挂靠 3自有 
	 */
	@SerializedName("isOwnerCar")
	public int isOwnerCar;
	
	/** 0未上传车辆，1已上传车辆，2车辆证件认证中，3车辆证件认证失败，4认证成功  */
	@SerializedName("vehicleStatus")
	public int vehicleStatus;
	
	@SerializedName("ownerName")
	public String ownerName;
	
	/**
	 * accountStatus is a primitive int, so a missing key reads as 0.
	 */
	public int getAccountStatus() {
		return accountStatus;
	}

	public String getApiKey() {
		return apiKey;
	}

	/**
	 * @return the attendanceTimes
	 */
	public Integer getAttendanceTimes() {
		return attendanceTimes;
	}

	/**
	 * @return the authenticationStatus
	 */
	public int getAuthenticationStatus() {
		return authenticationStatus;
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
	
	/**
	 * @return the driverType
	 */
	public int getDriverType() {
		return driverType;
	}
	
	public Float getGrade() {
		return grade;
	}

	/**
	 * @return the hasBalancePwd
	 */
	public Boolean getHasBalancePwd() {
		// Returns the boxed flag unchanged. Null means the response did not say, which differs
		// from false, and unboxing it without a null check throws.
		return hasBalancePwd;
	}

	/**
	 * The getter name keeps the field's "is" prefix, giving the bean property isAuthDriver.
	 */
	public int getIsAuthDriver() {
        return isAuthDriver;
    }

    /**
     * @return the isAuthOwner
     */
    public int getIsAuthOwner() {
        return isAuthOwner;
    }

    /**
	 * @return the isOwnerCar
	 */
	public int getIsOwnerCar() {
		// Returns the raw code. A missing isOwnerCar key yields 0, which is not among the codes
		// listed on the field.
		return isOwnerCar;
	}

	public String getIsReceive() {
		return isReceive;
	}

	/**
	 * @return the lastAttendanceTime
	 */
	public Date getLastAttendanceTime() {
		return lastAttendanceTime;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}
	
	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	/**
	 * Per the field comment, 1 asks the client to prompt for a password change. For example, a
	 * response with no needChangePwd key leaves 0 here, so no prompt is asked for.
	 */
	public int getNeedChangePwd() {
		return needChangePwd;
	}
	
	/**
	 * 获取货主ID
	 * @return 货主ID
	 */
	public long getOwnerId()
	{
		// Primitive long, so an absent ownerId comes back as 0 rather than null.
		return ownerId;
	}
	
	public String getOwnerMobile()
	{
		return ownerMobile;
	}

	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}
	
	/**
	 * @return the partyMemberMark
	 */
	public int getPartyMemberMark() {
		// A missing partyMemberMark reads as 0, the same value the field comment gives for not a
		// member.
		return partyMemberMark;
	}
	
	/** 
     * 扫码登录标识，最后一次扫码登录的标识，如果调用<code>ScanLoginConfirm</code>，会比较和登录时的扫码标识和当前扫码标识<br>
  							     如果相同，说明用户没有扫码，则扫码确认失败<br> 
  							     如果不同，说明用户扫码了，扫码确认成功<br>
     */
    public String getScanLoginMarker() {
        // Returns the marker exactly as received, or null if the response omitted it.
        return scanLoginMarker;
    }

    public String getSecretKey() {
		return secretKey;
	}

	public int getTenantId() {
		return tenantId;
	}

	public String getToken() {
		return token;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserCredit() {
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

	/**
	 * Boxed, so null when userType was not sent.
	 */
	public Integer getUserType() {
		return userType;
	}

	/**
     * - 是否有无卡账户:false否 true是<br>
     * - 是否是无卡账户:true是其它否<br>
     */
    public boolean isHasYJFAccount() {
        // The getter combines the "is" prefix with the "has" name, giving the bean property
        // hasYJFAccount, which matches the JSON key.
        return hasYJFAccount;
    }
    
    /**
     * The bean property derived from this accessor pair is testAccount, while the JSON key stays
     * isTestAccount.
     */
    public boolean isTestAccount() {
        return isTestAccount;
    }

    public void setAccountStatus(int accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * @param attendanceTimes the attendanceTimes to set
	 */
	public void setAttendanceTimes(Integer attendanceTimes) {
		this.attendanceTimes = attendanceTimes;
	}

	public void setAuthenticationStatus(int authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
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
	
	/**
	 * @param driverType the driverType to set
	 */
	public void setDriverType(int driverType) {
		this.driverType = driverType;
	}

	public void setGrade(Float grade) {
		this.grade = grade;
	}

	/**
	 * @param hasBalancePwd the hasBalancePwd to set
	 */
	public void setHasBalancePwd(Boolean hasBalancePwd) {
		this.hasBalancePwd = hasBalancePwd;
	}

	public void setHasYJFAccount(boolean hasYJFAccount) {
        this.hasYJFAccount = hasYJFAccount;
    }

	/**
	 * @param isOwnerCar the isOwnerCar to set
	 */
	public void setIsOwnerCar(int isOwnerCar) {
		this.isOwnerCar = isOwnerCar;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

	/**
	 * @param lastAttendanceTime the lastAttendanceTime to set
	 */
	public void setLastAttendanceTime(Date lastAttendanceTime) {
		this.lastAttendanceTime = lastAttendanceTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	
	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	/**
	 * Accepts any long, including 0, which is also what a missing ownerId yields.
	 */
	public void setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
    }

    public void setOwnerMobile(String ownerMobile)
    {
        this.ownerMobile = ownerMobile;
    }

    /**
	 * @param ownerName the ownerName to set
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * @param partyMemberMark the partyMemberMark to set
	 */
	public void setPartyMemberMark(int partyMemberMark) {
		this.partyMemberMark = partyMemberMark;
	}

	/**
     * 扫码登录标识，最后一次扫码登录的标识，如果调用<code>ScanLoginConfirm</code>，会比较和登录时的扫码标识和当前扫码标识<br>
      							     如果相同，说明用户没有扫码，则扫码确认失败<br> 
      							     如果不同，说明用户扫码了，扫码确认成功<br>
     */
    public void setScanLoginMarker(String scanLoginMarker) {
        this.scanLoginMarker = scanLoginMarker;
    }
    
    public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
    
    public void setTenantId(int tenantId) { 
    	this.tenantId = tenantId;
    }
    
    /**
     * Setter for isTestAccount. The parameter shadows the field, hence the this qualifier.
     */
    public void setTestAccount(boolean isTestAccount) {
        this.isTestAccount = isTestAccount;
    }

    public void setToken(String token) {
		this.token = token;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setUserCredit(String userCredit) {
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
    
    /** 0未上传车辆，1已上传车辆，2车辆证件认证中，3车辆证件认证失败，4认证成功 */
    public int getVehicleStatus() {
        // A missing vehicleStatus reads as 0, which the listed codes already use for no vehicle
        // uploaded, so absence and that state look the same.
        return vehicleStatus;
    }

    /**
     * 0未上传车辆，1已上传车辆，2车辆证件认证中，3车辆证件认证失败，4认证成功
     */
    public void setVehicleStatus(int vehicleStatus) {
        // Stores any int as given; nothing limits it to the listed codes 0 to 4.
        this.vehicleStatus = vehicleStatus;
    }

    public int getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(int vehicleType) {
		this.vehicleType = vehicleType;
	}
}
