/*
 * Shows an image full screen for a tapped view. The mapper first offers a local bitmap from this
 * helper's position-keyed bitmaps; if it returns one, a black full-screen dialog built here shows
 * it. Otherwise the mapper rewrites the URL and ImageUtils opens it. The bitmaps array is public
 * and filled by callers; this class only hands it to the mapper. In both paths, tapping the image
 * closes the dialog.
 */
package com.belvaro.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 预览单据图片：有本地图片时直接显示，否则显示 mapper 换算出的网络图片
 */
public class ImagePreviewHelper {

    /**
     * 某个位置的本地图片
     */
    public static class BitmapHolder {
        /**
         * List position the bitmap belongs to.
         */
        public int position;
        public Bitmap bitmap;

        public BitmapHolder(int position, Bitmap bitmap) {
            this.position = position;
            this.bitmap = bitmap;
        }
    }

    public interface BitmapMapper {
        // 由列表中的地址得到要显示的图片地址
        String replaceBitmapUrl(int position, String url);

        // 没有控件 id 时取本地图片，没有时返回 null
        Bitmap getBitmapToImageViewWithoutId(View titleFrame, SparseArray<BitmapHolder> bitmapSparseArray);
    }

    public final Activity activity;
    /**
     * Passed to the mapper on every showImage call; this class never adds to it.
     */
    public final SparseArray<BitmapHolder> bitmaps = new SparseArray<BitmapHolder>();

    public ImagePreviewHelper(Activity activity) {
        this.activity = activity;
    }

    public void showImage(View titleView, String url, BitmapMapper mapper) {
        // A local bitmap takes priority over the URL.
        Bitmap local = mapper.getBitmapToImageViewWithoutId(titleView, bitmaps);
        if (local != null) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(local);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.show();
            // Returning here keeps the network path from opening a second dialog.
            return;
        }
        // Position 0 is always passed, whatever view was tapped; a null or empty result means
        // nothing is shown.
        String target = mapper.replaceBitmapUrl(0, url);
        if (target != null && target.length() > 0) {
            ImageUtils.showBigImageView(activity, target);
        }
    }
}
