package com.obnotia.support.ad.fragment;

import android.view.ViewGroup;

import com.obnotia.support.ad.csj.FkhCsjAd;
import com.obnotia.support.ui.fragment.BaseFragment;

/**
 * @desc: 带穿山甲横幅广告的 Fragment；视图销毁时释放横幅
 */
public abstract class FkhCSJAdBannerFragment extends BaseFragment {

    public abstract ViewGroup getAdContainer();

    public abstract String getAdCodeId();

    public void loadAd() {
        ViewGroup container = getAdContainer();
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
