/*
 * Runs each request on its own background thread and returns the response to the main thread.
 * There it calls the target's annotated methods by reflection. Success codes go to @OnHttpResult
 * methods whose value equals the request tag, other codes go to @OnHttpError methods with that
 * tag, and every @OnHttpFinish method runs afterwards. The constructors fix the context and the
 * target object that receives these callbacks.
 */
package com.belvaro.common.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.utils.http.callback.OnHttpError;
import com.belvaro.common.utils.http.callback.OnHttpFinish;
import com.belvaro.common.utils.http.callback.OnHttpResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * 在后台发请求，结果回到主线程交给 target 上加了注解的方法：
 * 状态码 200/304 调 @OnHttpResult(tag)，其他调 @OnHttpError(tag)，最后调 @OnHttpFinish。
 */
public class HttpHelper {

    private final Context context;
    private final Object target;
    /**
     * Bound to the main looper, so dispatch and all callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HttpHelper(Context context) {
        // With this constructor the context itself receives the annotated callbacks.
        this(context, context);
    }

    public HttpHelper(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    public void sendHttpRequest(final String tag, final RequestInfo requestInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs off the main thread.
                final ResponseInfo responseInfo = new HttpResourceRequestService(context, requestInfo).requestResource();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(tag, responseInfo);
                    }
                });
            }
        }).start();
    }

    void dispatch(String tag, ResponseInfo responseInfo) {
        int code = responseInfo.getCode();
        // Only 200 and 304 count as success, and the callback gets the content; any other code,
        // including 0, goes to the error callbacks as an int.
        if (code == 200 || code == 304) {
            invoke(OnHttpResult.class, tag, responseInfo.getContent());
        } else {
            invoke(OnHttpError.class, tag, code);
        }
        // The finish callbacks always run after the result or error ones; a null tag matches every
        // @OnHttpFinish method.
        invoke(OnHttpFinish.class, null, null);
    }

    private void invoke(Class<? extends Annotation> type, String tag, Object arg) {
        // Walks up the class chain, stopping before Object, so annotated methods declared in
        // superclasses are found too.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                // A method is skipped if it lacks this annotation or, when a tag is given, if its
                // annotation value differs.
                if (annotation == null || (tag != null && !tag.equals(tagOf(annotation)))) {
                    continue;
                }
                try {
                    // Needed so private callback methods can be invoked.
                    method.setAccessible(true);
                    // Callbacks with no parameters are called without the argument; otherwise it
                    // is passed as the single argument.
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, arg);
                    }
                } catch (Exception e) {
                    // A failing callback is handed to ExceptionCollecter and the remaining methods
                    // still run.
                    ExceptionCollecter.collect(e);
                }
            }
        }
    }

    private static String tagOf(Annotation annotation) {
        if (annotation instanceof OnHttpResult) {
            return ((OnHttpResult) annotation).value();
        }
        if (annotation instanceof OnHttpError) {
            return ((OnHttpError) annotation).value();
        }
        // OnHttpFinish has no value, so it yields null.
        return null;
    }
}
