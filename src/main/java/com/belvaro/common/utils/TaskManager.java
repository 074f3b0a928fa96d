/*
 * Starts a runnable on a new thread named "TaskManager" and returns that thread, already started.
 */
package com.belvaro.common.utils;

/**
 * 异步执行
 */
public class TaskManager {

    // 在新线程中执行
    public static Thread asyncNewThread(Runnable runnable) {
        Thread thread = new Thread(runnable, TaskManager.class.getSimpleName());
        thread.start();
        return thread;
    }
}
