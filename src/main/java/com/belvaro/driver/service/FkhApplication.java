/*
 * Process-wide holder of the logged-in driver's state: identity, role, tokens, vehicle,
 * authentication, attendance and last known location. onCreate sets the static instance first and
 * restores the saved token. It then hands adapters to the payment, insurance and coupon libraries,
 * which read the user through this object's getters at call time. It then starts routing, the log
 * service, a location request whose results land in updateLocation, and the location-reporting
 * entry point, each guarded so that a failure is only logged. Most state lives only in memory; the
 * token and login account are also kept in a preferences file.
 */
package com.belvaro.driver.service;

import com.belvaro.paylib.paylogic.PayContextHolder;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.core.RouteTableRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.constant.UserType;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfaces.ICaller;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.ReloginUtilHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.driver.utils.ReloginUtilsImp;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.User;
import com.belvaro.driver.resp.DriverResp;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 司机端的Application：保存当前登录用户、角色、位置、积分等运行时状态，
 * 启动时初始化路由、日志和定位。
 */
public class FkhApplication extends CommonBaseApplication {

	public static final String TAG = "FkhApplication";

	/** 登录相关的本地文件和键 */
	public static final String LOGIN_FILE = "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8";
	public static final String KEY_LOGIN_ACCOUNT = "xlogin";
	public static final String KEY_TOKEN = "token";

	public static final String LOCATION_MANAGER_CLASS = "com.belvaro.driver.location.LocationManger";

	private static FkhApplication instance;

	/** 第三方SDK是否已初始化（每个进程只初始化一次） */
	public boolean mIsInitSdkOk = false;

	private User user;
	/**
	 * -1 until setDriverId is called; it is also the user id given to the payment, insurance and
	 * coupon libraries.
	 */
	private long driverId = -1;
	/**
	 * -1 means unset; setUserType maps null to -1 too.
	 */
	private int userType = -1;
	private String userName;
	private String userMobileNo;
	private String userAvatar;
	private float userCredit;
	private float userPoints;
	private String token;
	private String appkey;
	private String secretKey;
	private Long carInfoId;
	private String licensePlateNo;
	private String isReceive;
	private int vehicleStatus;
	private int vehicleType;
	private String scanLoginMarker;
	private String ownerName;
	private String ownerMobile;
	private long ownerId;
	private int driverType;
	private int isOwnerCar;
	private boolean hasBalancePwd;
	private boolean hasYJFAccount;
	private boolean testAccount;
	private int isAuthOwner;
	private int isAuthDriver;
	private int authenticationStatus;
	private String sijiRejectInfo;
	private String ownerRejectInfo;
	private String idCardNo;
	private int tenantId;
	private DriverResp userInfo;

	private int attendanceTimes;
	private Date lastAttendanceTime;
	private long loginTime;
	private long onlineTime;
	private boolean loginStatus;
	private boolean alreadyCheckPwd;
	/**
	 * Starts as true, so the driver role is assumed until setCurrentIsDriver changes it.
	 */
	private boolean currentIsDriver = true;

	/** 位置信息 */
	private double latitude;
	private double longitude;
	private String currentProvince;
	private String currentCity;
	private String district;
	private String street;
	private String currentDetailAddr;
	private boolean manualLocation;

	/**
	 * Callers registered by name; a second registration under the same name replaces the first.
	 */
	private final Map<String, ICaller> callers = new HashMap<String, ICaller>();

	/**
	 * Static access to the single Application object; code running before onCreate gets null.
	 */
	public static FkhApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is assigned before the setup below, so any code run during that setup sees a
		// non-null getInstance.
		instance = this;
		// appType and appIcon are fields of the base class; appType holds the ordinal of
		// AppType.Driver, so its value changes if that enum's order changes.
		appType = AppType.Driver.ordinal();
		appIcon = R.drawable.appicon;
		// Restores the token that setToken wrote, so it survives a restart.
		token = SharePrefsFileUtils.getSharePrefsFileValue(this, LOGIN_FILE, KEY_TOKEN);
		// 登录失效后的重新登录
		ReloginUtilHolder.setReloginUtils(new ReloginUtilsImp(this));
		// 语音通话弹出来电、下线等页面时用的 context
		com.belvaro.agoralibrary.AgoraManager.instance.init(this);
		// 支付库读取当前用户
		PayContextHolder.initContext(new PayContextHolder.PayContext() {
			// Each adapter method calls this object's getter when invoked, so the libraries see
			// the current user rather than values from startup; the user id they receive is
			// driverId.
			public long getUserId() { return getUserId_2(); }
			public String getMobile() { return getUserMobile(); }
			public String getMainMobile() { return getUserMobile(); }
			public String getDisplay() { return getUserName(); }
			public int getUserType() { return FkhApplication.this.getUserType(); }
			public int findPwdUserType() { return FkhApplication.this.getUserType(); }
		});
		// 保险库读取当前用户
		com.belvaro.fkhinsurancelib.service.InsuranceRuntime.mIInsuranceService = new com.belvaro.fkhinsurancelib.service.IInsuranceService() {
			public void onMainTypeGetedEvent(int insuranceType) { }
			public void onOrderListGetedEvent(long userId) { }
			public long getUserId() { return getUserId_2(); }
			public String getUserName() { return FkhApplication.this.getUserName(); }
			public int getUserType() { return FkhApplication.this.getUserType(); }
		};
		// 优惠券库读取当前用户
		com.belvaro.fkhcoupon.service.CouponRuntime.mICouponRuntime = new com.belvaro.fkhcoupon.service.ICouponRuntime() {
			public int getLoginUserType() { return FkhApplication.this.getUserType(); }
			public long getUserId() { return getUserId_2(); }
		};
		// 网络图片加载
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
		// 路由
		try {
			// From here on each step has its own catch of Throwable, so a failed step is logged
			// and the next one still runs; the steps above have no such guard and an exception
			// there leaves onCreate.
			RouteTableRegister.register();
			ARouter.init(this);
		} catch (Throwable e) {
			Log.e(TAG, "ARouter init failed", e);
		}
		// 日志
		try {
			startService(new Intent(this, AppInitService.class));
		} catch (Throwable e) {
			Log.e(TAG, "start AppInitService failed", e);
		}
		// 当前位置
		try {
			// Asks for a location without checking permission; each result goes to updateLocation.
			BDLocationService.startLocationNotCheckPermiss(this, new ILocationResult() {
				@Override
				public void onLocationFinished(LocationHolder holder) {
					updateLocation(holder);
				}
			});
		} catch (Throwable e) {
			Log.e(TAG, "location failed", e);
		}
		// 定位上报：LocationManger.init(Application)，按类名调用，
		// 上报SDK不可用时应用照常启动
		try {
			// invoke with a null target works only for a static init(Application); a missing
			// class, a missing method or an exception inside init all end in the catch below.
			Class.forName(LOCATION_MANAGER_CLASS).getMethod("init", Application.class).invoke(null, this);
		} catch (Throwable e) {
			Log.e(TAG, "LocationManger init failed", e);
		}
	}

	/**
	 * 记下定位成功得到的当前位置
	 */
	public void updateLocation(LocationHolder holder) {
		// A failed or absent fix leaves all stored location fields unchanged.
		if (holder == null || !holder.isLocationSuccess()) {
			return;
		}
		// Coordinates are always replaced, but province, city and address only when the new value
		// is non-empty. For example, a fix with an empty city keeps the previous city next to the
		// new coordinates.
		latitude = holder.getLatitude();
		longitude = holder.getLongitude();
		if (!TextUtils.isEmpty(holder.getCurrentProvince())) {
			currentProvince = holder.getCurrentProvince();
		}
		if (!TextUtils.isEmpty(holder.getCurrentCity())) {
			currentCity = holder.getCurrentCity();
		}
		if (!TextUtils.isEmpty(holder.getAddress())) {
			currentDetailAddr = holder.getAddress();
		}
	}

	/**
	 * 用户同意协议后初始化第三方SDK，只执行一次
	 */
	public void initSdk(boolean fromHome) {
		// The flag is set even when CrashReport initialisation throws, so a failed attempt is not
		// retried.
		if (mIsInitSdkOk) {
			return;
		}
		try {
			CrashReport.initCrashReport(getApplicationContext());
		} catch (Throwable e) {
			Log.e(TAG, "initSdk failed", e);
		}
		mIsInitSdkOk = true;
	}

	public void initAdSdk() {
		Log.i(TAG, "initAdSdk");
	}

	/**
	 * Action name built from the package name plus .EXIT_APP, so each installed package gets its
	 * own exit broadcast.
	 */
	public String getExitAppBroadCastName() {
		return getPackageName() + ".EXIT_APP";
	}

	/** 登录账号，保存在本地文件中 */
	public static String getUserLoginAccount(Context context) {
		// Reads the xlogin key of LOGIN_FILE; it is static, so it works with any Context, with or
		// without the instance.
		return SharePrefsFileUtils.getSharePrefsFileValue(context, LOGIN_FILE, KEY_LOGIN_ACCOUNT);
	}

	public static void setUserLoginAccount(Context context, String account) {
		// Writes to the same file and key that getUserLoginAccount reads.
		SharePrefsFileUtils.setSharePrefsFileValue(context, LOGIN_FILE, KEY_LOGIN_ACCOUNT, account);
	}

	public void setUserLoginAccount(String account) {
		// Instance shortcut that uses this Application as the Context.
		setUserLoginAccount(this, account);
	}

	/**
	 * Stores by name in a HashMap; a null name is allowed, as HashMap accepts one null key.
	 */
	public void registerCaller(String name, ICaller caller) {
		callers.put(name, caller);
	}

	/**
	 * Returns null for a name never registered or already removed.
	 */
	public ICaller getRegisterCaller(String name) {
		return callers.get(name);
	}

	public void unRegisterCaller(String name) {
		// Removing an unknown name does nothing.
		callers.remove(name);
	}

	public void updateLoginTime() {
		// Wall-clock milliseconds from System.currentTimeMillis, so the value can jump if the
		// device clock is changed.
		loginTime = System.currentTimeMillis();
	}

	public long getLoginTime() {
		return loginTime;
	}

	/** 清除认证相关的用户信息 */
	public void cleanAuthUserInfo() {
		// Resets only the authentication fields; isAuthOwner, isAuthDriver and the login identity
		// are left as they are.
		userInfo = null;
		sijiRejectInfo = null;
		ownerRejectInfo = null;
		idCardNo = null;
		authenticationStatus = 0;
		tenantId = 0;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Same value as getDriverId; the library adapters in onCreate use this name.
	 */
	public long getUserId_2() {
		return driverId;
	}

	public long getDriverId() {
		return driverId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		// Null maps to -1, the same value as before any type was set.
		this.userType = userType == null ? -1 : userType;
	}

	/** 当前用户的渠道类型 */
	public int getAppChannelType() {
		// Derived on each call from userType, so it follows setUserType without a separate field.
		return UserType.getChannelType(userType);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobileNo;
	}

	public void setUserMobileNo(String userMobileNo) {
		this.userMobileNo = userMobileNo;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public float getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(float userCredit) {
		this.userCredit = userCredit;
	}

	public float getUserPoints() {
		return userPoints;
	}

	public void setUserPoints(float userPoints) {
		this.userPoints = userPoints;
	}

	public String getToken() {
		return token;
	}

	/** token同时写入本地文件，重启后仍可读取 */
	public void setToken(String token) {
		// The field is updated first, so getToken returns the new value even before the file is
		// written.
		this.token = token;
		// TextUtils.isEmpty treats null and the empty string alike, so either one removes the
		// stored key instead of saving it.
		if (TextUtils.isEmpty(token)) {
			SharePrefsFileUtils.removeSharePrefsFileValue(this, LOGIN_FILE, KEY_TOKEN);
		} else {
			SharePrefsFileUtils.setSharePrefsFileValue(this, LOGIN_FILE, KEY_TOKEN, token);
		}
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public Long getCarInfoId() {
		return carInfoId;
	}

	public void setCarInfoId(Long carInfoId) {
		this.carInfoId = carInfoId;
	}

	public String getLicensePlateNo() {
		return licensePlateNo;
	}

	public void setLicensePlateNo(String licensePlateNo) {
		this.licensePlateNo = licensePlateNo;
	}

	public String getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

	public int getVehicleStatus() {
		return vehicleStatus;
	}

	public void setVehicleStatus(int vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}

	public int getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(int vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getScanLoginMarker() {
		return scanLoginMarker;
	}

	public void setScanLoginMarker(String scanLoginMarker) {
		this.scanLoginMarker = scanLoginMarker;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setDriverType(int driverType) {
		this.driverType = driverType;
	}

	public void setIsOwnerCar(int isOwnerCar) {
		this.isOwnerCar = isOwnerCar;
	}

	public boolean getHasBalancePwd() {
		return hasBalancePwd;
	}

	public void setHasBalancePwd(Boolean hasBalancePwd) {
		// Null counts as false, so the stored primitive always has a defined value.
		this.hasBalancePwd = hasBalancePwd != null && hasBalancePwd;
	}

	public boolean isHasYJFAccount() {
		return hasYJFAccount;
	}

	public void setHasYJFAccount(boolean hasYJFAccount) {
		this.hasYJFAccount = hasYJFAccount;
	}

	public boolean isTestAccount() {
		return testAccount;
	}

	public void setTestAccount(boolean testAccount) {
		this.testAccount = testAccount;
	}

	/**
	 * Same field as isTestAccount.
	 */
	public boolean isTestUser() {
		return testAccount;
	}

	public int getIsAuthOwner() {
		return isAuthOwner;
	}

	public void setIsAuthOwner(int isAuthOwner) {
		this.isAuthOwner = isAuthOwner;
	}

	public int getIsAuthDriver() {
		return isAuthDriver;
	}

	public void setIsAuthDriver(int isAuthDriver) {
		this.isAuthDriver = isAuthDriver;
	}

	public int getAuthenticationStatus() {
		return authenticationStatus;
	}

	public void setAuthenticationStatus(int authenticationStatus) {
		this.authenticationStatus = authenticationStatus;
	}

	public String getSijiRejectInfo() {
		return sijiRejectInfo;
	}

	public void setSijiRejectInfo(String sijiRejectInfo) {
		this.sijiRejectInfo = sijiRejectInfo;
	}

	public String getOwnerRejectInfo() {
		return ownerRejectInfo;
	}

	public void setOwnerRejectInfo(String ownerRejectInfo) {
		this.ownerRejectInfo = ownerRejectInfo;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

	public int getTenantId() {
		return tenantId;
	}

	public void setTenantId(int tenantId) {
		this.tenantId = tenantId;
	}

	public DriverResp getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(DriverResp userInfo) {
		this.userInfo = userInfo;
	}

	public int getAttendanceTimes() {
		return attendanceTimes;
	}

	public void setAttendanceTimes(int attendanceTimes) {
		this.attendanceTimes = attendanceTimes;
	}

	public Date getLastAttendanceTime() {
		return lastAttendanceTime;
	}

	public void setLastAttendanceTime(Date lastAttendanceTime) {
		this.lastAttendanceTime = lastAttendanceTime;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}

	public boolean isLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public boolean isAlreadyCheckPwd() {
		return alreadyCheckPwd;
	}

	public void setAlreadyCheckPwd(boolean alreadyCheckPwd) {
		this.alreadyCheckPwd = alreadyCheckPwd;
	}

	/** 当前是司机身份（否则为车主身份） */
	public boolean isCurrentDriver() {
		return currentIsDriver;
	}

	public void setCurrentIsDriver(boolean currentIsDriver) {
		this.currentIsDriver = currentIsDriver;
	}

	public double getLatitude() {
		return latitude;
	}

	/**
	 * Setting coordinates directly skips the success check and the keep-if-empty rule of
	 * updateLocation.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCurrentProvince() {
		return currentProvince;
	}

	public void setCurrentProvince(String currentProvince) {
		this.currentProvince = currentProvince;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getCurrentDetailAddr() {
		return currentDetailAddr;
	}

	public void setCurrentDetailAddr(String currentDetailAddr) {
		this.currentDetailAddr = currentDetailAddr;
	}

	public boolean isManualLocation() {
		return manualLocation;
	}

	/**
	 * Only stores the flag; updateLocation does not read it, so automatic fixes still overwrite
	 * the location.
	 */
	public void setManualLocation(boolean manualLocation) {
		this.manualLocation = manualLocation;
	}
}
