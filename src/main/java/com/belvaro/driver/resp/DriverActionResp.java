/*
 * Flags telling the driver which fields to fill: a third-party number at loading and at arrival, a
 * net-weight-only mode, driverFill and a units code. Unlike most responses here, it does not
 * extend BaseResp, so it carries only these fields.
 */
package com.belvaro.driver.resp;

import com.google.gson.annotations.SerializedName;

public class DriverActionResp {
    /**
     * The key isPerfectThirdNo maps to the field perfectThirdNo, whose getter is
     * isPerfectThirdNo(); the explicit false matches Java's default for a boolean.
     */
    @SerializedName("isPerfectThirdNo")
    public boolean perfectThirdNo = false;//运单单据是否需要填写（装货）

    @SerializedName("isPerfectReceiveThirdNo")
    public boolean perfectReceiveThirdNo;//运单单据是否需要填写（到货）

    @SerializedName("netWeightOnly")
    public int netWeightOnly ;//装货是否只需填写净重

    @SerializedName("driverFill")
    public int driverFill ;

    /**
     * Values outside the four listed codes are stored as given; nothing here rejects them.
     */
    @SerializedName("units")
    public int units ;/**0:都填写   1：都不填写  2：填写毛重、皮重  3：填写净重*/

    public int getDriverFill() {
        return driverFill;
    }

    public int getNetWeightOnly() {
        return netWeightOnly;
    }

    public int getUnits() {
        return units;
    }

    public boolean isPerfectReceiveThirdNo() {
        return perfectReceiveThirdNo;
    }

    public boolean isPerfectThirdNo() {
        return perfectThirdNo;
    }

    public void setDriverFill(int driverFill) {
        this.driverFill = driverFill;
    }

    public void setNetWeightOnly(int netWeightOnly) {
        this.netWeightOnly = netWeightOnly;
    }

    public void setPerfectReceiveThirdNo(boolean perfectReceiveThirdNo) {
        this.perfectReceiveThirdNo = perfectReceiveThirdNo;
    }

    public void setPerfectThirdNo(boolean perfectThirdNo) {
        this.perfectThirdNo = perfectThirdNo;
    }

    public void setUnits(int units) {
        this.units = units;
    }
}
