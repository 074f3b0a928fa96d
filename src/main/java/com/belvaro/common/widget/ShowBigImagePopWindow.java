/*
 * A full-screen, focusable PopupWindow whose only content is an ImageView on a black background.
 * showImage loads the url through ImageUtils and shows the window centred on the parent's window,
 * and a tap anywhere on the image dismisses it. A new instance is created for each display.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvaro.common.image.ImageUtils;

/**
 * 全屏黑底显示一张大图，点击任意处关闭。
 */
public class ShowBigImagePopWindow extends PopupWindow {

    private final ImageView imageView;

    public ShowBigImagePopWindow(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the window receive the back key. A non-null background drawable is what
        // PopupWindow needs to handle back-key and outside-touch dismissal on older Android
        // versions.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    /** 在 parent 所在窗口上显示 url 的图片 */
    public void showImage(String url, View parent) {
        ImageUtils.showImage(imageView, url);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
