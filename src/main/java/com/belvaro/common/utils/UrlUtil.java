/*
 * Builds relative upload paths and turns relative image paths into full URLs against a base
 * address.
 */
package com.belvaro.common.utils;

/**
 * 接口和图片地址
 */
public class UrlUtil {

    /**
     * 上传单据、证件照片的接口，type 为照片类型
     */
    public static String getBillsUploadUrl(int type) {
        return "/files/upload/" + type;
    }

    /**
     * 上传头像的接口
     */
    public static String getAvatarUploadUtl(long userId, int type) {
        return "/files/avatar/" + userId + "/" + type;
    }

    /**
     * 单据图片的完整地址：已是 http(s) 地址的原样返回，相对地址拼在接口地址(fkh.api.base)之后
     */
    public static String findWaybillUrlBy(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // The base comes from the fkh.api.base system property, with a built-in default when it is
        // unset.
        String base = System.getProperty("fkh.api.base", "https://api.freight-app.example");
        // Leaves exactly one slash between base and path: base "h/" with "/a.png" gives "h/a.png",
        // and base "h" with "a.png" gives "h/a.png".
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }
}
