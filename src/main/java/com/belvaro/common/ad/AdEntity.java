/*
 * Holds one ad as read from JSON, including the saved local image path, and offers two helpers.
 * getBitmap decodes the downloaded image on first use and keeps it in memory. isValidAt checks a
 * time against the start and end times. AdUtils fills localPath after a download and filters
 * stored ads with isValidAt.
 */
package com.belvaro.common.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条广告：imageUrl 为图片地址，linkUrl 为点击后打开的地址（allowRedirect 为 true 时可点击），
 * 在 startTime 到 endTime（毫秒）之间有效。图片下载后保存在 localPath。
 */
public class AdEntity implements Serializable {

    @SerializedName("adid")
    public String adid;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("linkUrl")
    public String linkUrl;

    @SerializedName("allowRedirect")
    public boolean allowRedirect;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("localPath")
    public String localPath;

    /**
     * Marked transient, so Java serialization and Gson, which skips transient fields by default,
     * leave it out; it is rebuilt from localPath.
     */
    public transient Bitmap bitmap;

    public String getAdid() {
        return adid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isAllowRedirect() {
        return allowRedirect;
    }

    /**
     * 已下载的图片，没有下载时为 null。
     */
    public Bitmap getBitmap() {
        if (bitmap == null && localPath != null) {
            // Decoded once and then reused; if decodeFile returns null, the next call tries again.
            bitmap = BitmapFactory.decodeFile(localPath);
        }
        return bitmap;
    }

    /**
     * time 为 0 或没有设置起止时间时只看另一端。
     */
    public boolean isValidAt(long time) {
        // For example, startTime 500 with endTime 0 accepts any time from 500 on, while startTime
        // 500 with endTime 800 rejects 900.
        return (startTime <= 0 || startTime <= time) && (endTime <= 0 || time <= endTime);
    }
}
