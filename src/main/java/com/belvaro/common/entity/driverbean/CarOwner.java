/*
 * Gson model with one field, the owner's name, exposed through a getter and null if the key is
 * absent.
 */
package com.belvaro.common.entity.driverbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 车主信息。
 */
public class CarOwner implements Serializable {

    @SerializedName("ownerName")
    public String ownerName;

    public String getOwnerName() {
        return ownerName;
    }
}
