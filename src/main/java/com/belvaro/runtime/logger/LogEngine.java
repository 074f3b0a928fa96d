/*
 * Every line goes through one static Printer, which setPrinter can swap and never sets to null. d
 * and i print at debug and info priority. log additionally wraps the message in a LogObject and
 * hands it to LoggerPool, which delivers it to the listeners registered for that group. Dispatch
 * copies the group's listener list under the pool's lock, then calls the listeners outside it, so
 * a listener may register or replace listeners during a call without blocking or disturbing the
 * loop.
 */
package com.belvaro.runtime.logger;

import com.belvaro.runtime.domain.LogObject;
import com.belvaro.runtime.interfaces.LoggerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Log front end. d/i/idt print a line; log(group, message) also hands the line to the listeners
 * registered for the group in LoggerPool. Lines go to standard output until AndroidLogRegister
 * installs android.util.Log as the printer.
 */
public class LogEngine {

    /**
     * Tag used by idt, and the prefix of every tag printed by log.
     */
    public static final String TAG = "FKH";

    /**
     * Where the lines end up; priority as in android.util.Log (3 debug, 4 info).
     */
    public interface Printer {
        void println(int priority, String tag, String message);
    }

    /**
     * Default printer writes "tag|message" to standard output.
     */
    static Printer printer = new Printer() {
        @Override
        public void println(int priority, String tag, String message) {
            System.out.println(tag + "|" + message);
        }
    };

    public static void setPrinter(Printer logPrinter) {
        // A null printer is ignored, so d and i always have a target.
        if (logPrinter != null) {
            printer = logPrinter;
        }
    }

    public static void d(String tag, String message) {
        // 3 and 4 are the values of Log.DEBUG and Log.INFO.
        printer.println(3, tag, message);
    }

    public static void i(String tag, String message) {
        printer.println(4, tag, message);
    }

    public static void idt(String message) {
        i(TAG, message);
    }

    public static void log(String group, String message) {
        // Example: log("net", "x") prints under tag "FKH_net", while the dispatched LogObject
        // keeps tag "FKH" and group "net".
        d(TAG + "_" + group, message);
        LoggerPool.instance.dispatch(new LogObject(TAG, group, message, System.currentTimeMillis()));
    }

    /**
     * Listeners by log group.
     */
    public static class LoggerPool {

        /**
         * Shared pool that log dispatches to.
         */
        public static final LoggerPool instance = new LoggerPool();

        /**
         * Listener lists by group; every access to it holds this pool's monitor.
         */
        private final Map<String, List<LoggerListener>> listeners = new HashMap<String, List<LoggerListener>>();

        public synchronized void registerLoggerListener(String group, LoggerListener listener) {
            List<LoggerListener> list = listeners.get(group);
            if (list == null) {
                list = new ArrayList<LoggerListener>();
                listeners.put(group, list);
            }
            // Duplicates are not checked, so a listener added twice receives each log twice.
            list.add(listener);
        }

        // 用一个监听替换该组已有的全部监听
        public synchronized void replaceLogGroupAllWithOne(String group, LoggerListener listener) {
            // A fresh list replaces the old one, so a dispatch that already copied the old list is
            // unaffected.
            List<LoggerListener> list = new ArrayList<LoggerListener>();
            list.add(listener);
            listeners.put(group, list);
        }

        void dispatch(LogObject logObject) {
            List<LoggerListener> copy;
            synchronized (this) {
                List<LoggerListener> list = listeners.get(logObject.getLogGroupId());
                if (list == null) {
                    // Logs of a group with no listeners are dropped after printing.
                    return;
                }
                // The copy lets listeners run outside the lock.
                copy = new ArrayList<LoggerListener>(list);
            }
            for (LoggerListener listener : copy) {
                listener.onListenLog(logObject);
            }
        }
    }
}
