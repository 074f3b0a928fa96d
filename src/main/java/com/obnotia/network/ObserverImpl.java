package com.obnotia.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty callbacks: subclasses override only what they need. onComplete() forwards
 * to onCompleted(), the name older callers override.
 */
public class ObserverImpl<T> implements Observer<T> {

    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }

    /**
     * Stops the delivery of further results, if a subscription is running.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
