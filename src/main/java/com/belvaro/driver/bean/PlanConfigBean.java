/*
 * Gson-mapped configuration item from the server, extending BaseResp, with plain getters and
 * setters and a local upload-state flag. Fields with @SerializedName bind to those JSON keys. The
 * others bind by their own field names under Gson's default naming.
 */
package com.belvaro.driver.bean;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

/**
 * 配置表的实体类
 *
 * @attention 字段和服务端数据保持一致，
 */
public class PlanConfigBean extends BaseResp {

    @SerializedName("id")
    public int id;

    //图片ID
    public long imageId;

    @SerializedName("name")
    public String name;

    //产品Id
    public Long productId;

    @SerializedName("type")
    public String type;

    public String bigImage;

    @SerializedName("selected")
    public int selected;

    public String image;

    //上传的状态
    public int mIsUploadState;

    /**
     * These two values pair with mIsUploadState. Its default of 0 matches neither, so a fresh item
     * is marked neither failed nor uploaded.
     */
    public static final int UPLOAD_ERROR = -1;
    public static final int UPLOAD_OK = 1;

    public String getBigImage() {
        return bigImage;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public long getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    /**
     * productId is a boxed Long and stays null when the JSON omits it, unlike imageId, which stays
     * 0.
     */
    public Long getProductId() {
        return productId;
    }

    public int getSelected() {
        return selected;
    }

    public String getType() {
        return type;
    }

    public int getmIsUploadState() {
        return mIsUploadState;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setmIsUploadState(int mIsUploadState) {
        this.mIsUploadState = mIsUploadState;
    }
}
