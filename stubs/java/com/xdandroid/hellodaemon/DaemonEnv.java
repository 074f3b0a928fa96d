/* Stand-in for the keep-alive library's DaemonEnv (not served): remembers which work service the app
 * keeps running and its wake-up interval. No watchdog process is run. */
package com.xdandroid.hellodaemon;

import android.content.Context;

public final class DaemonEnv {
    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app;
        sServiceClass = serviceClass;
        sWakeUpInterval = wakeUpInterval == null ? 0 : wakeUpInterval;
    }
}
