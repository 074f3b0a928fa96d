/*
 * Callbacks that hand over the header, float and footer containers, each to be filled with the
 * caller's views.
 */
package com.belvaro.common.mapbase.interfac;

import android.view.ViewGroup;

/**
 * 地图页面的头部、浮层和底部由使用者填充
 */
public interface IViewCreatorListener {

    void onCreateHeaderView(ViewGroup headerViewGroup);

    void onCreateFloatView(ViewGroup viewGroup);

    void onCreateFooterView(ViewGroup bottomViewGroup);
}
