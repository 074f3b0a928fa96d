package com.belvaro.common.image;

import android.content.Context;

/**
 * 图片下载和缓存。与朋友圈模块的 ImageDownLoader 是同一个实现(内存 LruCache + 磁盘缓存，10 个下载线程)。
 */
public class ImageDownLoader extends com.belvaro.fkhfriendcircles.utils.ImageDownLoader {

    public ImageDownLoader(Context context) {
        super(context);
    }
}
