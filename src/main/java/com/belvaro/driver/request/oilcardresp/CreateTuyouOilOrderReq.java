/*
 * Public-field holder for an oil order; it has no SerializedName annotations, so Gson would use
 * the Java field names as JSON keys.
 */
package com.belvaro.driver.request.oilcardresp;

import java.math.BigDecimal;

public class CreateTuyouOilOrderReq {
    public String stationCode;
    public String oilCategory;
    public BigDecimal originalBalance;
    public BigDecimal discount;
    public BigDecimal amount;
    public int oilGunNo;
    public Double price;
    public Double oilCapacity;
    public String creditPriority;
}
