/*
 * Base activity for pages showing an ad: subclasses supply the container view and ad code id, and
 * implement loadAd.
 */
package com.obnotia.support.ad.activity;

import android.view.ViewGroup;

import com.obnotia.support.ui.activity.BaseActivity;

/**
 * @desc: 带广告的页面：广告显示在 getAdContainer() 中，由 loadAd() 加载
 */
public abstract class FkhAdActivity extends BaseActivity {

    public abstract ViewGroup getAdContainer();

    public abstract String getAdCodeId();

    public abstract void loadAd();
}
