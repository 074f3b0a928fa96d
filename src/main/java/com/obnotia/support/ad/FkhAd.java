/*
 * Releases the ad platform by calling unInit on the FkhCsjAd singleton.
 */
package com.obnotia.support.ad;

import com.obnotia.support.ad.csj.FkhCsjAd;

/**
 * 广告入口：释放所使用的广告平台（穿山甲）
 */
public class FkhAd {

    public static void unInit() {
        FkhCsjAd.getInstance().unInit();
    }
}
