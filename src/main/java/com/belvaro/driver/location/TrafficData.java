/*
 * Holds the shipping note, report config and remark that sendTrafficData saves as JSON.
 */
package com.belvaro.driver.location;

import com.belvaro.driver.entity.ProvenceCodeEntity;
import com.hdgq.locationlib.entity.ShippingNoteInfo;

public class TrafficData {

    public ShippingNoteInfo shippingNoteInfo;

    public ProvenceCodeEntity reportConfig;

    public String remark;
}
