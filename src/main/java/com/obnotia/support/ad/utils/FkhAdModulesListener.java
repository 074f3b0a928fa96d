package com.obnotia.support.ad.utils;

import android.app.Application;

/**
 * One ad platform: set up once for the application, released when the app leaves.
 */
public interface FkhAdModulesListener {

    void init(Application application, String appId, String appName, boolean isInDebug);

    void unInit();
}
