/*
 * Owns one Gson, hands it to BaseHttpClient when the class loads, and forwards requests to
 * HttpClient. DateAdapter writes dates as epoch milliseconds. It reads numbers, digit strings or
 * three text patterns. The raw-typed sendRequest overloads fill in a holder's missing service
 * class by reflection before delegating.
 */
package com.belvaro.common.network;

import com.belvaro.common.interfaces.INetObserver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obnotia.network.BaseHttpClient;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Gson 与 Retrofit 的公共入口。日期按毫秒数读写，也接受 "yyyy-MM-dd HH:mm:ss" 与 "yyyy-MM-dd" 形式的字符串。
 */
public class RetrofitHelper {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter())
            .create();

    static {
        // Runs on first use of the class; HttpClient's static block calls getGsonInstance so that
        // this happens before any request.
        BaseHttpClient.setGson(gson);
    }

    public static Gson getGsonInstance() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static RequestBody getJsonBody(String json) {
        // A null json becomes an empty body rather than an error.
        return RequestBody.create(JSON_TYPE, json == null ? "" : json);
    }

    public static <S> S createService(Class<S> serviceClass) {
        return HttpClient.createService(serviceClass);
    }

    /**
     * Same as {@link HttpClient#sendRequest(INetObserver, HttpServicesHolder, BaseHttpObserver)}.
     * For a holder written without type arguments the service interface is taken from the
     * holder's own method that takes one interface parameter.
     */
    public static void sendRequest(INetObserver netObserver, HttpServicesHolder holder, BaseHttpObserver observer) {
        sendRequest(netObserver, holder, observer, true);
    }

    /** As above; showLoading 为 false 时不显示加载框 */
    public static void sendRequest(INetObserver netObserver, HttpServicesHolder holder, BaseHttpObserver observer, boolean showLoading) {
        // Only a holder whose mClazz is still null is looked up. The result is stored on the
        // holder, so the reflection runs once per holder object, and mClazz stays null when
        // nothing matches.
        if (holder != null && holder.mClazz == null) {
            holder.mClazz = findServiceClass(holder.getClass());
        }
        HttpClient.sendRequest(netObserver, holder, observer, showLoading);
    }

    public static <T> void sendRequest(Observable<T> observable, BaseHttpObserver<T> observer) {
        HttpClient.sendRequest(observable, observer);
    }

    public static <T> void sendRequest(INetObserver netObserver, Observable<T> observable, BaseHttpObserver<T> observer) {
        HttpClient.sendRequest(netObserver, observable, observer);
    }

    static Class<?> findServiceClass(Class<?> holderClass) {
        // getDeclaredMethods lists only methods declared on the holder class itself, in no fixed
        // order, so the first match wins when several qualify.
        for (Method method : holderClass.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // Bridge methods are skipped so that only the method with the real interface parameter
            // counts. Example: a method taking one service interface and returning
            // Observable<User> matches.
            if (!method.isBridge() && types.length == 1 && types[0].isInterface()
                    && Observable.class.isAssignableFrom(method.getReturnType())) {
                return types[0];
            }
        }
        return null;
    }

    static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Written as milliseconds, e.g. one second past the epoch as 1000.
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // An object or array value throws IllegalStateException here.
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return new Date(primitive.getAsLong());
            }
            // A boolean is read as its text "true" or "false", which no pattern matches, so it
            // ends in JsonParseException.
            String text = primitive.getAsString().trim();
            if (text.length() == 0) {
                return null;
            }
            // Digit strings, optionally negative, are milliseconds too: "1000" is one second past
            // the epoch; one too long for a long throws NumberFormatException.
            if (text.matches("-?\\d+")) {
                return new Date(Long.parseLong(text));
            }
            // SimpleDateFormat parses from the start and ignores trailing text, so patterns go
            // longest first; otherwise "yyyy-MM-dd" would accept a full timestamp and drop its
            // time. Text with hours and minutes but no seconds fails the first pattern and matches
            // the second. Parsing uses the device's default time zone.
            for (String pattern : PATTERNS) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
                } catch (ParseException ignored) {
                }
            }
            throw new JsonParseException("Unparseable date: " + text);
        }
    }
}
