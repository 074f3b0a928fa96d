/*
 * Sends Retrofit calls as RxJava Observables, and each sendRequest overload ends in the same two
 * steps. First, prepare supplies an observer if none is given, pushes the current common headers
 * to BaseHttpClient and attaches the INetObserver. Then subscribe may show a loading dialog and
 * relays every Rx event to that BaseHttpObserver.
 */
package com.belvaro.common.network;

import android.app.Dialog;

import com.belvaro.common.interfaces.INetObserver;
import com.obnotia.network.BaseHttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * 发送 Retrofit 请求：请求在 io 线程执行，结果回到主线程交给 BaseHttpObserver。
 * netObserver 不为空且需要时显示加载框，请求结束（成功或失败）后由 BaseHttpObserver 关闭。
 */
public class HttpClient {

    static {
        // Gson 的日期设置在 RetrofitHelper 中
        RetrofitHelper.getGsonInstance();
    }

    public static Retrofit getRetrofitInstanse() {
        return BaseHttpClient.getHttpclient().getRetrofitInstanse();
    }

    /**
     * Loading this class has already loaded RetrofitHelper, whose static block passes its Gson to
     * BaseHttpClient.
     */
    public static <S> S createService(Class<S> serviceClass) {
        return getRetrofitInstanse().create(serviceClass);
    }

    public static <S, T> void sendRequest(INetObserver netObserver, HttpServicesHolder<S, T> holder, BaseHttpObserver<T> observer) {
        // Defaults: the dialog is shown and can be cancelled.
        sendRequest(netObserver, holder, observer, true, true);
    }

    public static <S, T> void sendRequest(INetObserver netObserver, HttpServicesHolder<S, T> holder, BaseHttpObserver<T> observer,
                                          boolean showLoading) {
        sendRequest(netObserver, holder, observer, showLoading, true);
    }

    /**
     * isRefresh 记在 observer 上（下拉刷新为 true，加载下一页为 false）。
     */
    public static <S, T> void sendRequest(INetObserver netObserver, boolean isRefresh, HttpServicesHolder<S, T> holder,
                                          BaseHttpObserver<T> observer) {
        // With a null observer the flag is lost, because prepare then makes a new observer.
        if (observer != null) {
            observer.setRefresh(isRefresh);
        }
        sendRequest(netObserver, holder, observer);
    }

    /**
     * @param showLoading 是否显示加载框
     * @param cancelable  加载框能否被取消
     */
    public static <S, T> void sendRequest(INetObserver netObserver, HttpServicesHolder<S, T> holder, BaseHttpObserver<T> observer,
                                          boolean showLoading, boolean cancelable) {
        BaseHttpObserver<T> target = prepare(netObserver, observer);
        Observable<T> observable;
        try {
            // Anything thrown while building the Observable, including NullPointerException from a
            // null holder, goes to onError. In that case no dialog is shown and nothing is
            // subscribed.
            observable = holder.getHttpObservable();
        } catch (Throwable e) {
            target.onError(e);
            return;
        }
        subscribe(observable, target, showLoading, cancelable);
    }

    public static <T> void sendRequest(Observable<T> observable, BaseHttpObserver<T> observer) {
        sendRequest(null, observable, observer);
    }

    /**
     * 发送已经生成的请求；netObserver 不为空时显示加载框。
     */
    public static <T> void sendRequest(INetObserver netObserver, Observable<T> observable, BaseHttpObserver<T> observer) {
        // The dialog shows exactly when a netObserver is given, and is always cancelable.
        subscribe(observable, prepare(netObserver, observer), netObserver != null, true);
    }

    private static <T> BaseHttpObserver<T> prepare(INetObserver netObserver, BaseHttpObserver<T> observer) {
        // A null observer is allowed: the request still runs with an anonymous one.
        if (observer == null) {
            // 调用方不关心结果
            observer = new BaseHttpObserver<T>() {
            }.setAutoErrorToast(false);
        }
        // Runs before every request, so the headers carry the application's values at send time.
        HttpHeadersInitor.applyCommonHeaders();
        // An observer that already has a netObserver keeps it, and the argument is ignored.
        if (observer.netObserver == null) {
            observer.setNetObserver(netObserver);
        }
        return observer;
    }

    private static <T> void subscribe(Observable<T> observable, final BaseHttpObserver<T> observer, boolean showLoading,
                                      boolean cancelable) {
        // The dialog is shown on the calling thread before subscribing; it may be null, and then
        // cancelable has no effect.
        if (showLoading) {
            Dialog dialog = observer.showLoadingDialog();
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is stored on the observer before its own onSubscribe
                        // runs.
                        observer.setSubscription(d);
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
