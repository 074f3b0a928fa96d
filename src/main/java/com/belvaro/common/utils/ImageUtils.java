/*
 * Opens a full-screen black dialog holding an ImageView, hands the URL to the image loader in the
 * common.image package, and returns the shown dialog so callers can dismiss it themselves.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 查看大图：全屏对话框显示图片，点击关闭
 */
public class ImageUtils {

    public static Dialog showBigImageView(Activity activity, String url) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // Tapping anywhere on the image closes the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow can return null; the black background then comes only from the ImageView.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        // The loader class has the same simple name as this class, so the fully qualified name is
        // required.
        com.belvaro.common.image.ImageUtils.showImage(imageView, url);
        dialog.show();
        return dialog;
    }
}
