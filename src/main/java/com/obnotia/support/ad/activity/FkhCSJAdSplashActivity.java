/*
 * Splash activity that loads a splash ad into the container handed to bindaAdContainer and passes
 * results to the subclass's listener.
 */
package com.obnotia.support.ad.activity;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.obnotia.support.ad.csj.FkhCsjAd;
import com.obnotia.support.ad.utils.FkhAdListener;

/**
 * @desc: 穿山甲开屏广告。广告结果交给 getSplashAdLister()；只有离开过本页(如点击了广告)再回来时才强制进入主页
 */
public abstract class FkhCSJAdSplashActivity extends FkhAdSplashActivity {

    public FkhCSJAdSplashActivity() {
        // Starts false so a fresh splash does not skip ahead; only onPause, after an ad has
        // loaded, sets it.
        mForceGoMain = false;
    }

    public abstract FkhAdListener<CSJSplashAd> getSplashAdLister();

    @Override
    public void bindaAdContainer(ViewGroup container) {
        // A null container loads no ad, and the listener gets no callback from this method.
        if (container != null) {
            FkhCsjAd.loadSplashAd(this, getAdCodeId(), container, getSplashAdLister());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 已加载广告后页面被遮住(点击广告进入落地页)，回来时直接进入主页
        if (isLoadAd) {
            mForceGoMain = true;
        }
    }
}
