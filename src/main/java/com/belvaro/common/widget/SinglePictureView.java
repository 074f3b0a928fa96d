/*
 * An ImageView that gets its picture from whatever object setGroupHandler receives. That object is
 * checked separately against three interfaces and identified to them by groupIndex.
 * loadPictureByProvider shows the thumbnail url. A click goes to the interceptor first, and if the
 * interceptor does not consume it, displayLargePicture opens the original url in
 * ShowBigImagePopWindow. Without a PictureUrlProvider, neither loading nor the large view does
 * anything.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belvaro.common.image.ImageUtils;

import java.io.File;

/**
 * 单张图片：图片地址由 PictureUrlProvider 按组号给出，本地文件由 LocalBitmapDecoder 解码，
 * 点击先交给 PictureClickInterceptor，未被处理时显示大图。
 */
public class SinglePictureView extends ImageView {

    public interface PictureUrlProvider {
        String provideOriginalUrl(int index);

        String provideThumbnailUrl(int index);

        int provideDefaultResId(int index);
    }

    public interface PictureClickInterceptor {
        /** 返回 true 表示点击已处理 */
        boolean interceptClickEvent(ImageView imageView, int index);
    }

    public interface LocalBitmapDecoder {
        Bitmap decodeLocalPicture(String path, int index);
    }

    /**
     * Passed back in every handler call; 0 until setGroupHandler is called.
     */
    private int groupIndex;
    private PictureUrlProvider urlProvider;
    private PictureClickInterceptor clickInterceptor;
    private LocalBitmapDecoder bitmapDecoder;

    public SinglePictureView(Context context) {
        super(context);
        init();
    }

    public SinglePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterceptor != null && clickInterceptor.interceptClickEvent(SinglePictureView.this, groupIndex)) {
                    return;
                }
                displayLargePicture();
            }
        });
    }

    /** 设置组号和处理者，处理者实现上面哪些接口就承担哪些职责 */
    public void setGroupHandler(int index, Object handler) {
        this.groupIndex = index;
        // Each role is reassigned on every call, so a handler that lacks an interface clears the
        // role a previous handler filled, and null clears all three.
        urlProvider = handler instanceof PictureUrlProvider ? (PictureUrlProvider) handler : null;
        clickInterceptor = handler instanceof PictureClickInterceptor ? (PictureClickInterceptor) handler : null;
        bitmapDecoder = handler instanceof LocalBitmapDecoder ? (LocalBitmapDecoder) handler : null;
    }

    /** 按缩略图地址显示：本地文件解码显示，网络地址下载显示，没有地址显示默认图 */
    public void loadPictureByProvider() {
        if (urlProvider == null) {
            return;
        }
        String url = urlProvider.provideThumbnailUrl(groupIndex);
        int defaultRes = urlProvider.provideDefaultResId(groupIndex);
        if (TextUtils.isEmpty(url)) {
            setImageResource(defaultRes);
        } else if (new File(url).exists()) {
            // Local files are decoded only through a LocalBitmapDecoder; without one, an existing
            // file still shows the default resource.
            Bitmap bitmap = bitmapDecoder != null ? bitmapDecoder.decodeLocalPicture(url, groupIndex) : null;
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else {
                setImageResource(defaultRes);
            }
        } else {
            // Neither empty nor a local file, so the url is loaded from the network with the
            // default resource as fallback.
            ImageUtils.showHasDefaultImage(this, url, defaultRes);
        }
    }

    /** 全屏显示原图 */
    public void displayLargePicture() {
        if (urlProvider == null) {
            return;
        }
        String url = urlProvider.provideOriginalUrl(groupIndex);
        // An empty original url makes the click do nothing visible.
        if (!TextUtils.isEmpty(url)) {
            new ShowBigImagePopWindow(getContext()).showImage(url, this);
        }
    }
}
