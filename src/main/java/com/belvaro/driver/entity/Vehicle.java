/*
 * Holds one vehicle record as a Gson-mapped bean that also implements Serializable, covering its
 * owner, assigned driver, documents, devices, bank details and location. Every field is public and
 * also reachable through a plain getter and setter, so a direct field write and a setter call
 * change the same state. No getter or setter checks or converts a value. Gson reads and writes
 * each field under the key in its @SerializedName, and two fields also accept an alternate key on
 * input. Four derived checks (existLicenseExpire, isGeneralCar, isGua and isQianYin) read only
 * stored fields, so their results follow whatever a caller or the parser last put there.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆对象
 * 
 */
public class Vehicle implements Serializable {

	/**
	 * Wrapper type, so with the implicit no-arg constructor a JSON object without this key leaves
	 * null here rather than 0.0. The same holds for the other Integer, Long, Float and Double
	 * fields. Primitive fields such as positioningTime or volume fall back to 0, which cannot be
	 * told apart from a real zero.
	 */
	@SerializedName("latitude")
	public Double latitude; 				// 用户位纬
	@SerializedName("vehicleLength")
	public String vehicleLength; 			// 车长
	@SerializedName("positioningTime")
	public long positioningTime; 			// 用户位启时间
	@SerializedName("vehicleWidth")
	public String vehicleWidth; 			// 车宽
	@SerializedName("attendanceTimes")
	public Integer attendanceTimes; 		// 出勤天数
	@SerializedName("vehicleHeight")
	public String vehicleHeight; 			// 车高
	@SerializedName("lastAttendanceTime")
	public long lastAttendanceTime; 		// 最后出勤时间
	@SerializedName("roadTransportCertificateNo")
	public String roadTransportCertificateNo; // 道路运输证编号
	/**
	 * Gson fills this field from either "licensePlateNo" or "plateNo" on input but always writes
	 * it back as "licensePlateNo". If both keys appear in one object, the one processed last wins.
	 * getLicensePlateNo/setLicensePlateNo and getPlateNo/setPlateNo all reach this one field.
	 */
	@SerializedName(value = "licensePlateNo", alternate = {"plateNo"})
	public String licensePlateNo; 						// 车牌号
	@SerializedName("dataStatus")
	public int dataStatus;
	@SerializedName("vehicleLicenseNo")
	public String vehicleLicenseNo; 		// 车辆行驶证号
	@SerializedName("bankId")
	public int bankId;
	@SerializedName("vehicleLicensePicture")
	public String vehicleLicensePicture; 	// 行驶证正本
	@SerializedName("bankCardInfo")
	public String bankCardInfo; 			// 银行名称 支行名称 卡号
	@SerializedName("vehicleLicensePictureBack")
	public String vehicleLicensePictureBack; // 行驶证副本
	@SerializedName("holderName")
	public String holderName;
	@SerializedName("vehicleOperatingNo")
	public String vehicleOperatingNo; 		//营运证编号
	@SerializedName("fuelType")
	public int fuelType;
	@SerializedName("vehicleOperatingPicture")
	public String vehicleOperatingPicture; //营运证照片地址
	/**
	 * Distinct from cMirrorDeviceNo further down: the two keys differ only in letter case, and
	 * Gson matches keys case-sensitively, so each JSON key lands only in its own field. This field
	 * has no accessor and is reached only as a public field.
	 */
	@SerializedName("cmirrorDeviceNo")
	public String cmirrorDeviceNo; 		// m镜设备号
	@SerializedName("carBrand")
	public String carBrand; 				// 车辆品牌
	@SerializedName("vehicleType")
	public int vehicleType; 				// 车型
	@SerializedName("engine")
	public String engine; 					// 功率
	@SerializedName("volume")
	public double volume; 					// 量
	@SerializedName("horsepower")
	public String horsepower;
	@SerializedName("vehicleTypeDesc")
	public String vehicleTypeDesc; 		// 车型
	@SerializedName("carType")
	public String carType; 				// 车辆类型
	@SerializedName("licenceStatus")
	public Integer licenceStatus; 			// 行驶证状态
	@SerializedName("axleNum")
	public String axleNum; 				// 轴数
	@SerializedName("operatingStatus")
	public Integer operatingStatus; 		// 营运证状态
	@SerializedName("carLength")
	public String carLength; 				// 车长
	@SerializedName("bindingLicensePlateNo")
	public String bindingLicensePlateNo; 	// 绑定的车牌号
	@SerializedName("cargoTonnage")
	public String cargoTonnage; 			// 货物吨数
	@SerializedName("carRegTime")
	public long carRegTime; 				// 汽车注册
	@SerializedName("buyCarTime")
	public long buyCarTime; 				// 购车时间
	@SerializedName("mileage")
	public String mileage; 				// 里程
	@SerializedName("obdNo")
	public String obdNo; 					// obd设备号
	/**
	 * Accepts "obdSimNo" or "simNo" on input and is always written as "obdSimNo".
	 * getObdSimNo/setObdSimNo and getSimNo/setSimNo share this one field.
	 */
	@SerializedName(value = "obdSimNo", alternate = {"simNo"})
	public String obdSimNo; 			// obd卡号
	@SerializedName("createTime")
	public long createTime; 				// 创建时间
	@SerializedName("lastUpdateTime")
	public long lastUpdateTime; 			// 更新时间
	@SerializedName("lastLoginTime")
	public long lastLoginTime;
	/**
	 * PageInfo object serialized under "page" next to the vehicle fields; no method here reads it
	 * except its own getter.
	 */
	@SerializedName("page")
	public PageInfo page;
	/**
	 * Serialized under "id" rather than "vehicleId", and its accessors are getId and setId; no
	 * getVehicleId exists.
	 */
	@SerializedName("id")
	public Long vehicleId; 				// 车辆编号
	@SerializedName("passwd")
	public String passwd; 					// 密码
	@SerializedName("userId")
	public Long userId; 					// 关联用户
	@SerializedName("marketPointId")
	public Long marketPointId; 			// 单元标号
	@SerializedName("ownerId")
	public Long ownerId; 					// 归属货主
	/**
	 * lastUpdateStart and lastUpdateEnd are strings, unlike the long lastUpdateTime, so they keep
	 * whatever text form the sender used and are never compared with it here.
	 */
	@SerializedName("lastUpdateStart")
	public String lastUpdateStart;
	@SerializedName("userDMId")
	public long userDMId; 					// 关联UserDistributionManager
	@SerializedName("lastUpdateEnd")
	public String lastUpdateEnd;
	@SerializedName("plateColor")
	public Integer plateColor;
	@SerializedName("userDmName")
	public String userDmName; 					// 关联UserDistributionManager 姓名
	@SerializedName("defaultCarId")
	public String defaultCarId; 				// 默认车牌（单车）
	@SerializedName("driverName")
	public String driverName;
	@SerializedName("sijiName")
	public String sijiName; 					// 指定司机姓名
	/**
	 * Primitive boolean, so a record without this key reads as false, the same as an explicit
	 * false; hasSiji behaves the same way and is read through isHasSiji.
	 */
	@SerializedName("specialCar")
	public boolean specialCar; 				// 特殊车 （自己的车）
	@SerializedName("specialcarType")
	public int specialcarType; 				// 特殊车类型（指定司机的车）
	@SerializedName("hasSiji")
	public boolean hasSiji; 					// 是否有司机
	@SerializedName("mobileNo")
	public String mobileNo; 					// 车主电话
	@SerializedName("vehicleIsExist")
	public int vehicleIsExist; 				// 车辆是否被删除
	@SerializedName("sijiMobileNo")
	public String sijiMobileNo; 				// 司机手机号
	@SerializedName("alarmCount")
	public int alarmCount; 					// 警告数单车
	@SerializedName("sijiId")
	public Long sijiId; 						// 司机ID，车辆注册时，关联
	/**
	 * Only this field is read and written by getcMirrorDeviceNo and setcMirrorDeviceNo. A value
	 * sent under "cmirrorDeviceNo" ends up in the other field instead.
	 */
	@SerializedName("cMirrorDeviceNo")
	public String cMirrorDeviceNo;
	@SerializedName("idCardNo")
	public String idCardNo;
	@SerializedName("remark")
	public String remark;
	@SerializedName("driverCarNo")
	public String driverCarNo;					  // 驾驶证号
	@SerializedName("ownerName")
	public String ownerName;
	@SerializedName("driverCarDate")
	public long driverCarDate;					  // 取证日期
	@SerializedName("ownerType")
	public int ownerType;
	@SerializedName("driverIcon")
	public String driverIcon;					  // 缩略图
	@SerializedName("vehicleIdentityCode")
	public String vehicleIdentityCode;
	@SerializedName("idCardPicture")
	public String idCardPicture;
	@SerializedName("engineNumber")
	public String engineNumber;
	@SerializedName("idCardPictureBack")
	public String idCardPictureBack;
	@SerializedName("isNewEnergy")
	public int isNewEnergy;
	@SerializedName("driverPhoto")
	public String driverPhoto;		 			// 司机大图
	@SerializedName("authentication")
	public int authentication;					// 记录是否实名认证
	@SerializedName("driverCarPicture")
	public String driverCarPicture; 			// 驾驶证正面
	@SerializedName("ownerAudit")
	public int ownerAudit;
	@SerializedName("driverCarPictureBack")
	public String driverCarPictureBack; 		// 驾驶证反面
	@SerializedName("vehicleHeadPicture")
	public String vehicleHeadPicture;
	@SerializedName("credit")
	public Float credit;						 //司机星级，有可能为浮点数,即半颗星的情况
	@SerializedName("licenseFirstGetDate")
	public String licenseFirstGetDate;
	@SerializedName("grade")
	public Float grade; 							// 评价信息
	@SerializedName("checkValidityDate")
	public String checkValidityDate;
	@SerializedName("isFree")
	public int isFree;
	@SerializedName("allDriverInfoPicture")
	public String allDriverInfoPicture;
	@SerializedName("membership")
	public Integer membership;						// 会员卡 0无，大于0 有
	@SerializedName("originalOwnerCertificate")
	public String originalOwnerCertificate;
	@SerializedName("accountStatus")
	public Integer accountStatus; 					// 账号状态
	@SerializedName("thirdType")
	public String thirdType;
	@SerializedName("longitude")
	public Double longitude; 						// 用户位于
	@SerializedName("owner")
	public String owner;

	/**
	 * True when either status equals 3. Each Integer is passed through NumberUtils.null2ZeroOrSelf
	 * rather than compared directly, because unboxing a null Integer would throw a
	 * NullPointerException. Since || short-circuits, licenceStatus 3 returns true without reading
	 * operatingStatus. licenceStatus 1 with operatingStatus 3 gives true, and 1 with 2 gives
	 * false.
	 */
	public boolean existLicenseExpire() {
		return (NumberUtils.null2ZeroOrSelf(getLicenceStatus()) == 3
				|| NumberUtils.null2ZeroOrSelf(getOperatingStatus()) == 3);
	}

	/**
	 * Returns the wrapper as stored, so a caller that unboxes it must allow for null when the key
	 * was absent.
	 */
	public Integer getAccountStatus() {
		return accountStatus;
	}

	public int getAlarmCount() {
		return alarmCount;
	}

	public Integer getAttendanceTimes() {
		return attendanceTimes;
	}

	public int getAuthentication() {
		return authentication;
	}

	public String getAxleNum() {
		return axleNum;
	}

	public String getBankCardInfo() {
		return bankCardInfo;
	}

	public int getBankId() {
		return bankId;
	}

	public String getBindingLicensePlateNo() {
		return bindingLicensePlateNo;
	}

	public long getBuyCarTime() {
		return buyCarTime;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarLength() {
		return carLength;
	}

	public long getCarRegTime() {
		return carRegTime;
	}

	public String getCarType() {
		return carType;
	}

	public String getCargoTonnage() {
		return cargoTonnage;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return the credit
	 */
	public Float getCredit() {
		return credit;
	}

	/**
	 * @return the defaultCarId
	 */
	public String getDefaultCarId() {
		return defaultCarId;
	}

	public long getDriverCarDate() {
		return driverCarDate;
	}

	public String getDriverCarNo() {
		return driverCarNo;
	}

	public String getDriverCarPicture() {
		return driverCarPicture;
	}

	public String getDriverCarPictureBack() {
		return driverCarPictureBack;
	}

	public String getDriverIcon() {
		return driverIcon;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverPhoto() {
		return driverPhoto;
	}

	public String getEngine() {
		return engine;
	}

	/**
	 * @return the grade
	 */
	public Float getGrade() {
		return grade;
	}

	public String getHorsepower() {
		return horsepower;
	}

	/**
	 * Exposes vehicleId under the name of its JSON key "id".
	 */
	public Long getId() {
		return vehicleId;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public String getIdCardPicture() {
		return idCardPicture;
	}

	public String getIdCardPictureBack() {
		return idCardPictureBack;
	}

	public int getIsFree() {
		return isFree;
	}

	public long getLastAttendanceTime() {
		return lastAttendanceTime;
	}

	public long getLastLoginTime() {
		return lastLoginTime;
	}

	public String getLastUpdateEnd() {
		return lastUpdateEnd;
	}

	public String getLastUpdateStart() {
		return lastUpdateStart;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * @return the latitude
	 */
	public Double getLatitude() {
		return latitude;
	}

	/**
	 * May return null; existLicenseExpire routes it through NumberUtils before comparing it with
	 * 3.
	 */
	public Integer getLicenceStatus() {
		return licenceStatus;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	/**
	 * @return the longitude
	 */
	public Double getLongitude() {
		return longitude;
	}

	public Long getMarketPointId() {
		return marketPointId;
	}

	public Integer getMembership() {
		return membership;
	}

	public String getMileage() {
		return mileage;
	}

	/**
	 * @return the mobileNo
	 */
	public String getMobileNo() {
		return mobileNo;
	}

	public String getObdNo() {
		return obdNo;
	}

	public String getObdSimNo() {
		return obdSimNo;
	}

	public Integer getOperatingStatus() {
		return operatingStatus;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}

	public int getOwnerType() {
		return ownerType;
	}

	public PageInfo getPage() {
		return page;
	}

	public String getPasswd() {
		return passwd;
	}

	/**
	 * @return the plateColor
	 */
	public Integer getPlateColor() {
		return plateColor;
	}

	/**
	 * Alias of getLicensePlateNo: both return licensePlateNo, so a value set through either setter
	 * is seen by both getters.
	 */
	public String getPlateNo() {
		return licensePlateNo;
	}

	public long getPositioningTime() {
		return positioningTime;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * @return the sijiId
	 */
	public Long getSijiId() {
		return sijiId;
	}

	public String getSijiMobileNo() {
		return sijiMobileNo;
	}

	/**
	 * @return the sijiName
	 */
	public String getSijiName() {
		return sijiName;
	}

	/**
	 * Alias of getObdSimNo over the same obdSimNo field, matching that field's "simNo" alternate
	 * key.
	 */
	public String getSimNo() {
		return obdSimNo;
	}

	/**
	 * @return the specialcarType
	 */
	public int getSpecialcarType() {
		return specialcarType;
	}

	public long getUserDMId() {
		return userDMId;
	}

	public String getUserDmName() {
		return userDmName;
	}

	public Long getUserId() {
		return userId;
	}

	public int getVehicleIsExist() {
		return vehicleIsExist;
	}

	public String getVehicleLicenseNo() {
		return vehicleLicenseNo;
	}

	public String getVehicleLicensePicture() {
		return vehicleLicensePicture;
	}

	public String getVehicleLicensePictureBack() {
		return vehicleLicensePictureBack;
	}

	public String getVehicleOperatingNo() {
		return vehicleOperatingNo;
	}

	public String getVehicleOperatingPicture() {
		return vehicleOperatingPicture;
	}

	public int getVehicleType() {
		return vehicleType;
	}

	public String getVehicleTypeDesc() {
		return vehicleTypeDesc;
	}

	public double getVolume() {
		return volume;
	}

	/**
	 * Reads cMirrorDeviceNo only and never the lower-case cmirrorDeviceNo field.
	 */
	public String getcMirrorDeviceNo() {
		return cMirrorDeviceNo;
	}

	/**
	 * 是否未归属货主
	 */
	public boolean isGeneralCar() {
		// Null is tested first so equals is never called on a null reference. The literal is 0L,
		// so Long.equals compares Long with Long; equals(0) would box to Integer and always be
		// false. Example: ownerId null or 0L gives true, and 15L gives false.
		return getOwnerId() == null || getOwnerId().equals(0L);
	}

	/**
	 * The StringUtils.isNotEmpty test runs first, and && skips endsWith when it fails. Example: a
	 * plate whose last character is 挂 gives true, and the same plate without that suffix gives
	 * false.
	 */
	public boolean isGua() {
		return StringUtils.isNotEmpty(licensePlateNo)
				&& licensePlateNo.endsWith("挂");
	}

	public boolean isHasSiji() {
		return hasSiji;
	}

	/**
	 * Looks for 牵引车 anywhere in the vehicleTypeDesc text through contains and ignores the numeric
	 * vehicleType code. A record that sets only vehicleType and leaves vehicleTypeDesc empty gives
	 * false.
	 */
	public boolean isQianYin() {
		return StringUtils.isNotEmpty(vehicleTypeDesc)
				&& vehicleTypeDesc.contains("牵引车");
	}

	/**
	 * @return the specialCar
	 */
	public boolean isSpecialCar() {
		return specialCar;
	}

	public void setAccountStatus(Integer accountStatus) {
		this.accountStatus = accountStatus;
	}

	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public void setAttendanceTimes(Integer attendanceTimes) {
		this.attendanceTimes = attendanceTimes;
	}

	public void setAxleNum(String axleNum) {
		this.axleNum = axleNum;
	}

	public void setBankCardInfo(String bankCardInfo) {
		this.bankCardInfo = bankCardInfo;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public void setBindingLicensePlateNo(String bindingLicensePlateNo) {
		this.bindingLicensePlateNo = bindingLicensePlateNo;
	}

	public void setBuyCarTime(long buyCarTime) {
		this.buyCarTime = buyCarTime;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setCarRegTime(long carRegTime) {
		this.carRegTime = carRegTime;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCargoTonnage(String cargoTonnage) {
		this.cargoTonnage = cargoTonnage;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param credit
	 *            the credit to set
	 */
	public void setCredit(Float credit) {
		this.credit = credit;
	}

	/**
	 * @param defaultCarId
	 *            the defaultCarId to set
	 */
	public void setDefaultCarId(String defaultCarId) {
		this.defaultCarId = defaultCarId;
	}

	public void setDriverCarDate(long driverCarDate) {
		this.driverCarDate = driverCarDate;
	}

	public void setDriverCarNo(String driverCarNo) {
		this.driverCarNo = driverCarNo;
	}

	public void setDriverCarPicture(String driverCarPicture) {
		this.driverCarPicture = driverCarPicture;
	}

	public void setDriverCarPictureBack(String driverCarPictureBack) {
		this.driverCarPictureBack = driverCarPictureBack;
	}

	public void setDriverIcon(String driverIcon) {
		this.driverIcon = driverIcon;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setDriverPhoto(String driverPhoto) {
		this.driverPhoto = driverPhoto;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	/**
	 * @param grade
	 *            the grade to set
	 */
	public void setGrade(Float grade) {
		this.grade = grade;
	}

	public void setHasSiji(boolean hasSiji) {
		this.hasSiji = hasSiji;
	}

	public void setHorsepower(String horsepower) {
		this.horsepower = horsepower;
	}

	/**
	 * Writes vehicleId, the field serialized as "id".
	 */
	public void setId(Long vehicleId) {
		this.vehicleId = vehicleId;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public void setIdCardPicture(String idCardPicture) {
		this.idCardPicture = idCardPicture;
	}

	public void setIdCardPictureBack(String idCardPictureBack) {
		this.idCardPictureBack = idCardPictureBack;
	}

	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}

	public void setLastAttendanceTime(long lastAttendanceTime) {
		this.lastAttendanceTime = lastAttendanceTime;
	}

	public void setLastLoginTime(long lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLastUpdateEnd(String lastUpdateEnd) {
		this.lastUpdateEnd = lastUpdateEnd;
	}

	public void setLastUpdateStart(String lastUpdateStart) {
		this.lastUpdateStart = lastUpdateStart;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * A value of 3 here makes existLicenseExpire return true whatever operatingStatus holds.
	 */
	public void setLicenceStatus(Integer licenceStatus) {
		this.licenceStatus = licenceStatus;
	}

	/**
	 * Also changes what isGua returns, since that check reads this value.
	 */
	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMarketPointId(Long marketPointId) {
		this.marketPointId = marketPointId;
	}

	public void setMembership(Integer membership) {
		this.membership = membership;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	/**
	 * @param mobileNo
	 *            the mobileNo to set
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setObdNo(String obdNo) {
		this.obdNo = obdNo;
	}

	public void setObdSimNo(String obdSimNo) {
		this.obdSimNo = obdSimNo;
	}

	/**
	 * A value of 3 here makes existLicenseExpire true, unless licenceStatus is already 3 and ends
	 * the check first.
	 */
	public void setOperatingStatus(Integer operatingStatus) {
		this.operatingStatus = operatingStatus;
	}

	/**
	 * A null or 0 here makes isGeneralCar return true.
	 */
	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * @param ownerName
	 *            the ownerName to set
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	/**
	 * @param plateColor the plateColor to set
	 */
	public void setPlateColor(Integer plateColor) {
		this.plateColor = plateColor;
	}

	/**
	 * Writes the same field as setLicensePlateNo, so whichever of the two runs later decides the
	 * stored plate.
	 */
	public void setPlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public void setPositioningTime(long positioningTime) {
		this.positioningTime = positioningTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @param sijiId
	 *            the sijiId to set
	 */
	public void setSijiId(Long sijiId) {
		this.sijiId = sijiId;
	}

	public void setSijiMobileNo(String sijiMobileNo) {
		this.sijiMobileNo = sijiMobileNo;
	}

	/**
	 * @param sijiName
	 *            the sijiName to set
	 */
	public void setSijiName(String sijiName) {
		this.sijiName = sijiName;
	}

	/**
	 * Writes the same field as setObdSimNo.
	 */
	public void setSimNo(String obdSimNo) {
		this.obdSimNo = obdSimNo;
	}

	/**
	 * @param specialCar
	 *            the specialCar to set
	 */
	public void setSpecialCar(boolean specialCar) {
		this.specialCar = specialCar;
	}

	/**
	 * @param specialcarType
	 *            the specialcarType to set
	 */
	public void setSpecialcarType(int specialcarType) {
		this.specialcarType = specialcarType;
	}

	public void setUserDMId(long userDMId) {
		this.userDMId = userDMId;
	}

	public void setUserDmName(String userDmName) {
		this.userDmName = userDmName;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setVehicleIsExist(int vehicleIsExist) {
		this.vehicleIsExist = vehicleIsExist;
	}

	public void setVehicleLicenseNo(String vehicleLicenseNo) {
		this.vehicleLicenseNo = vehicleLicenseNo;
	}

	public void setVehicleLicensePicture(String vehicleLicensePicture) {
		this.vehicleLicensePicture = vehicleLicensePicture;
	}

	public void setVehicleLicensePictureBack(String vehicleLicensePictureBack) {
		this.vehicleLicensePictureBack = vehicleLicensePictureBack;
	}

	public void setVehicleOperatingNo(String vehicleOperatingNo) {
		this.vehicleOperatingNo = vehicleOperatingNo;
	}

	public void setVehicleOperatingPicture(String vehicleOperatingPicture) {
		this.vehicleOperatingPicture = vehicleOperatingPicture;
	}

	public void setVehicleType(int vehicleType) {
		this.vehicleType = vehicleType;
	}

	/**
	 * isQianYin reads this text, so changing it can flip that check.
	 */
	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		this.vehicleTypeDesc = vehicleTypeDesc;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	/**
	 * Writes only cMirrorDeviceNo and leaves cmirrorDeviceNo as it was.
	 */
	public void setcMirrorDeviceNo(String cMirrorDeviceNo) {
		this.cMirrorDeviceNo = cMirrorDeviceNo;
	}

}
