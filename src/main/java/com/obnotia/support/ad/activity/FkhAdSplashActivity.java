/*
 * Base splash-ad screen. loadAd marks an ad as loaded, binds the subclass's ad container and wires
 * up an optional close view. When the screen resumes with an ad loaded and mForceGoMain set, the
 * subclass's forceGoMain runs.
 */
package com.obnotia.support.ad.activity;

import android.view.View;
import android.view.ViewGroup;

import com.obnotia.support.ad.csj.FkhCsjAd;

/**
 * @desc:开屏广告,需要针对不同性质的onResume 需要调用不同的forceGoMain 而且需要在使用正确的广告容器
 */
public abstract class FkhAdSplashActivity extends FkhAdActivity {

    public boolean mForceGoMain =true;
    public boolean isLoadAd =false;


    public View getCloseView(){
        return null;
    };

    private void setupCloseButton() {
        View close=getCloseView();
        if(close!=null){
            // Closing empties and hides the container before moving on, so the ad view is not left
            // on screen behind the main flow.
            close.setOnClickListener(v -> {
                FkhCsjAd.getInstance().closeSplashAdInner(getAdContainer());
                close.setVisibility(View.GONE);
                forceGoMain();
            });
        }
    }

    public abstract void forceGoMain();

    @Override
    public void loadAd() {
        isLoadAd=true;
        /** 显示开屏广告 */
        bindaAdContainer(getAdContainer());
        setupCloseButton();
    }

    public void bindaAdContainer(ViewGroup container){

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        isLoadAd=false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mForceGoMain && isLoadAd){
            forceGoMain();
        }
    }

}
