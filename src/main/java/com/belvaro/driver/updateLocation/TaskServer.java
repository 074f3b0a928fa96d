/*
 * Provides lazily built static executors: a pool for async, one background HandlerThread for
 * asyncSingle, and a main-thread Handler for main. ensureInit builds them on first use. quit tears
 * them down and clears pending work, and the next call to any of the three builds fresh ones.
 */
package com.belvaro.driver.updateLocation;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.belvaro.common.utils.TaskManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * function:异步任务封装
 */
public class TaskServer {
    /**
     * @desc 主线程Handler [main]
     */
    public static volatile Handler mainHandler;
    /**
     * @desc 后台线程 [background]
     */
    public static HandlerThread workThread;
    /**
     * @desc 后台线程Handler [background]
     */
    public static Handler workHandler;
    /**
     * @desc 异步线程池
     */
    public static ExecutorService executor;

    /**
     * @desc 线程池核心线程数常量
     */
    public static final int CORE_POOL_SIZE = 2;
    /**
     * @desc 线程池最大线程数
     */
    public static final int MAX_POOL_SIZE = 3;

    /**
     * Double-checked init: mainHandler is volatile and assigned last, so a thread that sees it
     * non-null also sees the thread, handler and pool written before it. The lock is the
     * TaskManager class object, shared with any code locking on it.
     */
    public static void ensureInit() {
        if (mainHandler != null) {
            return;
        }
        synchronized (TaskManager.class) {
            if (mainHandler != null) {
                return;
            }
            /*  初始化后台线程Handler  */
            workThread = new HandlerThread(TaskManager.class.getSimpleName());
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
            /*  初始化线程池  */
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            /*  初始化主线程Handler  */
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void async(Runnable r) {
        ensureInit();
        // Submitting under the lock keeps quit from nulling the pool between the check and the
        // submit.
        synchronized (TaskManager.class) {
            if (executor != null) {
                executor.submit(r);
            }
        }
    }

    /**
     * Tasks run one at a time on the single HandlerThread, in posting order.
     */
    public static void asyncSingle(Runnable r) {
        ensureInit();
        postTo(workHandler, r);
    }

    public static void main(Runnable r) {
        ensureInit();
        postTo(mainHandler, r);
    }

    public static void postTo(Handler handler, Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    public static void quit() {
        synchronized (TaskManager.class) {
            if (mainHandler == null) {
                return;
            }
            // The removeCallbacks calls drop posted work not yet started; shutdownNow below
            // interrupts running pool tasks and discards queued ones.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
            workThread.quit();
            workThread = null;
            executor.shutdownNow();
            executor = null;
        }
    }

}
