/*
 * Gson-mapped invoice upload that holds an invoice string and an optional Location.
 */
package com.belvaro.driver.entity;

import com.belvaro.common.entity.mapentity.Location;
import com.google.gson.annotations.SerializedName;

public class UploadInvoiceEntity {
    @SerializedName("location")
    public Location location;
    @SerializedName("invoice")
    public String invoice;

    /**
     * Sets only invoice. location stays null until setLocation is called, and by default Gson
     * leaves a null location out of the JSON.
     */
    public UploadInvoiceEntity(String invoice) {
        this.invoice = invoice;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }
}
