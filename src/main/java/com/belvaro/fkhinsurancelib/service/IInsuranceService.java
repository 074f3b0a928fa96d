/*
 * Callback contract through which the host supplies the current user's identity and is told when
 * insurance data has loaded.
 */
package com.belvaro.fkhinsurancelib.service;

public interface IInsuranceService {
    void onMainTypeGetedEvent(int insuranceType);

    void onOrderListGetedEvent(long userId);

    public long getUserId();

    public String getUserName();

    public int getUserType();
}
