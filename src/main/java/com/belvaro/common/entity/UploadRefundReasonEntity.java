/*
 * Keeps two independent maps keyed by an integer photo type, one for server addresses and one for
 * local paths; each setter overwrites any earlier value for that type.
 */
package com.belvaro.common.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 按照片类型（如 1 正面、11 反面）存放证件照片的服务端地址与本地路径。
 */
public class UploadRefundReasonEntity implements Serializable {

    public HashMap<Integer, String> photoUrls = new HashMap<Integer, String>();
    public HashMap<Integer, String> photoLocalUrls = new HashMap<Integer, String>();

    /**
     * Returns null for a type that was never set, because HashMap.get finds no key.
     */
    public String getPhotoUrl(int photoType) {
        return photoUrls.get(photoType);
    }

    public void setPhotoUrl(int photoType, String url) {
        photoUrls.put(photoType, url);
    }

    public String getPhotoLocalUrl(int photoType) {
        return photoLocalUrls.get(photoType);
    }

    public void setPhotoLocalUrl(int photoType, String url) {
        photoLocalUrls.put(photoType, url);
    }
}
