/*
 * A horizontal row of equal-width ImageViews whose content and click behaviour come from a
 * PictureViewGroupListener. Each listener call receives the group, its view id as groupIndex, and
 * the slot index. loadPictureByProvider asks for a thumbnail url and a default resource for each
 * slot, then shows the default image, a decoded local file, or a network image. A click first goes
 * to interceptClickEvent, then to provideOriginalUrl, and a usable url opens
 * ShowBigImagePopWindow. In both paths the CONSUMER_HANDLED marker is treated like a missing url.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.INetObserver;

import java.io.File;

/**
 * 一排图片（默认 DEFAULT_CHILD_COUNT 张，序号从 0 开始）。图片地址、默认图、点击处理
 * 由 PictureViewGroupListener 提供；groupIndex 为本控件的 id。
 */
public class PictureViewGroup extends LinearLayout {

    public static final int DEFAULT_CHILD_COUNT = 4;
    /** provideOriginalUrl 返回此值表示已自行处理点击，不再显示大图 */
    public static final String CONSUMER_HANDLED = "is_consumer_handle";

    /** 图片来源和点击处理，方法都有默认实现 */
    public static class PictureViewGroupListener {

        /** 返回 true 表示点击已处理 */
        public boolean interceptClickEvent(PictureViewGroup group, int groupIndex, int index, ImageView imageView) {
            return false;
        }

        /** 点击时显示的大图地址 */
        public String provideOriginalUrl(PictureViewGroup group, int groupIndex, int index) {
            return null;
        }

        /** 缩略图地址，默认同原图 */
        public String provideThumbnailUrl(PictureViewGroup group, int groupIndex, int index) {
            return provideOriginalUrl(group, groupIndex, index);
        }

        /**
         * 0 means no default image: an empty url then clears the slot, and a failed local decode
         * leaves the previous image.
         */
        public int provideDefaultResId(PictureViewGroup group, int groupIndex, int index) {
            return 0;
        }

        /** 没有图片地址时该位置的可见性 */
        public int mapEmptyUrlImageVisibility(PictureViewGroup group, int groupIndex, int index) {
            // Returning GONE collapses empty slots; because every slot has weight 1, the remaining
            // slots then share the freed width.
            return View.VISIBLE;
        }

        /**
         * Returning null makes the slot fall back to the default resource.
         */
        public Bitmap decodeLocalPicture(PictureViewGroup group, int groupIndex, int index, String path) {
            return ImageUtils.decodeFile(path);
        }
    }

    /**
     * Never null: the setter replaces null with this base class, whose methods return false, null,
     * 0 or VISIBLE.
     */
    private PictureViewGroupListener listener = new PictureViewGroupListener();
    private INetObserver netObserver;

    public PictureViewGroup(Context context) {
        super(context);
        setChildCount(DEFAULT_CHILD_COUNT);
    }

    public PictureViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildCount(DEFAULT_CHILD_COUNT);
    }

    /** 重建 count 个图片位置 */
    public void setChildCount(int count) {
        // Drops the existing slots and any images they showed, so loadPictureByProvider has to run
        // again afterwards.
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(true);
            // Zero width with weight 1 splits the row evenly: with 4 slots, each gets a quarter of
            // the width minus its 4dp margins.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, margin, margin, margin);
            addView(image, lp);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPictureClick(index, (ImageView) v);
                }
            });
        }
    }

    public void setPictureViewGroupListener(PictureViewGroupListener listener) {
        this.listener = listener == null ? new PictureViewGroupListener() : listener;
    }

    public void setNetObserver(INetObserver netObserver) {
        this.netObserver = netObserver;
    }

    private void onPictureClick(int index, ImageView imageView) {
        // getId() serves as groupIndex, so a group without an id passes View.NO_ID.
        if (listener.interceptClickEvent(this, getId(), index, imageView)) {
            return;
        }
        String url = listener.provideOriginalUrl(this, getId(), index);
        // An empty url or the marker opens no popup, which lets a listener handle the click itself
        // by returning CONSUMER_HANDLED.
        if (!TextUtils.isEmpty(url) && !CONSUMER_HANDLED.equals(url)) {
            new ShowBigImagePopWindow(getContext()).showImage(url, this);
        }
    }

    private ImageView imageAt(int index) {
        // An out-of-range index returns null, and every caller then does nothing.
        return index >= 0 && index < getChildCount() ? (ImageView) getChildAt(index) : null;
    }

    /** 按 listener 加载所有位置 */
    public void loadPictureByProvider() {
        for (int i = 0; i < getChildCount(); i++) {
            loadPictureByProvider(i);
        }
    }

    /** 按 listener 加载第 index 个位置 */
    public void loadPictureByProvider(int index) {
        ImageView image = imageAt(index);
        if (image == null) {
            return;
        }
        String url = listener.provideThumbnailUrl(this, getId(), index);
        int defaultRes = listener.provideDefaultResId(this, getId(), index);
        if (TextUtils.isEmpty(url) || CONSUMER_HANDLED.equals(url)) {
            image.setVisibility(listener.mapEmptyUrlImageVisibility(this, getId(), index));
            if (defaultRes != 0) {
                image.setImageResource(defaultRes);
            } else {
                image.setImageDrawable(null);
            }
            return;
        }
        // A url shows the slot again even if an earlier empty url hid it.
        image.setVisibility(VISIBLE);
        // A url that names an existing file is decoded locally; any other url is handed to
        // ImageUtils as a network address.
        if (new File(url).exists()) {
            Bitmap bitmap = listener.decodeLocalPicture(this, getId(), index, url);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else if (defaultRes != 0) {
                image.setImageResource(defaultRes);
            }
        } else {
            ImageUtils.showHasDefaultImage(image, url, defaultRes);
        }
    }

    public void displayBitmapAtIndex(int index, Bitmap bitmap) {
        ImageView image = imageAt(index);
        if (image != null) {
            image.setVisibility(VISIBLE);
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Only the drawable changes; the slot's visibility stays as it was.
     */
    public void clearnBitmapAtIndex(int index, int resId) {
        ImageView image = imageAt(index);
        if (image != null) {
            image.setImageResource(resId);
        }
    }
}
