/*
 * Android Application base that stores itself in three global holders when created and implements
 * FkhApplicationInterface with a few plain fields for app type, icon, unread count and account
 * counters. All user, location and authentication state is abstract, so the concrete app decides
 * where it lives. Code that reads ContextEngine, FKHEngine or FkhApplicationHolder sees this
 * instance only after onCreate has run.
 */
package com.belvaro.common.service;

import android.app.Application;
import android.content.Context;

import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.entity.driverbean.DriverInfo;
import com.belvaro.runtime.context.ContextEngine;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;

/**
 * Base of the app's Application. onCreate publishes the instance to ContextEngine, FKHEngine and
 * FkhApplicationHolder; the user, location and account state is kept by the app's subclass.
 */
public abstract class CommonBaseApplication extends Application implements FkhApplicationHolder.FkhApplicationInterface {

    // 应用类型(司机端/货主端)，取 AppType 的值；本应用为司机端
    protected int appType = AppType.Driver.getType();
    /**
     * Zero means unset; getAppIcon then falls back to the manifest icon.
     */
    protected int appIcon;
    protected int unReadMessageCount;
    /**
     * Starts as true; isLoggerOpen reports it, and a subclass may change it.
     */
    protected boolean loggerOpen = true;
    // 货主子账号所属的主账号
    protected long mainAccountId;
    // 剩余的定位查询次数、身份验证次数
    protected Integer locationCount;
    protected Integer idcardVerfiyCount;
    // 当前司机的详细信息，由登录后获取的用户信息填入
    protected DriverInfo driverInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // A subclass that overrides onCreate must call super first, so these holders are set
        // before its own code reads them.
        ContextEngine.mApplication = this;
        FKHEngine.mContext = this;
        FkhApplicationHolder.setFkhApplication(this);
    }

    @Override
    public Context getContext() {
        // The application itself serves as the context, so it lives for the whole process.
        return this;
    }

    @Override
    public int getAppType() {
        return appType;
    }

    /**
     * 应用图标(二维码中间的 logo)，默认为清单中的应用图标
     */
    @Override
    public int getAppIcon() {
        // appIcon 0 returns getApplicationInfo().icon; any non-zero resource id is returned
        // unchanged.
        return appIcon != 0 ? appIcon : getApplicationInfo().icon;
    }

    @Override
    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    @Override
    public void setUnReadMessageCount(int count) {
        // A plain field with no notification; readers see the new count only when they next ask.
        this.unReadMessageCount = count;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public long getMainAccountId() {
        return mainAccountId;
    }

    public void setLocationCount(Integer locationCount) {
        this.locationCount = locationCount;
    }

    public void setIdcardVerfiyCount(Integer idcardVerfiyCount) {
        this.idcardVerfiyCount = idcardVerfiyCount;
    }

    // 统计事件
    public void handleTCEvent(Context context, String eventId) {
        // Forwards to TCAgent with the context passed in rather than this application.
        TCAgent.onEvent(context, eventId);
    }

    public boolean isLoggerOpen() {
        return loggerOpen;
    }

    /**
     * 当前所在城市
     */
    public String getLocality() {
        // Only delegates to getCurrentCity, so subclasses override that method, not this one.
        return getCurrentCity();
    }

    public abstract String getCurrentCity();

    public abstract String getCurrentProvince();

    public abstract double getLatitude();

    public abstract void setLatitude(double latitude);

    public abstract double getLongitude();

    public abstract void setLongitude(double longitude);

    public abstract void setCurrentCity(String currentCity);

    public abstract void setCurrentProvince(String currentProvince);

    public abstract String getScanLoginMarker();

    public abstract boolean getHasBalancePwd();

    public abstract boolean isHasYJFAccount();

    public abstract void setHasYJFAccount(boolean hasYJFAccount);

    public abstract boolean isTestUser();

    public abstract boolean isCurrentDriver();

    public abstract void setAlreadyCheckPwd(boolean alreadyCheckPwd);

    public abstract int getAttendanceTimes();

    public abstract void setAttendanceTimes(int attendanceTimes);

    public abstract Date getLastAttendanceTime();

    public abstract void setLastAttendanceTime(Date lastAttendanceTime);

    public abstract int getAuthenticationStatus();

    public abstract int getIsAuthDriver();

    public abstract int getIsAuthOwner();

    public abstract int getVehicleStatus();

    public abstract Long getCarInfoId();

    public abstract String getLicensePlateNo();

    public abstract void setLicensePlateNo(String licensePlateNo);

    public abstract String getCurrentDetailAddr();

    public abstract void setCurrentDetailAddr(String currentDetailAddr);

    public abstract long getOnlineTime();

    public abstract void setOnlineTime(long onlineTime);

    public abstract float getUserPoints();

    public abstract void setUserPoints(float userPoints);

    public abstract void setUserAvatar(String userAvatar);

    public abstract void setUserCredit(float userCredit);

    /** 退出应用的广播名：收到它的页面随即关闭 */
    public abstract String getExitAppBroadCastName();
}
