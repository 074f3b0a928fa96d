/*
 * Loads a banner into the subclass's container with the subclass's ad code id, and destroys the
 * banner when the activity is destroyed.
 */
package com.obnotia.support.ad.activity;

import android.view.ViewGroup;

import com.obnotia.support.ad.csj.FkhCsjAd;

/**
 * @desc: 底部带穿山甲横幅广告的页面；页面销毁时释放横幅
 */
public abstract class FkhCSJAdBannerActivity extends FkhAdActivity {

    @Override
    public void loadAd() {
        // The no-argument form always clears the dislike record first.
        loadAd(true);
    }

    /**
     * @param clearDisLike true 时先清除"不喜欢"记录，被关闭过的横幅也重新加载
     */
    public void loadAd(boolean clearDisLike) {
        ViewGroup container = getAdContainer();
        // Without a container nothing loads and the dislike record is left as it is.
        if (container == null) {
            return;
        }
        if (clearDisLike) {
            FkhCsjAd.getInstance().clearDisLike();
        }
        FkhCsjAd.loadBannerAd(this, getAdCodeId(), container, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(), so the banner is released once the base class has
        // finished its own teardown.
        FkhCsjAd.destroyBannerAd();
    }
}
