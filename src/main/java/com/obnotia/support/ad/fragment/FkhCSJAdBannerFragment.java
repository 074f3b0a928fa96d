/*
 * Fragment that loads a banner into the subclass's container and destroys the banner along with
 * the fragment's view.
 */
package com.obnotia.support.ad.fragment;

import android.view.ViewGroup;

import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.obnotia.support.ad.csj.FkhCsjAd;

/**
 * @desc: 带穿山甲横幅广告的 Fragment；视图销毁时释放横幅
 */
public abstract class FkhCSJAdBannerFragment extends CommonAbstractBaseFragment {

    public abstract ViewGroup getAdContainer();

    public abstract String getAdCodeId();

    public void loadAd() {
        ViewGroup container = getAdContainer();
        // getActivity() is null while the fragment is detached, and the loader needs the hosting
        // activity.
        if (container != null && getActivity() != null) {
            FkhCsjAd.loadBannerAd(getActivity(), getAdCodeId(), container, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FkhCsjAd.destroyBannerAd();
    }
}
