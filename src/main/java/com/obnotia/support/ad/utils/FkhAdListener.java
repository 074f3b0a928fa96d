package com.obnotia.support.ad.utils;

/**
 * Callbacks of one ad load; T is the ad object that the SDK hands over when the ad shows.
 */
public interface FkhAdListener<T> {

    void loadSuccess();

    void loadFail(String msg);

    void showSuccess(T ad);

    void onClose();
}
