/*
 * Gson-filled profile of a freight department account, delivered inside FreightDeptResp by the
 * freight department lookup and Serializable for passing between screens. It holds manager contact
 * data, company registration details, picture fields, a location and account data. Every field is
 * a reference type, so any key absent from the JSON leaves null; callers that unbox userId, grade,
 * lbsTimes or accountStatus must handle that. Date fields depend on the Gson instance's date
 * format to parse.
 */
package com.belvaro.imlib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class FreightDept implements Serializable{

	/**
	 * Declared with the fully qualified java.util.Date, the same type as the imported Date.
	 */
	@SerializedName("createTime")
	private
	java.util.Date createTime;
	@SerializedName("lastUpdateTime")
	private 
	java.util.Date lastUpdateTime;
	/**
	 * Mapped both ways, so when set it is written out with the other fields whenever Gson
	 * serializes this object; oldPasswd below is mapped the same way.
	 */
	@SerializedName("passwd")
	private String passwd;
	@SerializedName("oldPasswd")
	private
	String oldPasswd;
	/**
	 * JSON keys lastUpdateStart and lastUpdateEnd, named unlike Driver's lastLoginStart and
	 * lastLoginEnd.
	 */
	@SerializedName("lastUpdateStart")
	private 
	java.util.Date lastUpdateStart;
	@SerializedName("lastUpdateEnd")
	private 
	java.util.Date lastUpdateEnd;
	/**
	 * Boxed Float, null when absent, unlike the primitive float grade in Driver.
	 */
	@SerializedName("grade")
	private 
	Float grade;
	/**
	 * Boxed Integer, so an absent key gives null, not 0.
	 */
	@SerializedName("lbsTimes")
	private 
	Integer lbsTimes;
	
	/**
	 * Boxed Long, so an absent key gives null and unboxing it at the caller throws
	 * NullPointerException.
	 */
	@SerializedName("userId")
	private
	Long userId;
	
	@SerializedName("managerName")
	private 
	String managerName;
	@SerializedName("managerMobileNo")
	private 
	String  managerMobileNo;    
	@SerializedName("freightDeptName")
	private 
	String freightDeptName;		
	@SerializedName("freightDeptAddr")
	private 
	String freightDeptAddr;    
	@SerializedName("freightDeptTel")
	private 
	String freightDeptTel;    
	@SerializedName("businessLicenseNo")
	private 
	String businessLicenseNo;    
	@SerializedName("idCardNo")
	private 
	String idCardNo;    
	@SerializedName("freightDeptIcon")
	private 
	String freightDeptIcon;    
	@SerializedName("idCardPicture")
	private 
	String idCardPicture;		
	@SerializedName("managerPhoto")
	private 
	String managerPhoto;    
	@SerializedName("freightDeptPicture")
	private 
	String freightDeptPicture;		//公司大门照片
	@SerializedName("businessLicensePicture")
	private 
	String businessLicensePicture;  //营业执照照片  
	@SerializedName("legalPerson")
	private 
	String legalPerson;
	@SerializedName("registerNo")
	private 
	String registerNo;
	@SerializedName("registerType")
	private 
	String registerType;
	@SerializedName("businessScope")
	private 
	String businessScope;
	/**
	 * Kept as text; no numeric parsing or unit handling happens here.
	 */
	@SerializedName("registeredCapital")
	private 
	String registeredCapital;
	@SerializedName("operationPeriod")
	private 
	String operationPeriod;
	/**
	 * Parsed like the other Date fields, so a mismatched wire format fails the whole response
	 * parse.
	 */
	@SerializedName("establishingTime")
	private 
	java.util.Date establishingTime;
	/**
	 * A String here, whereas Driver keeps credit as an int.
	 */
	@SerializedName("credit")
	private 
	String credit;
	@SerializedName("accountStatus")
	private 
	Integer accountStatus;
	/**
	 * Free text as received; no format is imposed here.
	 */
	@SerializedName("freightDirection")
	private 
	String freightDirection;
	/**
	 * Coordinates are Strings, so a caller needing doubles, as getNearbyPerson takes, must parse
	 * them and handle null or malformed text, where Double.parseDouble throws.
	 */
	@SerializedName("longitude")
	private
	String longitude;
	@SerializedName("latitude")
	private
	String latitude;
	/**
	 * Stored only as received; it is not derived from the coordinates.
	 */
	@SerializedName("locality")
	private
	String locality;

	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getManagerName() {
		return managerName;
	}
	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}
	public String getManagerMobileNo() {
		return managerMobileNo;
	}
	public void setManagerMobileNo(String managerMobileNo) {
		this.managerMobileNo = managerMobileNo;
	}
	public String getFreightDeptName() {
		return freightDeptName;
	}
	public void setFreightDeptName(String freightDeptName) {
		this.freightDeptName = freightDeptName;
	}
	public String getFreightDeptAddr() {
		return freightDeptAddr;
	}
	public void setFreightDeptAddr(String freightDeptAddr) {
		this.freightDeptAddr = freightDeptAddr;
	}
	public String getFreightDeptTel() {
		return freightDeptTel;
	}
	public void setFreightDeptTel(String freightDeptTel) {
		this.freightDeptTel = freightDeptTel;
	}
	public String getBusinessLicenseNo() {
		return businessLicenseNo;
	}
	public void setBusinessLicenseNo(String businessLicenseNo) {
		this.businessLicenseNo = businessLicenseNo;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getFreightDeptIcon() {
		return freightDeptIcon;
	}
	public void setFreightDeptIcon(String freightDeptIcon) {
		this.freightDeptIcon = freightDeptIcon;
	}
	public String getIdCardPicture() {
		return idCardPicture;
	}
	public void setIdCardPicture(String idCardPicture) {
		this.idCardPicture = idCardPicture;
	}
	public String getManagerPhoto() {
		return managerPhoto;
	}
	public void setManagerPhoto(String managerPhoto) {
		this.managerPhoto = managerPhoto;
	}
	public String getFreightDeptPicture() {
		return freightDeptPicture;
	}
	public void setFreightDeptPicture(String freightDeptPicture) {
		this.freightDeptPicture = freightDeptPicture;
	}
	public String getBusinessLicensePicture() {
		return businessLicensePicture;
	}
	public void setBusinessLicensePicture(String businessLicensePicture) {
		this.businessLicensePicture = businessLicensePicture;
	}
	public String getLegalPerson() {
		return legalPerson;
	}
	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}
	public String getRegisterNo() {
		return registerNo;
	}
	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}
	public String getRegisterType() {
		return registerType;
	}
	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}
	public String getRegisteredCapital() {
		return registeredCapital;
	}
	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}
	public String getOperationPeriod() {
		return operationPeriod;
	}
	public void setOperationPeriod(String operationPeriod) {
		this.operationPeriod = operationPeriod;
	}
	public java.util.Date getEstablishingTime() {
		return establishingTime;
	}
	public void setEstablishingTime(java.util.Date establishingTime) {
		this.establishingTime = establishingTime;
	}
	public String getCredit() {
		return credit;
	}
	public void setCredit(String credit) {
		this.credit = credit;
	}
	public Integer getAccountStatus() {
		return accountStatus;
	}
	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}
	public String getFreightDirection() {
		return freightDirection;
	}
	public void setFreightDirection(String freightDirection) {
		this.freightDirection = freightDirection;
	}
	
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLocality() {
		return locality;
	}
	public void setLocality(String locality) {
		this.locality = locality;
	}
	
	
	
	/**
	 * These accessors differ from those above only in layout; they still just read and write the
	 * field.
	 */
	public java.util.Date getCreateTime() {
	        return this.createTime;}
	 	
	     
	public void setCreateTime(java.util.Date createTime){
	        this.createTime = createTime;}
	 

	public java.util.Date getLastUpdateTime() {
	        return this.lastUpdateTime;}
	 	
	     
	public void setLastUpdateTime(java.util.Date lastUpdateTime){
	        this.lastUpdateTime = lastUpdateTime;}
	 



	public void setPasswd(String passwd){
	        this.passwd = passwd;}


	public String getPasswd() {
	        return this.passwd;
	}
	
	/**
	 * oldPasswd has plain accessors and no other logic in this class.
	 */
	public String getOldPasswd() {
			return oldPasswd;
	}
	public void setOldPasswd(String oldPasswd) {
			this.oldPasswd = oldPasswd;
	}
	/**
	 * Accessors for the lastUpdateStart and lastUpdateEnd keys, kept apart from createTime and
	 * lastUpdateTime.
	 */
	public java.util.Date getLastUpdateStart() {
	        return this.lastUpdateStart;}
	 	
	     
	public void setLastUpdateStart(java.util.Date lastUpdateStart){
	        this.lastUpdateStart = lastUpdateStart;}
	 

	public java.util.Date getLastUpdateEnd() {
	        return this.lastUpdateEnd;}
	 	
	     
	public void setLastUpdateEnd(java.util.Date lastUpdateEnd){
	        this.lastUpdateEnd = lastUpdateEnd;}
	 





	/**
	 * Returns the boxed value, which is null when the response had no grade.
	 */
	public Float getGrade() {
	        return this.grade;}
	 	
	     
	public void setGrade(Float grade){
	        this.grade = grade;}
	 





	/**
	 * Null when the response had no lbsTimes value.
	 */
	public Integer getLbsTimes() {
	        return this.lbsTimes;}
	 	
	     
	public void setLbsTimes(Integer lbsTimes){
	        this.lbsTimes = lbsTimes;}
	 






}
