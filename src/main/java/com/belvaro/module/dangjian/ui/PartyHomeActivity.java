/*
 * Party-member home screen whose fields and click handlers are bound by annotation through
 * ViewInjector. initView caches the application object, hides the points-shopping entry for test
 * users and fills the banner from a fixed ad slot. Every click handler first drops repeated taps,
 * and most then require login, falling back to lunchLoginWithTip. The points-shopping and ad
 * clicks open web pages through ARouter with the URL-encoded token in a serializable "key_param"
 * map, so both rely on app having been set in initView.
 */
package com.belvaro.module.dangjian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.ad.AdEntity;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.ads.AdBean;
import com.belvaro.common.views.ads.AdView;
import com.belvaro.common.views.ads.IAdClickListener;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.utils.AppUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartyHomeActivity extends BaseActivity {

    @ViewResource("function_point_shopping")
    public View pointShoppingView;

    @ViewResource("adView")
    public AdView adView;

    /**
     * Assigned in initView; the cast to FkhApplication in function_point_shopping requires the
     * runtime application to be that subtype.
     */
    public CommonBaseApplication app;

    /**
     * Bound to the view id "showHelp", yet it opens the party info submission screen, and only for
     * logged-in users.
     */
    @OnClickEvent("showHelp")
    public void bottom_function(View view){

        // A true result means the tap came too soon after the previous one and is ignored.
        if (RepeatClickUtils.check()) return;
        if(!AppUtils.isLogin()){
            AppUtils.lunchLoginWithTip(this);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SubMitPartyInfoActivity.class);
        startActivity(intent);
    }

    @OnClickEvent("function_party_activity")
    public void function_party_activity(View view) {
        if (RepeatClickUtils.check()) return;
        Intent intent = new Intent(this, PartyArticleActivity.class);
        startActivity(intent);
    }

    @OnClickEvent("function_point_shopping")
    public void function_point_shopping(View view) {
        if (RepeatClickUtils.check()) return;

        if(!AppUtils.isLogin()){
            AppUtils.lunchLoginWithTip(this);
            return;
        }

        // If the real-name check fails, this method does nothing further.
        if (AuthUtils.isRealNameAuthSuccess(this, (FkhApplication) app)) {
            Bundle bundle = new Bundle();
            // KV_2 carries the name PROMOTION_URL, not an address.
            bundle.putString("KV_2", "PROMOTION_URL");
            HashMap<String, String> params = new HashMap<>();
            params.put("token", URLEncoder.encode(app.getToken()));
            bundle.putSerializable("key_param", params);
            bundle.putBoolean("KV_3",false);
            bundle.putBoolean("close_button_mask",true);
            bundle.putBoolean("is_show_dialog",true);
            // Started with request code 10, so the web page's result comes back to this activity.
            ARouter.getInstance().build("/public/web/dynamic/display").with(bundle).navigation(this,10);
        }
    }

    @OnClickEvent("function_sign")
    public void function_sign(View v) {
        if (RepeatClickUtils.check()) return;
        if (!AppUtils.isLogin()) {
            AppUtils.lunchLoginWithTip(this);
        } else {
            ARouter.getInstance().build("/point/sign").navigation();
        }
    }


    //*************************************** AD 代码区 begin
    public static void redirectToAd(PartyHomeActivity activity, AdBean ad) {
        activity.openWebPage(ad);
    }

    private void loadAd() {
        try {
            List<AdEntity> adEntityList = AdUtils.loadAdByAdlId("DRIVER_APP_PARTY_MEMBER_BANNER_AD001");
            // No ads for the slot, null or empty, hides the banner instead of showing an empty
            // view.
            if (adEntityList == null || adEntityList.isEmpty()) {
                adView.setVisibility(View.GONE);
                return;
            }

            adView.setVisibility(View.VISIBLE);
            List<AdBean> adBeans = new ArrayList<>();
            // Each entity maps to one AdBean carrying its redirect flag, link and image.
            for (AdEntity adEntity : adEntityList) {
                AdBean adBean = new AdBean();
                adBean.setAllowRedirect(adEntity.isAllowRedirect());
                adBean.setContentPath(adEntity.getLinkUrl());
                adBean.setImagePath(adEntity.getImageUrl());
                adBeans.add(adBean);
            }
            if (!adBeans.isEmpty()) {
                adView.showAd(adBeans, new IAdClickListener() {
                    @Override
                    public void onAdClick(AdBean ad, int type) {//type 目前可以不理会
                        // Ads whose redirect flag is false ignore clicks.
                        if (ad.isAllowRedirect()) {
                            redirectToAd(PartyHomeActivity.this, ad);
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while loading or showing ads hides the banner, the same as having no
            // ads.
            LogUtil.printBigLog("loadAd error: " + e.toString());
            adView.setVisibility(View.GONE);
        }
    }
    //*************************************** AD代码区 end

    @Override
    public void initBinder() {
        // Annotated fields stay null until this runs.
        ViewInjector.inject(this);
    }

    @Override
    public void initView() {
        app = (CommonBaseApplication) getApplication();

        //造假账号不显示积分商城
        if (app.isTestUser()) {
            pointShoppingView.setVisibility(View.GONE);
        }

        // Ads load only after app is set, because an ad click reads the token from it.
        loadAd();
    }


    /**
     * Passes the ad link under key_url; the token and the three flags are added only for a
     * non-empty token, so a logged-out user gets a bundle with just key_url.
     */
    private void openWebPage(AdBean ad) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", ad.getContentPath());

        String token = app.getToken();
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> extraHeader = new HashMap<>();
            String finalInputToken = URLEncoder.encode(token);
            extraHeader.put("token", finalInputToken);
            bundle.putBoolean("key_attach_param_to_url", false);
            bundle.putBoolean("close_button_mask",true);
            bundle.putBoolean("is_show_dialog",true);
            bundle.putSerializable("key_param", extraHeader);
        }
        // Uses a different web route from the points-shopping page, without a request code, so no
        // result is returned.
        ARouter.getInstance().build("/public/web/display").with(bundle).navigation();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_party_activity_home;
    }
}
