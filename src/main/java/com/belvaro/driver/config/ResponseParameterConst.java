/*
 * Names field keys as String constants, most spelled exactly as their field names. Two naming
 * styles sit side by side: an upper-case block at the top whose values are camelCase, and
 * lower-case constants after it, and several strings are held by both, for instance USER_ID and
 * userId both hold "userId". Keys mix camelCase, snake_case as in city_code, and a capitalised
 * PayNo, and lookups match case and underscores exactly. Since every value is a compile-time
 * constant, callers get a copy of the string when compiled, and a change reaches them only after
 * recompiling.
 */
package com.belvaro.driver.config;

/**
 * Holds only public static final String fields and no methods; constants sharing a value are
 * separate fields, so each must be edited on its own to keep pairs aligned.
 */
public class ResponseParameterConst {
	/**
	 * Paging keys: each value is the camelCase form of the upper-case constant name, e.g.
	 * TOTAL_PAGES holds totalPages, and only the value matters in the data.
	 */
	public static final String ONE_PAGE_SIZE= "onePageSize";
	public static final String CURRENT_PAGE= "currentPage";
	public static final String TOTAL_PAGES = "totalPages";
	public static final String TOTAL_RESULTS= "totalResults";
	/**
	 * USER_ID, USER_NAME, USER_TYPE, USER_MOBILE_NO and ACCOUNT_STATUS hold the same strings as
	 * userId, userName, userType, userMobileNo and accountStatus further down; changing one of a
	 * pair alone makes the two address different fields.
	 */
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "userName";
	public static final String USER_TYPE = "userType";
	public static final String USER_MOBILE_NO = "userMobileNo";
	public static final String ACCOUNT_STATUS = "accountStatus";
	/**
	 * USER_AVATAR and the later userAvatar both hold userAvatar, so either reads the same field.
	 */
	public static final String USER_AVATAR = "userAvatar";
	public static final String USER_CREDIT = "userCredit";
	public static final String COMPANY_NAME = "companyName";
	/**
	 * COMPANY_ADDR holds companyAddr, a different string from companyAddress below, so a value
	 * under one is not found by the other; COMPANY_NAME, by contrast, equals companyName.
	 */
	public static final String COMPANY_ADDR = "companyAddr";
	/**
	 * LICENSE_PLATE_NO, CAR_INFO_ID and CREATE_TIME match licensePlateNo, carInfoId and createTime
	 * declared later, and the first two also equal the same-named keys in RequestParameterConst.
	 */
	public static final String LICENSE_PLATE_NO = "licensePlateNo";
	public static final String IS_RECEIVE = "isReceive";
	public static final String CAR_INFO_ID = "carInfoId";
	public static final String LAST_LOGIN_TIME = "lastLoginTime";
	public static final String CREATE_TIME = "createTime";
	/**
	 * Unlike the values around it, PayNo starts with a capital letter, so a lower-case payNo would
	 * be a different key.
	 */
	public static final String PayNo = "PayNo";
	public static final String TOKEN = "token";
	public static final String SECRET_KEY = "secretKey";
	public static final String API_KEY = "apiKey";
	/**
	 * COMPANY_TEL holds companyTel, which differs from companyPhone further down; the two are
	 * separate keys.
	 */
	public static final String COMPANY_TEL = "companyTel";
	public static final String citys = "citys";
	public static final String area = "area";
	public static final String province = "province";
	public static final String city = "city";
	public static final String code = "code";
	/**
	 * city_code, city_name, province_code and country_code use underscores, while cityCode near
	 * the end is camelCase; city_code and cityCode are two distinct keys.
	 */
	public static final String city_code = "city_code";
	public static final String city_name = "city_name";
	public static final String province_code = "province_code";
	public static final String country = "country";
	public static final String country_code = "country_code";
	public static final String district = "district";
	public static final String street = "street";
	public static final String street_number = "street_number";
	public static final String allowTime = "allowTime";
	/**
	 * pageinfo is all lower-case, unlike the camelCase paging keys at the top, and is matched that
	 * way.
	 */
	public static final String pageinfo = "pageinfo";
	/**
	 * Same string as RequestParameterConst.freightDeptName, so the two constants are
	 * interchangeable.
	 */
	public static final String freightDeptName = "freightDeptName"; 		// 货运部名称
	public static final String totalNum = "totalNum";
	
	public static final String arrivalCity = "arrivalCity";
	public static final String departureCity = "departureCity";
	public static final String attendanceGrade = "attendanceGrade";
	public static final String driverGrade = "driverGrade";
	public static final String lists = "lists";
	/**
	 * Declared final static rather than static final; Java treats the modifier order alike, so
	 * this field behaves as its neighbours do.
	 */
	public final static String handled = "handled";
	public static final String userGrade = "userGrade";
	public static final String attendanceTimes = "attendanceTimes";
	public static final String lastAttendanceTime = "lastAttendanceTime";
	public static final String hasActivityCar = "hasActivityCar";
	public static final String isActivity = "isActivity";
	public static final String id = "id";
	/**
	 * redenvelopType and redenvelopMeta lack the e that redenvelopeId and redenvelopeName carry;
	 * keys match only when spelled exactly as declared.
	 */
	public static final String redenvelopType = "redenvelopType";
	public static final String redenvelopMeta = "redenvelopMeta";
	public static final String redenvelopeId = "redenvelopeId";
	public static final String bestluck = "bestluck";
	/**
	 * Singular and plural keys such as adredenvelope and adredenvelopes, or adredenvelopelog and
	 * adredenvelopelogs, differ by one letter and address separate fields.
	 */
	public static final String adredenvelopes = "adredenvelopes";
	public static final String adredenvelope = "adredenvelope";
	public static final String adredenvelopelogs = "adredenvelopelogs";
	public static final String adredenvelopelog = "adredenvelopelog";
	public static final String activityArea = "activityArea";
	public static final String maxMoney = "maxMoney";
	public static final String minMoney = "minMoney";
	public static final String totalMoney = "totalMoney";
	public static final String freightDeptCredit = "freightDeptCredit";
	public static final String freightDeptGrade = "freightDeptGrade";
	public static final String freightDeptManager = "freightDeptManager";
	public static final String freightDeptMobileNo = "freightDeptMobileNo";
	public static final String freightDeptAddr = "freightDeptAddr";
	public static final String userMobile = "userMobile";
	/**
	 * This block mixes camelCase addressComponent with snake_case formatted_address and
	 * sematic_description; each is matched exactly as spelled here.
	 */
	public static final String addressComponent = "addressComponent";
	public static final String formatted_address ="formatted_address";
	public static final String sematic_description = "sematic_description";
	public static final String business = "business";
	public static final String confidence = "confidence";
	public static final String precise = "precise";
	public static final String ratingType = "ratingType";
	public static final String rateFromUserId = "rateFromUserId";
	public static final String rateFromUserName = "rateFromUserName";
	public static final String rateFromUserDesc = "rateFromUserDesc";
	public static final String rateToUserId = "rateToUserId";
	public static final String rateToUserName = "rateToUserName";
	public static final String ratingLevel = "ratingLevel";
	public static final String rating = "rating";
	public static final String ratingCount = "ratingCount";
	public static final String ratingTime = "ratingTime";
	/**
	 * rating and ratings are distinct keys one letter apart, as are gift and gifts, waybill and
	 * waybills, pushMsg and pushMsgs, driver and drivers.
	 */
	public static final String ratings = "ratings";
	public static final String giftImg = "giftImg";
	public static final String ratingContent = "ratingContent";
	/**
	 * lat and lng are separate keys from latitude and longitude near the end; a value present
	 * under one pair is not read through the other.
	 */
	public static final String lat = "lat";
	public static final String lng = "lng";
	public static final String bestLuckAmount = "bestLuckAmount";
	public static final String registerDesc = "registerDesc";
	public static final String remark="remark";
	public static final String credit="credit";
	public static final String act="act";
	public static final String name="name";
	public static final String waybills="waybills";
	
	public static final String waybillDoneCount="waybillDoneCount";
	public static final String waybillHandlerCount="waybillHandlerCount";
	public static final String waybillCount="waybillCount";
	public static final String money="money";
	/**
	 * regist and registno, like engine and engineno below, differ only by the no suffix, so each
	 * pair names two fields.
	 */
	public static final String regist="regist";
	public static final String registno="registno";
	public static final String engineno="engineno";
	public static final String engine="engine";
	public static final String classno="classno";
	public static final String rescode="rescode";
	public static final String level="level";
	public static final String hphm="hphm";
	public static final String date="date";
	public static final String hpzl="hpzl";
	public static final String fen="fen";
	public static final String classa="classa";
	public static final String location="location";
	public static final String poiRegions = "poiRegions";
	public static final String distance = "distance";//距离
	public static final String msgType = "msgType";//push message type
	public static final String msgSummary = "msgSummary";
	public static final String maxAcceptNum = "maxAcceptNum";
	public static final String senderId = "senderId";
	public static final String msgContent = "msgContent";
	public static final String noReadCount = "noReadCount";
	public static final String receiveTime = "receiveTime";
	/**
	 * status is a bare key distinct from msgStatus, waybillStatus, waybillCarStatus, giftStatus,
	 * acceptStatus and followStatus, each of which is matched in full.
	 */
	public static final String status = "status";
	public static final String resendCount = "resendCount";
	public static final String resendTime = "resendTime";
	//信息部
	public static final String freightDeptLocality = "freightDeptLocality";
	
	public static final String message = "message";
	
	public static final String loadingTime = "loadingTime";
	public static final String receivingCargoAddr = "receivingCargoAddr";
	public static final String cargoType = "cargoType";		// 货源类型
	public static final String succeedFlag = "succeedFlag";
	/**
	 * cargoCount and cargoTonnage equal the same-named constants in RequestParameterConst.
	 */
	public static final String cargoCount = "cargoCount";
	public static final String cargoTonnage = "cargoTonnage";
	public static final String todayCargoCount = "todayCargoCount";
	public static final String pushCargoCount = "pushCargoCount";
	public static final String sendCargoCount = "sendCargoCount";
	public static final String acceptedAmount = "acceptedAmount";
	public static final String releaseTime = "releaseTime";
	
	public static final String driverPhoto = "driverPhoto";
	public static final String driverLicensePlateNo = "driverLicensePlateNo";
	public static final String driverMobileNo = "driverMobileNo";
	public static final String driverCredit = "driverCredit";			// 评分
	public static final String driverName = "driverName";
	public static final String driverIcon = "driverIcon";
	/**
	 * driverId, driverName and, below, carLength, carType, carBrand, axleNum and freightDeptId
	 * equal the same-named keys in RequestParameterConst.
	 */
	public static final String driverId = "driverId";
	public static final String driverCarPicture = "driverCarPicture";
	public static final String driverCarNo = "driverCarNo";
	public static final String driverCarDate = "driverCarDate";			// 司机入驻日期
	
	public static final String vehicleLicensePicture = "vehicleLicensePicture";
	public static final String carLength = "carLength";					// 车长
	public static final String carType = "carType";						// 车型 
	/**
	 * licensePlateNo repeats the value of LICENSE_PLATE_NO, and currentPosition equals
	 * RequestParameterConst.currentPosition.
	 */
	public static final String licensePlateNo = "licensePlateNo";
	public static final String currentPosition = "currentPosition";
	public static final String vehicleLicenseNo = "vehicleLicenseNo";
	public static final String carRegTime = "carRegTime";				// 上牌时间
	public static final String axleNum = "axleNum";						// 轴数
	public static final String carBrand = "carBrand";					// 车辆品牌
	public static final String buyCarTime = "buyCarTime";				// 买车时间
	public static final String horsepower = "horsepower";
	public static final String mileage = "mileage";
	public static final String vehicleOperatingNo = "vehicleOperatingNo";
	public static final String vehicleOperatingPicture = "vehicleOperatingPicture";
	public static final String idCardNo ="idCardNo";
	public static final String idCarPicture = "idCarPicture";
	/**
	 * freightDeptId differs from freightDeptIds near the end by one trailing s, so the single id
	 * and the id list are separate keys.
	 */
	public static final String freightDeptId = "freightDeptId";
	public static final String consigneeAddress = "consigneeAddress";
	public static final String consigneeMobileNo = "consigneeMobileNo";
	public static final String consigneeName = "consigneeName";
	public static final String consigneeId = "consigneeId";
	public static final String createName = "createName";
	public static final String shipperMobileNo = "shipperMobileNo";
	public static final String shipperName = "shipperName";
	public static final String shipperCompanyName = "shipperCompanyName";
	public static final String shipperCompanyAddr = "shipperCompanyAddr";
	public static final String createId = "createId";
	public static final String shipperId = "shipperId";
	public static final String cargoId = "cargoId";
	public static final String grade = "grade";
	public static final String registerMobileNo = "registerMobileNo";
	public static final String registerTime = "registerTime";
	public static final String userAvatar = "userAvatar";
	public static final String registerId = "registerId";
	public static final String registerType = "registerType";
	public static final String registerRole = "registerRole";
	public static final String registerHistorys = "registerHistorys";
	public static final String contactDeptName = "contactDeptName";
	public static final String contactMobileNo = "contactMobileNo";
	public static final String contact = "contact";
	/**
	 * createTime repeats the value of CREATE_TIME from the top block.
	 */
	public static final String createTime = "createTime";
	public static final String cargoDesc = "cargoDesc";
	public static final String cargoNum = "cargoNum";
	/**
	 * emptyCars and emptyCarInfo are separate keys; emptyCarInfo also equals
	 * RequestParameterConst.emptyCarInfo.
	 */
	public static final String emptyCars = "emptyCars";
	public static final String emptyCarInfo = "emptyCarInfo";
	
	public static final String drivers = "drivers";
	public static final String followTime = "followTime";
	public static final String managerName = "managerName";
	public static final String managerMobileNo = "managerMobileNo";
	public static final String followFreightDeptCount = "followFreightDeptCount";
	public static final String followFreightDepts = "followFreightDepts";
	public static final String followId = "followId";
	public static final String pushId = "pushId";
	public static final String rushTime = "rushTime";
	public static final String waybillNo = "waybillNo";
	public static final String acceptStatus = "acceptStatus";
	public static final String scope = "scope";
	
	public static final String changeCarCount = "changeCarCount";
	public static final String contactName = "contactName";
	public static final String exchangeReason = "exchangeReason";
	public static final String exchangeTime = "exchangeTime";
	public static final String content = "content";
	public static final String scoreexchrecords = "scoreexchrecords";
	public static final String gifts = "gifts";
	public static final String giftDesc = "giftDesc";
	public static final String giftName = "giftName";
	public static final String exchangeScore = "exchangeScore";
	
	public static final String imagePath = "imagePath";					// 扫描返回地址
	public static final String imageUrl = "imageUrl";
	public static final String carInfo = "carInfo";						// 车辆信息
	public static final String driver = "driver";						// 司机信息
	public static final String waybill = "waybill";						// 货运单信息
	/**
	 * waybillStatus and waybillCarStatus are separate keys; waybillId equals
	 * RequestParameterConst.waybillId.
	 */
	public static final String waybillStatus = "waybillStatus";
	public static final String waybillId = "waybillId";
	public static final String waybillCar = "waybillCar";
	public static final String waybillCarStatus = "waybillCarStatus";

	public static final String pushMsg = "pushMsg";
	public static final String msgTitle = "msgTitle";
	public static final String msgStatus = "msgStatus";
	public static final String rateToUserDesc = "rateToUserDesc";
	public static final String gift="gift";
	public static final String giftType="giftType";
	public static final String pushMsgs ="pushMsgs";
	public static final String redenvelopeName = "redenvelopeName";
	public static final String giftStatus = "giftStatus";
	public static final String giftValidityEnd = "giftValidityEnd";
	public static final String giftValidityStart = "giftValidityStart";
	public static final String giftRequiredScore = "giftRequiredScore";
	public static final String isMandatory = "isMandatory";
	public static final String isRush = "isRush";
	public static final String isProcess = "isProcess";
	public static final String isRead = "isRead";
	public static final String freight = "freight";
	public static final String waybillFrom = "waybillFrom";
	public static final String historyCargoCount = "historyCargoCount";//历史货源个数

	public static final String acceptUserId = "acceptUserId";
	public static final String acceptUserType = "acceptUserType";
	
	public static final String result = "result";
	public static final String startTime = "startTime";
	public static final String endTime = "endTime";
	public static final String sort = "sort";
	public static final String direction = "direction";
	public static final String routeSubscription = "routeSubscription";
	public static final String freightDirection = "freightDirection";
	
	/**
	 * error_code uses an underscore, unlike the camelCase keys around it, and is matched with it.
	 */
	public static final String error_code = "error_code";
	
	/**
	 * userId, userType, userMobileNo, mobileNo, passwd, password, oldPasswd, clientType and
	 * deviceId in this block equal the same-named keys in RequestParameterConst.
	 */
	public static final String userId = "userId";
	public static final String userName = "userName";
	public static final String userType = "userType";
	public static final String userMobileNo = "userMobileNo";
	public static final String mobileNo = "mobileNo";
	public static final String passwd = "passwd";
	public static final String password = "password";
	public static final String oldPasswd = "oldPasswd";
	public static final String accountStatus = "accountStatus";
	public static final String clientType = "clientType";
	public static final String deviceId = "deviceId";
	/**
	 * onlineTime differs from RequestParameterConst.onlineTotalTime, so the two are not
	 * interchangeable.
	 */
	public static final String onlineTime = "onlineTime";
	public static final String companyName = "companyName";
	/**
	 * companyAddress and companyPhone differ from COMPANY_ADDR and COMPANY_TEL at the top, while
	 * companyName equals COMPANY_NAME.
	 */
	public static final String companyAddress = "companyAddress";
	public static final String companyPhone = "companyPhone";
	/**
	 * latitude and longitude equal RequestParameterConst's keys of the same name and differ from
	 * lat and lng above.
	 */
	public static final String latitude = "latitude";
	public static final String longitude = "longitude";
	/**
	 * abbr is a plain lower-case key, distinct from KVPairConst.TrafficPeccancyAbbr, whose value
	 * is TrafficPeccancyAbbr.
	 */
	public static final String abbr = "abbr";
	
	public static final String followStatus = "followStatus";
	
	//版本号相关
	public static final String versionType = "versionType";
	/**
	 * versionNo, appVersionNo and apiVersionNo are three separate keys, and appVersion differs
	 * from appVersionNo by its suffix alone.
	 */
	public static final String appVersionNo = "appVersionNo";
	public static final String appVersion = "appVersion";
	public static final String apiVersionNo = "apiVersionNo";
	public static final String versionNo = "versionNo";
	public static final String versionPlatform = "versionPlatform";
	/**
	 * downloadUrl is a different string from KVPairConst.APK_DOWNLOAD_URL, which holds url, so the
	 * two do not read the same field.
	 */
	public static final String downloadUrl = "downloadUrl";
	public static final String versionDescription = "versionDescription";

	public static final String freightDeptIds = "freightDeptIds"; //货运部id列表
	
	public static final String recipientId ="recipientId";
	public static final String recipientType ="recipientType";
	/**
	 * lastUpdateTime below equals RequestParameterConst.lastUpdateTime, while lastUpdateStart and
	 * lastUpdateEnd are distinct keys sharing its prefix.
	 */
	public static final String lastUpdateStart = "lastUpdateStart";
	public static final String lastUpdateEnd = "lastUpdateEnd";
	public static final String lastUpdateTime = "lastUpdateTime";
	/**
	 * userBalanceLogs and userBalance differ only by the Logs suffix and name separate fields.
	 */
	public static final String userBalanceLogs = "userBalanceLogs";
	public static final String userBalance = "userBalance";
	
	public static final String reason = "reason";
	/**
	 * lastLoginStart and lastLoginEnd are distinct from LAST_LOGIN_TIME, which holds
	 * lastLoginTime.
	 */
	public static final String lastLoginStart = "lastLoginStart";
	public static final String lastLoginEnd = "lastLoginEnd";
	
	public static final String cityCode = "cityCode";

	/**
	 * carInfoId repeats CAR_INFO_ID, so this class holds the string carInfoId under two names.
	 */
	public static final String carInfoId= "carInfoId";
	
	public static final String isAcceptMsg = "isAcceptMsg";
	public static final String rushCargoCount= "rushCargoCount";
}
