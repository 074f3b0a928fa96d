/*
 * Gathers compile-time constants: string keys for storing and reading values, folder paths built
 * from one base directory, and int codes for message types and waybill-car states. Each field is a
 * literal or a concatenation of literals, so javac copies the value into every class that reads
 * it, and a changed value reaches those classes only when they are recompiled. Key strings must
 * stay distinct within the store they address, because two fields holding the same string would
 * read and write one entry.
 */
package com.belvaro.driver.config;

/**
 * Declares no methods or constructor, so the default public constructor exists although an
 * instance carries no state; every field is reached statically.
 */
public class KVPairConst {
	
	/*************作为操作存储读取时Key值 begin*****************/
	public static final String LoginUserName="xlogin";//登录名称
	/**
	 * The key string is the constant name in lower case, unlike LoginUserName above, whose key is
	 * a short literal; a stored entry is found only by this exact string.
	 */
	public static final String DRIVER_LOGIN_ACUNT = "driver_login_acunt";
	public final static String RESP_JSON = "resp_json";
	public final static String Login_Req_Json = "qhXz1ES8i7hne0YE";
	public final static String Login_Req_pass = "b3e21fb97433f48616d1172655a2638a";

	/*system dialog close reason constants*/
	public static final String SYSTEM_HOME_KEY = "homekey";
	public static final String SYSTEM_RECENT_APPS = "recentapps";
	public static final String SYSTEM_REASON = "reason";
	
	/*********持久化存储的键值  begin****************/
	/**
	 * 用户标识
	 */
	public final static String UserName = "_7e20d471144b1bff4e1f5d953e05ed15";
	/**
	 * 密码
	 */
	public final static String UserPasswd="_0a3f08a042e7f45939c3904881e1582b";
	/**
	 * 用户类型
	 */
	public final static String UserType="_336c669dc04e827c6fa15cdfc5a64e7d";
	/**
	 * 用户当前是司机身份
	 */
	public final static String currentIsDriver="_3ffaa7469ba9c95fa45fc4cef1f6aac4";
	/**
	 * 头像
	 */
	public final static String UserAvatar="_33da75b177c0bad9146b3505f17f29d9";
	/**
	 * 用户id
	 */
	public final static String DriverId="_795f5647712591c1838ad9b71cbd40a3";
	/**
	 * 车辆id
	 */
	public final static String CarInfoId="_2ca66bef92717f791841379b22f91278";
	/**
	 * 车牌号
	 */
	public final static String LicensePlateNo="_ceb6116594f2c509ab5b0b1e5c6332be";
	/**
	 * Persistent keys are matched as whole, case-sensitive strings: changing one character
	 * addresses a new entry, and any value already stored under the old key is no longer read.
	 */
	public final static String isAuthDriver="_3b0eb2345a9c95f3a05c4cef1f6aac4";
	public final static String isAuthOwner="_3b0eb7469ba9c95fa45fc4cef1f6aac4";
	/**
	 * 司机授权状态
	 */
	public final static String authenticationStatus="authenticationStatus";
	/**
	 * 上次定位经度
	 */
	public final static String Longitude="_9b4dabc50f0b8ccba1c8981831abdad8";
	/**
	 * 上次定位纬度
	 */
	public final static String Latitude="_3b0eb7469ba9c95f3a05c4cef1f6aac4";
	/**
	 * 当前定位所在城市
	 */
	public final static String CurrentCity="_5db2e9e49e4f4c15526b22e1d0ea04e3";
	/**
	 * 当前定位所在省份
	 */
	public final static String CurrentProvince="_116c96da8bff5902f14161fcf06b5570";
	/**
	 * 当前定位所在城区
	 */
	public final static String District="_e0bb2f66e5b61be3235bf8969979de19";
	/**
	 * 当前定位所在城市街道
	 */
	public final static String Locality="_4aaf3af65a7f57e59c6088c1ef86b5e1";
	/**
	 * 登录后详细地址信息
	 */
	public final static String CurrentDetailAddr="_18f954cffd7b61c214ff1131492a40d6";
	/**
	 * 登录后街道信息
	 */
	public final static String Street="_d61ebdd8a0c0cd57c22455e9f0918c65";
	/**
	 * 持续定位间隔
	 */
	public final static String SendLocationTime = "_df0ec6244ca5fee450e0d8d487da8286";
	/*********end****************/
	
	public static final String CAR_OWER_NAME = "car_ower_name";
	public static final String CAR_OWER_Mobile = "car_ower_mobile";
	
	/*********版本更新相关****************/
	
	/**
	 * apk版本号
	 */
	public final static String APK_VERSION_CODE= "versionCode";
	/**
	 * 下载地址
	 */
	public final static String APK_DOWNLOAD_URL= "url";
	/**
	 * 更新的内容信息
	 */
	public final static String APK_UPDATE_CONTENT = "updateMessage";
	public static final String DRIVERTYPE = "driverType";
	
	
	/**
	 *  我的消息中心 (打开推送消息页面，弹出消息窗体 --- 推送 综合推送) 语音播放设置
	 */
	public static final String Is_ShowMsg_Win="Is_ShowMsg_Win";					// 弹出消息窗体开关
	public static final String Is_Receive_PushMsg = "Is_Receive_PushMsg";			// 接收推送开关
	public static final String Is_Forbid_Receive_Voice = "Is_Forbid_Receive_Voice"; // 静默接收开关
	
	/**
	 * Push-message category codes; 0 and 1 are also WAYBILL_CAR_STATUS_WAIT and
	 * WAYBILL_CAR_STATUS_ALLOW below, so a number's meaning depends on which field it was read
	 * from.
	 */
	public static final int PUSHMSG_TYPE_SYSTEM = 0; // 系统通知
	public static final int PUSHMSG_TYPE_ENTERTAINMENT = 1; // 娱乐通知
	
	/**
	 * 省市信息的 Key
	 */
	public static final String Province_City_Type = "TYPE";
	public static final String Province_City_Level = "ROUTE_LEVEL";
	public static final String Province_City_Name = "ROUTE_NAME";
	
	/**
	 * 剩余积分
	 */
	public static final String UserPoints = "UserPoints";
	
	

	/**
	 * Relative path with a trailing slash; the five folder constants below are this prefix plus a
	 * subfolder, so SDCARD_CACHE_PATH works out to this value followed by cache/, and editing this
	 * one literal moves all of them.
	 */
	public final static String SDCARD_BASEPATH = "FKH/";
	public final static String SDCARD_CACHE_PATH = SDCARD_BASEPATH + "cache/";
	public final static String SDCARD_AVATAR_PATH = SDCARD_BASEPATH + "avatar/";
	public final static String SDCARD_QRCODE_PATH = SDCARD_BASEPATH + "qrcode/";
	/**
	 * Each folder path ends in a slash, so a file name can be appended directly:
	 * SDCARD_UPDATE_APP_PATH + "a.apk" gives the base followed by updates/a.apk.
	 */
	public final static String SDCARD_UPDATE_APP_PATH = SDCARD_BASEPATH + "updates/";
	public final static String SDCARD_NEWUSER_PATH = SDCARD_BASEPATH + "NewUsers/";
	
	/*************作为操作存储读取时Key值 end*****************/
	public static final String ALARM_ACTION = "alarm.action";//定时更新位置的闹钟广播 action
	
	
	
	

	
	/**
	 * The origin and current callback keys use different strings, so both page names can be stored
	 * side by side without one overwriting the other.
	 */
	public static final String Origin_CallBack_Activity = "ORIGIN_CALL_BACK_ACTIVITY_NAME"; // 用于界面跳转存储 回调的 原始 页面
	public static final String Current_CallBack_Activity = "CALL_BACK_ACTIVITY_NAME"; // 用于 界面 跳转 存储 回调 跳转 页面
	
	public static final String TrafficPeccancyLicensePlate = "TrafficPeccancyLicensePlate";
	public static final String TrafficPeccancyAbbr = "TrafficPeccancyAbbr";   // 省份简称
	public static final String TrafficPeccancyEngineno = "TrafficPeccancyEngineno";
	public static final String TrafficPeccancyClassno = "TrafficPeccancyClassno"; // 车架号
	public static final String TrafficPeccancyRegistno = "TrafficPeccancyRegistno"; // 登记证号
	public static final String TrafficPeccancyLetter = "TrafficPeccancyLetter";

	
	public static final String TrafficPeccancyProvincePosition = "TrafficPeccancyProvincePosition";
	public static final String TrafficPeccancyCityPosition = "TrafficPeccancyCityPosition";
	public static final String TrafficPeccancyCarPosition = "TrafficPeccancyCarPosition";
	public static final String TrafficPeccancyInquiryCity = "TrafficPeccancyInquiryCity";
	public static final String TrafficPeccancyInquiryDate = "TrafficPeccancyInquiryDate";
	
	/**
	 * Message type codes are sparse: 13, 16, 22 to 25, 50, 60 to 62 and 64 are named, with gaps
	 * such as 63, so they cannot be treated as a contiguous range or array index.
	 */
	public static final int MSG_TYPE_WAYBILL_PAY_SUCCEED = 60; // 货单支付成功
	public static final int MSG_TYPE_DRIVER_APPLY_REFUND = 61; // 司机申请退款
	public static final int MSG_TYPE_FREIGHTDEPT_REFUSE_REFUND = 62; // 货运部拒绝退款申请
	public static final int MSG_TYPE_PAYORDER_WAYBILL_FREIGHT = 64; //支付发布货单
	
	public static final String LocationCount = "LocationCount";
	
	
	/**
	 *  货单车辆状态
	 */
	public static final int WAYBILL_CAR_STATUS_WAIT = 0; // 货运部 -- 等待 确认
	/**
	 * Status codes run 0 to 5, then 8, 9, 10 and 12; values such as 6, 7 or 11 match no constant
	 * here, so a switch over these codes reaches its default branch for them.
	 */
	public static final int WAYBILL_CAR_STATUS_ALLOW = 1; // 货运部 -- 允许接单
	public static final int WAYBILL_CAR_STATUS_DENY = 2; // 货运部 --不允许接单
	public static final int WAYBILL_CAR_STATUS_RUN = 3; // 在途
	public static final int WAYBILL_CAR_STATUS_DONE = 4; // 完成
	public static final int WAYBILL_CAR_STATUS_TIMEOUT = 5; // 货单过期
	public static final int WAYBILL_CAR_STATUS_CANCEL = 8; // 货单取消
	public static final int WAYBILL_CAR_STATUS_DELETE = 9; // 货单删除 
	public static final int WAYBILL_CAR_STATUS_PAYED = 10; // 已支付
	public static final int WAYBILL_CAR_STATUS_REFUND = 12; // 司机申请退款
	
	public static final int MSG_TYPE_DRIVER_TRANSFER = 13; // 司机调动
	public static final int MSG_TYPE_DRIVER_EMPTY = 16; // 司机空驶
	
	
	public static final int MSG_TYPE_FREIGHT_PUSH = 22; // 货运部推送消息至司机
	public static final int MSG_TYPE_FREIGHT_ALLOW_DRIVER = 23; // 货运部允许接单
	public static final int MSG_TYPE_FREIGHT_DENY_DRIVER = 24; // 货运部拒绝接单
	public static final int MSG_TYPE_FREIGHT_DELETE_DRIVER = 25; // 货运部删除司机
	
	public static final int MSG_TYPE_INSURANCE_RESULT = 50; // 保险公司出险端响应
	
	/*********签到信息 begin****************/
	public static final String AttendanceTimes = "AttendanceTimes";
	/**
	 * This stored key begins with a capital letter while ResponseParameterConst.lastAttendanceTime
	 * is lower-case, so the two strings are not interchangeable; the same holds for
	 * AttendanceTimes and attendanceTimes.
	 */
	public static final String LastAttendanceTime = "LastAttendanceTime";
	/*********end****************/
	
	/*********余额密码 begin****************/
	public static final String HasBalancePwd = "HasBalancePwd";
	/*********end****************/
	
	/*********HTML文件名 begin****************/
	public static final String HTML_HELP_FILENAME = "Help";						// 帮助
	public static final String HTML_ABOUT_FILENAME = "About";						// 关于
	/**
	 * Unlike the other two file names this one contains spaces, so any path or URL built from it
	 * contains spaces too.
	 */
	public static final String HTML_TC_FILENAME = "Terms and Conditions";						// 协议条款 Terms and Conditions
	/*********end****************/
	
	public static final String mainAccountId = "mainAccountId";
}
