/*
 * Plain holder for a certificate upload: driver id, waybill-car id, a type code and an images
 * string. The fields have no @SerializedName, so a Gson mapping would use the Java names as keys,
 * including the capital B in wayBillCarId.
 */
package com.belvaro.driver.entity;

public class UploadCertificateParmter {

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getWayBillCarId() {
        return wayBillCarId;
    }

    public void setWayBillCarId(long wayBillCarId) {
        this.wayBillCarId = wayBillCarId;
    }

    public long driverId;
    public String images;
    public int type;
    public long wayBillCarId;
}
