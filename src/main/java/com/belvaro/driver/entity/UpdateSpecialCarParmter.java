/*
 * Car-registration request data from RegisterCarBaseEntity plus a vehicleId. Gson writes the
 * inherited fields together with this one, and by default leaves out a null vehicleId.
 */
package com.belvaro.driver.entity;

import com.belvaro.authenticator.entity.license.RegisterCarBaseEntity;
import com.google.gson.annotations.SerializedName;

public class UpdateSpecialCarParmter extends RegisterCarBaseEntity {

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }
    @SerializedName("vehicleId")
    public Long vehicleId;
}
