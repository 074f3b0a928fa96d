/*
 * Builds the party module home screen. onCreateView inflates the layout, binds fields and click
 * handlers through ViewInjector, hides point shopping for test users and fills the banner from
 * loaded ad entries. Each click handler returns early when RepeatClickUtils.check reports a
 * repeat. Otherwise it opens the information form, the activity list or the sign-in route, or,
 * after real-name authentication succeeds, a web page with the URL-encoded token. Banner taps
 * reach openAdUrl through a static helper.
 */
package com.belvaro.module.dangjian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.ad.AdEntity;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.ads.AdBean;
import com.belvaro.common.views.ads.AdView;
import com.belvaro.common.views.ads.IAdClickListener;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.service.FkhApplication;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartyActivityHomeFragment extends CommonAbstractBaseFragment {

    @ViewResource("adView")
    public AdView adView;

    @ViewResource("function_point_shopping")
    public View pointShoppingView;

    /**
     * Bound to the view registered as showHelp; it opens the SubMitPartyInfoActivity form.
     */
    @OnClickEvent("showHelp")
    public void bottom_function(View view) {
        if(RepeatClickUtils.check()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(),SubMitPartyInfoActivity.class);
        startActivity(intent);
    }
    @OnClickEvent("function_party_activity")
    public void function_party_activity(View view) {
        if(RepeatClickUtils.check()){
            return;
        }
        startActivity(new Intent(context, PartyArticleActivity.class));
    }

    @OnClickEvent("function_point_shopping")
    public void function_point_shopping(View view) {
        if(RepeatClickUtils.check()){
            return;
        }
        // When real-name authentication has not succeeded, nothing is launched from this method.
        if(AuthUtils.isRealNameAuthSuccess(context, (FkhApplication) app)){
            Bundle bundle = new Bundle();
            // The KV_2, KV_3, close_button_mask and is_show_dialog entries go unchanged to the
            // dynamic web display route.
            bundle.putString("KV_2", "PROMOTION_URL");
            HashMap<String,String> paramMap = new HashMap<>();
            // URLEncoder.encode escapes reserved characters; for example, a token abc+1/ becomes
            // abc%2B1%2F.
            paramMap.put("token", URLEncoder.encode(app.getToken()));
            bundle.putSerializable("key_param", paramMap);
            bundle.putBoolean("KV_3", false);
            bundle.putBoolean("close_button_mask",true);
            bundle.putBoolean("is_show_dialog",true);
            // Request code 10 starts the page for a result, so the host activity's
            // onActivityResult can recognise its return.
            ARouter.getInstance().build("/public/web/dynamic/display").with(bundle).navigation(getActivity(),10);
        }
    }

    @OnClickEvent("function_sign")
    public void function_sign(View view) {
        if(RepeatClickUtils.check()){
            return;
        }
        ARouter.getInstance().build("/point/sign").navigation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must follow inflation and come before hideForTestUser and loadAd, because both
        // use the injected pointShoppingView and adView.
        View view = ViewUtil.inflate(context, R.layout.fragment_party_activity_home,container,false);
        ViewInjector.inject(this,view);
        hideForTestUser();
        loadAd();
        return view;
    }

    private void hideForTestUser(){
        // Test users never see the point-shopping entry; for other users its layout visibility is
        // left as is.
        if(app.isTestUser()){
            pointShoppingView.setVisibility(View.GONE);
        }
    }

    private void loadAd() {
        try {
            // Entries come from a fixed ad slot id; a null or empty result hides the banner.
            List<AdEntity> adEntityList = AdUtils.loadAdByAdlId("DRIVER_APP_PARTY_MEMBER_BANNER_AD001");
            if(adEntityList!=null&&!adEntityList.isEmpty()){
                adView.setVisibility(View.VISIBLE);
                List<AdBean> adDataList = new ArrayList<>();
                for (AdEntity adEntity : adEntityList) {
                    AdBean adBean = new AdBean();
                    // Copies the redirect permission, link and image for each entry; the link
                    // later becomes key_url in openAdUrl.
                    adBean.setAllowRedirect(adEntity.isAllowRedirect());
                    adBean.setContentPath(adEntity.getLinkUrl());
                    adBean.setImagePath(adEntity.getImageUrl());
                    adDataList.add(adBean);
                }
                if(!adDataList.isEmpty()){
                    adView.showAd(adDataList, new IAdClickListener() {
                        @Override
                        public void onAdClick(AdBean data, int position) {
                            // Taps on banners without redirect permission do nothing.
                            if(data.isAllowRedirect()){
                                handleAdClick(PartyActivityHomeFragment.this,data);
                            }
                        }
                    });
                }
            }else{
                adView.setVisibility(View.GONE);
            }

        }catch (Exception e){
            // Any exception while loading or mapping ads is logged and the banner hidden, so the
            // rest of the screen still shows.
            LogUtil.printBigLog("loadAd error: "+e.toString());
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Static helper that takes the fragment explicitly and only forwards to openAdUrl.
     */
    private static void handleAdClick(PartyActivityHomeFragment activityHomeFragment, AdBean data) {
        activityHomeFragment.openAdUrl(data);
    }



    private void openAdUrl(AdBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", data.getContentPath());
        String token = app.getToken();
        // Without a token only key_url is sent. The encoded token map, the attach flag set to
        // false and the two dialog flags are added together only when a token exists.
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, String> data2 = new HashMap<>();
            data2.put("token", URLEncoder.encode(token));
            bundle.putBoolean("key_attach_param_to_url", false);
            bundle.putBoolean("close_button_mask",true);
            bundle.putBoolean("is_show_dialog",true);
            bundle.putSerializable("key_param", data2);
        }
        // Uses the plain web display route, not the dynamic route used for point shopping.
        ARouter.getInstance().build("/public/web/display").with(bundle).navigation();
    }
}
