/*
 * Caches one OkHttp client and a Retrofit instance on top of it, with Gson conversion and RxJava2
 * call adaptation. getHttpclient rebuilds both when the normalized base URL differs from the
 * cached one or setGson has cleared the cache. Common headers live in one static map that each
 * client's interceptor reads on every request.
 */
package com.obnotia.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client and one Retrofit instance for the platform API. The base URL is read from the
 * system property {@code fkh.api.base} (default {@link #DEFAULT_BASE_URL}); when the property
 * changes, the next {@link #getHttpclient()} builds a new client for the new address.
 */
public class BaseHttpClient {

    public static final String BASE_URL_PROPERTY = "fkh.api.base";
    public static final String DEFAULT_BASE_URL = "https://api.freight-app.example";

    private static BaseHttpClient httpclient;
    /**
     * Read only when a client is built; setGson clears the cached client so the next build picks
     * up the new instance.
     */
    private static Gson gson = new Gson();
    /* 每个请求都带上的公共请求头 */
    private static final Map<String, String> commonHeaders = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /**
     * Kept so getHttpclient can tell whether the cached client still matches the configured
     * address.
     */
    private final String baseUrl;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    private BaseHttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // Iterating a synchronized map requires holding its lock, or a concurrent
                        // setCommonHeader could cause a ConcurrentModificationException.
                        synchronized (commonHeaders) {
                            for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
                                // A header already set on the call wins, so per-request values
                                // override the common ones.
                                if (entry.getValue() != null && chain.request().header(entry.getKey()) == null) {
                                    builder.header(entry.getKey(), entry.getValue());
                                }
                            }
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The configured base URL, always ending with "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        // Retrofit rejects a base URL whose path does not end in "/"; a property " x/api " is
        // trimmed and returned as "x/api/".
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized BaseHttpClient getHttpclient() {
        String url = getBaseUrl();
        // Compares the normalized URL, so adding spaces around the property or a trailing "/" to
        // it does not cause a rebuild.
        if (httpclient == null || !httpclient.baseUrl.equals(url)) {
            httpclient = new BaseHttpClient(url);
        }
        return httpclient;
    }

    /**
     * Sets the Gson used by the converter of clients built from now on.
     */
    public static synchronized void setGson(Gson newGson) {
        gson = newGson;
        httpclient = null;
    }

    /**
     * A null value removes the header.
     */
    public static void setCommonHeader(String name, String value) {
        // Because the map is static, a change reaches clients already built, starting with their
        // next request.
        if (value == null) {
            commonHeaders.remove(name);
        } else {
            commonHeaders.put(name, value);
        }
    }

    public Retrofit getRetrofitInstanse() {
        return retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
