package com.obnotia.support.ad;

import android.app.Application;

import com.obnotia.support.ad.csj.FkhCsjAd;
import com.obnotia.support.ad.utils.FkhAdModulesListener;

/**
 * 广告入口：初始化和释放所使用的广告平台（穿山甲）
 */
public class FkhAd {

    public static FkhAdModulesListener getModules() {
        return FkhCsjAd.getInstance();
    }

    public static void init(Application application, String appId, String appName, boolean isInDebug) {
        getModules().init(application, appId, appName, isInDebug);
    }

    public static void unInit() {
        getModules().unInit();
    }
}
