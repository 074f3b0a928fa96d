/* Stand-in for the IM UI kit's GeneralConfig (UI kit not served): the kit's cache directory. */
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String appCacheDir;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
