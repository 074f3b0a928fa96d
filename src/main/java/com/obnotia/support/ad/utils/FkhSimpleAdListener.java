package com.obnotia.support.ad.utils;

/**
 * FkhAdListener with empty callbacks; override the ones needed.
 */
public class FkhSimpleAdListener<T> implements FkhAdListener<T> {

    @Override
    public void loadSuccess() {
    }

    @Override
    public void loadFail(String msg) {
    }

    @Override
    public void showSuccess(T ad) {
    }

    @Override
    public void onClose() {
    }
}
