/*
 * Plain holder that carries one image upload's context: an image path and an HTTP URL string,
 * waybill, waybill-car, image and product ids, a fromType code, a PlanConfigBean and an
 * UploadRefundReasonEntity. It has no JSON annotations and no constructor. Every long and int
 * therefore starts at 0 and every reference at null, until a setter or a direct field write fills
 * it.
 */
package com.belvaro.driver.entity;

import com.belvaro.driver.bean.PlanConfigBean;

public class UploadImageParmter {

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
    /**
     * Both strings are stored as given. Nothing links the path to the URL or confirms that either
     * one exists.
     */
    public String imagePath;
    public String httpUrl;

    public long getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(long waybillId) {
        this.waybillId = waybillId;
    }

    public long getWaybillCarId() {
        return waybillCarId;
    }

    public void setWaybillCarId(long waybillCarId) {
        this.waybillCarId = waybillCarId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }
    public long waybillId;
    public long waybillCarId;
    public long imageId;

    public PlanConfigBean getPlanConfigBean() {
        return planConfigBean;
    }

    public void setPlanConfigBean(PlanConfigBean planConfigBean) {
        this.planConfigBean = planConfigBean;
    }

    public PlanConfigBean planConfigBean;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * An int code that this class gives no meaning. 0 is both the default and a possible real
     * value, so callers cannot tell "unset" from 0.
     */
    public int fromType;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public UploadRefundReasonEntity getRefundReasonEntity() {
        return refundReasonEntity;
    }

    public void setRefundReasonEntity(UploadRefundReasonEntity refundReasonEntity) {
        this.refundReasonEntity = refundReasonEntity;
    }

    public long productId;
    public UploadRefundReasonEntity refundReasonEntity;
}
