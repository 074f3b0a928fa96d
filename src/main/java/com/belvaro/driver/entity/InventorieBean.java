/*
 * A Serializable Gson model of one inventory item: frame number, color, brand, type, price, id,
 * and two parallel groups of image data, each an image count plus a name map. The getters and
 * setters only pass field values through. The one exception is getImageNames, which creates an
 * empty map on first access so callers can add entries without a null check. getReceiveImageNames
 * has no such guard.
 */
package com.belvaro.driver.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class InventorieBean implements Serializable {
    @SerializedName("carFrameNum")
    public String carFrameNum;
    @SerializedName("color")
    public String color;
    @SerializedName("brand")
    public String brand;
    @SerializedName("price")
    public double price;
    @SerializedName("carType")
    public String carType;
    /**
     * These counts are separate ints set from JSON or setters; nothing here keeps them equal to
     * the sizes of the matching name maps.
     */
    @SerializedName("imageCount")
    public int imageCount;
    @SerializedName("receiveImageCount")
    public int receiveImageCount;
    /**
     * Values are typed as Object, so each reader must cast entries to whatever type the JSON
     * actually produced.
     */
    @SerializedName("imageNames")
    public HashMap<String, Object> imageNames;
    @SerializedName("receiveImageNames")
    public HashMap<String,Object> receiveImageNames;
    @SerializedName("id")
    public long productId;

    public String getBrand() {
        return brand;
    }
    public String getCarFrameNum() {
        return carFrameNum;
    }

    public String getCarType() {
        return carType;
    }

    public String getColor() {
        return color;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * The new map is stored in the field, so later calls and any later Gson serialization see the
     * entries callers added.
     */
    public HashMap<String, Object> getImageNames() {
        if(imageNames == null){
            imageNames = new HashMap<>();
        }
        return imageNames;
    }

    public double getPrice() {
        return price;
    }

    public long getProductId() {
        return productId;
    }
    public int getReceiveImageCount() {
        return receiveImageCount;
    }

    /**
     * Returns null when the JSON had no receiveImageNames and no setter was called, unlike
     * getImageNames.
     */
    public HashMap<String, Object> getReceiveImageNames() {
        return receiveImageNames;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarFrameNum(String carFrameNum) {
        this.carFrameNum = carFrameNum;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

 public void setImageNames(HashMap<String, Object> imageNames) {
        this.imageNames = imageNames;
    }
    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
    public void setReceiveImageCount(int receiveImageCount) {
        this.receiveImageCount = receiveImageCount;
    }

    public void setReceiveImageNames(HashMap<String, Object> receiveImageNames) {
        this.receiveImageNames = receiveImageNames;
    }
}
