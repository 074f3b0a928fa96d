/*
 * Callback that AdView invokes when a page image is tapped, passing the tapped entry and its index
 * in the shown list.
 */
package com.belvaro.common.views.ads;

/**
 * 广告被点击，position 为该广告在列表中的位置。
 */
public interface IAdClickListener {
    void onAdClick(AdBean ad, int position);
}
