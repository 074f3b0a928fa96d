/*
 * Serializable holder for one carousel entry: the image to show, the address to open and a
 * redirect switch. The fields are public and also exposed through plain getters and setters.
 */
package com.belvaro.common.views.ads;

import java.io.Serializable;

/**
 * 轮播广告的一项：图片地址、点击打开的地址、是否允许跳转。
 */
public class AdBean implements Serializable {

    public String imagePath;
    public String contentPath;
    public boolean allowRedirect;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public boolean isAllowRedirect() {
        return allowRedirect;
    }

    public void setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
    }
}
