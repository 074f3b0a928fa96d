/*
 * Lists parameter key names as String constants whose values equal their own field names, for
 * example userId holding "userId". The strings are case-sensitive and inlined into calling classes
 * at compile time, so renaming a value changes the key every caller uses only after recompiling.
 * Many values also appear in ResponseParameterConst with identical spelling, such as latitude,
 * carInfoId and freightDeptName, so either class's constant yields the same key.
 */
package com.belvaro.driver.config;

/**
 * Has no methods; every member is a public static final String, declared in either modifier order,
 * which Java treats alike.
 */
public class RequestParameterConst {
	public final static String userId = "userId";
	/**
	 * mobileNo and userMobileNo are separate keys that differ only by prefix.
	 */
	public final static String mobileNo = "mobileNo";
	public final static String userMobileNo = "userMobileNo";
	/**
	 * passwd, password, oldPasswd and, further down, userPassword are four distinct keys; a value
	 * put under one is not found under another.
	 */
	public final static String passwd = "passwd";
	public final static String password = "password";
	public final static String oldPasswd = "oldPasswd";
	public final static String clientType = "clientType";
	public final static String recipientType = "recipientType";
	public final static String userType = "userType";
	public final static String validateCode = "validateCode";
	public final static String pageName = "pageName";
	public final static String pageUrl = "pageUrl";
	public final static String pageVisitCount = "pageVisitCount";
	public final static String registerRoleType = "registerRoleType";
	public final static String os = "os";//操作系统类型
	public final static String deviceType = "deviceType";
	public final static String networkType = "networkType";
	public final static String platform = "platform";
	public final static String screenResolution = "screenResolution";
	public final static String screenDensity = "screenDensity";
	public final static String deviceId = "deviceId";
	/**
	 * onlineTotalTime differs from ResponseParameterConst.onlineTime, so the two constants do not
	 * name the same key.
	 */
	public final static String onlineTotalTime = "onlineTotalTime";
	public final static String userPassword = "userPassword";
	public final static String feedbackContent = "feedbackContent";
	
	public final static String giftId = "giftId";//while exchange gift
	/*******************************************/
	public static final String driverName = "driverName";
	public static final String licensePlateNo = "licensePlateNo";
	public static final String carType = "carType";
	public static final String carLength = "carLength";
	public static final String carBrand = "carBrand";
	public static final String axleNum = "axleNum";
	public static final String freightDeptId = "freightDeptId";
	/************************************************/
	public final static String carInfoId = "carInfoId";
	public final static String bindingNo = "bindingNo";
	public final static String credit = "credit";
	public final static String driverId = "driverId";//while exchanggifts,
	/***************start search waybill********************/
	public final static String waybillId = "waybillId";
	/***********************heat map**************************/
	public final static String latlon = "latlon";//lat,lon;
	/**
	 * latitude and longitude carry the coordinates as two keys, while latlon above carries both
	 * under one.
	 */
	public final static String latitude = "latitude";
	public final static String longitude = "longitude";
	public final static String count = "count";//read count;
	
	/*****************查询空车列表参数***************************/
	public final static String emptyCarInfo = "emptyCarInfo";
	public final static String departureCity = "departureCity";
	public final static String arrivalCity = "arrivalCity";
	public final static String currentPosition = "currentPosition";

	//cargotranc 相关
	public final static String cargoTonnage = "cargoTonnage"; //货源吨数
	public final static String cargoCount = "cargoCount"; //货源数量
	//搜索条件
	public final static String marketPointId = "marketPointId";  // 信息部id
	/**
	 * freightDeptName, freightDeptAddr and lastUpdateTime match the same-named constants in
	 * ResponseParameterConst string for string.
	 */
	public final static String freightDeptName = "freightDeptName"; //货运部名称
	public final static String freightDeptAddr = "freightDeptAddr"; //货运部地址
	public final static String lastUpdateTime = "lastUpdateTime"; //交易日期

	public final static String freightDirection = "freightDirection";
	public final static String followInfo = "followInfo";
	public final static String followStatus = "followStatus";
	public final static String followId = "followId";
	public final static String followingCount = "followingCount";
	public final static String recommendName = "recommendName";
	
	public final static String managerName = "managerName";
	public final static String managerMobileNo = "managerMobileNo";

	public final static String followTime = "followTime";
	public final static String locality = "locality";
}
