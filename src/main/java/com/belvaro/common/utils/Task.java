/*
 * Runs doInBackground on whatever thread calls run, then posts the result to the main looper for
 * onPostExecute. One main-looper Handler is created on first use and shared by all tasks.
 */
package com.belvaro.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务：run() 在后台线程执行 doInBackground，结果交给主线程的 onPostExecute
 */
public abstract class Task<T> implements Runnable {

    private static Handler mainHandler;

    public abstract T doInBackground();

    public void onPostExecute(T result) {
    }

    @Override
    public void run() {
        // If this throws, nothing is posted and onPostExecute is not called.
        final T result = doInBackground();
        synchronized (Task.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
    }
}
