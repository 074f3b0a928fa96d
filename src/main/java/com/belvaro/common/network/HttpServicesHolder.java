/*
 * Supplies a Retrofit service for the interface named by the first type argument and turns it into
 * the request observable. The constructor walks up the class hierarchy to the first parameterized
 * superclass whose first argument is a Class, and keeps that Class in mClazz. getHttpObservable()
 * creates that service on the shared Retrofit instance and passes it to the subclass's
 * getHttpObservable(T1).
 */
package com.belvaro.common.network;

import com.obnotia.network.BaseHttpClient;

import io.reactivex.Observable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

public abstract class HttpServicesHolder<T1, T2> {

    public Class<T1> mClazz;

    public HttpServicesHolder() {
        initT1Class();
    }

    private void initT1Class() {
        Class<?> clazz = getClass(); // 得到带“泛型”这个类，如实例化的时候 SubclassHa<String> 则得到 SubclassHa<String>这个类
        while (clazz != Object.class) {
            Type type = clazz.getGenericSuperclass(); // 得到带“泛型”这个类类型的父类，如实例化的时候 SubclassHa<String> 则得到 SuperclassHa<String>这个类
            if (type instanceof ParameterizedType) {
                Type[] typeArgs = ((ParameterizedType) type).getActualTypeArguments(); // 得到“泛型”，
                if (typeArgs != null && typeArgs.length >= 1 && typeArgs[0] instanceof Class) {
                    // For CallReceiver's anonymous holder this is VerifyUserMobileNoServices; if
                    // no level has a Class here, mClazz stays null.
                    mClazz = (Class<T1>) typeArgs[0];
                    break;
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    public Retrofit createRetrofit() {
        return BaseHttpClient.getHttpclient().getRetrofitInstanse();
    }

    public Observable<T2> getHttpObservable() {
        Retrofit retrofit = createRetrofit();
        T1 t1 = retrofit.create(mClazz);
        return getHttpObservable(t1);
    }

    public abstract Observable<T2> getHttpObservable(T1 t1S);

}
